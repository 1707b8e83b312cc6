/*
 * Plain mutable option for the evaluation screen: a level number, its text and a selected flag.
 * All three change only through setters, and select starts out false.
 */
package com.weltera.newby_common.entity;

/**
 * 评价页面的星级/评价内容选项
 */
public class EvaluateLevelBean {

    private int level;
    private String content;
    private boolean select;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
