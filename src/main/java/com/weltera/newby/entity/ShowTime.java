/*
 * Serializable pair of a display type and a time string, with a no-argument constructor and a full
 * one.
 */
package com.weltera.newby.entity;

import java.io.Serializable;

public class ShowTime implements Serializable{
    /**
     * Integer rather than int, so showType stays null when an instance is built with the
     * no-argument constructor.
     */
    private  Integer showType;
    private  String time;

    public ShowTime(){

    }

    public Integer getShowType() {
        return showType;
    }

    public ShowTime(Integer showType, String time){
        this.showType =showType;
        this.time =time;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
