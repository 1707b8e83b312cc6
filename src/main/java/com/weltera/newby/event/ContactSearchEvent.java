/*
 * Event object that carries one text value, set in the constructor and only read afterward through
 * getmText.
 */
package com.weltera.newby.event;

public class ContactSearchEvent {
    private String mText;

    public String getmText() {
        return mText;
    }

    public ContactSearchEvent(String mText) {
        this.mText = mText;
    }

}
