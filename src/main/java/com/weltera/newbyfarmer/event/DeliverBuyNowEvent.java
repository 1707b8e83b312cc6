/*
 * Fieldless event class; receiving an instance is the entire signal.
 */
package com.weltera.newbyfarmer.event;

public class DeliverBuyNowEvent {
    public DeliverBuyNowEvent() {
    }
}
