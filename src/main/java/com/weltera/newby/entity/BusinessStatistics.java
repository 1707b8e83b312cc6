/*
 * Response whose result is a list of monthly summaries rather than a page. Each summary holds a
 * year-month string, a served-user count, a total order amount and a nested list that splits the
 * orders by product category, each with its own amount.
 */
package com.weltera.newby.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

import java.util.List;

public class BusinessStatistics extends MBaseEntity<List<BusinessStatistics.ResultBean>> {

    public static class ResultBean {

        private String yearMonth;
        /**
         * Unlike the int amounts, the served-user count is typed as a String, so callers must
         * parse it before doing arithmetic with it.
         */
        private String serviceUsersCount;
        private int orderAmount;
        /**
         * If nothing assigns this field, the getter returns null, so check for null before
         * iterating.
         */
        private List<SellOrderProductCategoryDataListBean> sellOrderProductCategoryDataList;

        public String getYearMonth() {
            return yearMonth;
        }

        public String getServiceUsersCount() {
            return serviceUsersCount;
        }

        public int getOrderAmount() {
            return orderAmount;
        }

        public List<SellOrderProductCategoryDataListBean> getSellOrderProductCategoryDataList() {
            return sellOrderProductCategoryDataList;
        }

        public static class SellOrderProductCategoryDataListBean {

            private String categoryName;
            private int orderAmount;

            public String getCategoryName() {
                return categoryName;
            }

            public int getOrderAmount() {
                return orderAmount;
            }
        }
    }
}
