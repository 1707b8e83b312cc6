/*
 * Fieldless event class; its type alone tells receivers what happened.
 */
package com.weltera.newbyfarmer.event;

public class DeliverCheckAllEvent {
    public DeliverCheckAllEvent() {
    }
}
