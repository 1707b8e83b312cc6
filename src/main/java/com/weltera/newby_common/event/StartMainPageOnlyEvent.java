/*
 * Immutable event whose only value, flag, is fixed by the constructor.
 */
package com.weltera.newby_common.event;

public class StartMainPageOnlyEvent {
    // 主页要显示的tab
    private int flag;

    public StartMainPageOnlyEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
