/*
 * Models a three-level region list: each DataBean holds a name and its CityBeans, and each
 * CityBean holds a name and its area names as plain strings. With getters only, fields are filled
 * by reflective binding, and a list absent from the input stays null.
 */
package com.weltera.newby_ui.vo;

import java.util.List;

/**
 * 省市区数据（assets/cn.json）
 */
public class CN {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<CityBean> city;

        public String getName() {
            return name;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public static class CityBean {
            private String name;
            private List<String> area;

            public String getName() {
                return name;
            }

            public List<String> getArea() {
                return area;
            }
        }
    }
}
