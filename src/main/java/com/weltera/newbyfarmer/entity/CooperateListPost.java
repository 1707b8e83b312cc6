/*
 * Request body with a city filter plus page number and page size. It has setters only, so the
 * values are read only when it is serialized.
 */
package com.weltera.newbyfarmer.entity;

public class CooperateListPost {

    private String city;
    private int pageNum;
    private int pageSize;

    public void setCity(String city) {
        this.city = city;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
