/*
 * Response type whose result carries a single recharge order id, read through its getter.
 */
package com.weltera.newby.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

public class MoneyOrderReturn extends MBaseEntity<MoneyOrderReturn.ResultBean> {

    public static class ResultBean {

        private String rechargeOrderId;

        public String getRechargeOrderId() {
            return rechargeOrderId;
        }
    }
}
