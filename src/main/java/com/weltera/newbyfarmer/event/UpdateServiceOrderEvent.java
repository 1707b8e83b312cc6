/*
 * Fieldless event class; creating and posting one is the whole signal.
 */
package com.weltera.newbyfarmer.event;

public class UpdateServiceOrderEvent {
    public UpdateServiceOrderEvent() {
    }
}
