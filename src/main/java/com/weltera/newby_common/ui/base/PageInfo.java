/*
 * Serializable holder for one page of a paged list: its position, its size, the overall total, a
 * next-page flag and the items.
 */
package com.weltera.newby_common.ui.base;

import java.io.Serializable;
import java.util.List;

/**
 * 分页数据
 */
public class PageInfo<T> implements Serializable {
    private int pageNum;
    private int pageSize;
    private int size;
    private long total;
    private boolean hasNextPage;
    private List<T> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSize() {
        return size;
    }

    public long getTotal() {
        return total;
    }

    /** number of pages */
    public int getTotalPage() {
        // This is ceiling division: a total of 45 with a page size of 10 gives (45 + 9) / 10 = 5.
        // A page size of 0 or less returns 0 instead of dividing by zero.
        return pageSize <= 0 ? 0 : (int) ((total + pageSize - 1) / pageSize);
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
