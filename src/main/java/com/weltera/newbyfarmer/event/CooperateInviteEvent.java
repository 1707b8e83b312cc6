/*
 * Fieldless event class whose type alone is the whole message.
 */
package com.weltera.newbyfarmer.event;

public class CooperateInviteEvent {
    public CooperateInviteEvent() {
    }
}
