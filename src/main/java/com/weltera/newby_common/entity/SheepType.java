/*
 * Generic code-to-name list. setData replaces the whole list, while each entry's int code and name
 * stay read-only after parsing.
 */
package com.weltera.newby_common.entity;

import java.util.List;

/**
 * 编码-名称列表, 读自 assets 里的 json (牛/羊品种, 各类订单状态, 退货原因)
 */
public class SheepType {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Int code, so lookups compare numbers, not text.
         */
        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
