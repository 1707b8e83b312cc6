/*
 * Immutable event carrying one int type, set at construction and only read afterwards.
 */
package com.weltera.newby_common.event;

public class ChangeOrderTabEvent {
    private int type;

    public ChangeOrderTabEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
