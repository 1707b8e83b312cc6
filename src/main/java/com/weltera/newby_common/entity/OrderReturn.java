/*
 * Response to submitting a mall order. The result wraps an order bean whose only field is the new
 * sale order id, reached through getOrder and then getSaleOrderId.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

/**
 * 提交商城订单的返回
 */
public class OrderReturn extends MBaseEntity<OrderReturn.ResultBean> {

    public static class ResultBean {

        private OrderBean order;

        public OrderBean getOrder() {
            return order;
        }

        /**
         * Lets the wrapped order be replaced after parsing.
         */
        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public static class OrderBean {

            private String saleOrderId;

            public String getSaleOrderId() {
                return saleOrderId;
            }
        }
    }
}
