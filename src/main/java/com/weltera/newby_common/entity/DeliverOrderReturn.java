/*
 * Response wrapper for a placed product order, whose result exposes only the new product order id.
 * Each step of getResult().getOrder().getProductOrderId() returns null when its field was never
 * filled.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

public class DeliverOrderReturn extends MBaseEntity<DeliverOrderReturn.ResultBean> {

    public static class ResultBean {

        private OrderBean order;

        public OrderBean getOrder() {
            return order;
        }

        public static class OrderBean {

            private String productOrderId;

            public String getProductOrderId() {
                return productOrderId;
            }
        }
    }
}
