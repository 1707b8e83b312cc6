/*
 * Event carrying one boolean, fixed at construction and read back through ismIsCheckAll.
 */
package com.weltera.newbyfarmer.event;

public class DeliverCheckAllReturnEvent {
    private boolean mIsCheckAll;

    public DeliverCheckAllReturnEvent(boolean isCheckAll) {
        this.mIsCheckAll = isCheckAll;
    }

    public boolean ismIsCheckAll() {
        return mIsCheckAll;
    }
}
