/*
 * Response wrapper for a placed points-exchange order, whose result exposes only the new exchange
 * order id. Reading the id goes through getResult(), getOrder() and getExchangeOrderId(), and any
 * of these returns null when its field was never set.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

public class CreditOrderReturn extends MBaseEntity<CreditOrderReturn.ResultBean> {

    public static class ResultBean {

        private OrderBean order;

        public OrderBean getOrder() {
            return order;
        }

        public static class OrderBean {

            private String exchangeOrderId;

            public String getExchangeOrderId() {
                return exchangeOrderId;
            }
        }
    }
}
