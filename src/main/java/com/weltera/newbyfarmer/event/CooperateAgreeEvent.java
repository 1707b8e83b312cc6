/*
 * Fieldless marker posted on EventBus when the user confirms joining a cooperative.
 */
package com.weltera.newbyfarmer.event;

public class CooperateAgreeEvent {
    public CooperateAgreeEvent() {
    }
}
