/*
 * Plain mutable pair of an integer id and a display text, with a getter and setter for each.
 */
package com.weltera.newbyfarmer.entity;

public class MenuBean {

    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
