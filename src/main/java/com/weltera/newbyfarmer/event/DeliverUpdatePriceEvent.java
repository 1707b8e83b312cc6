/*
 * Event carrying one integer price, set in the constructor and read by getmPrice.
 */
package com.weltera.newbyfarmer.event;

public class DeliverUpdatePriceEvent {
    private int mPrice;

    public int getmPrice() {
        return mPrice;
    }

    public DeliverUpdatePriceEvent(int price) {
        mPrice = price;
    }
}
