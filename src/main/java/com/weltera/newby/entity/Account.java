/*
 * Response type whose result carries remaining and total credit as plain ints, exposed read-only
 * through getters.
 */
package com.weltera.newby.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

public class Account extends MBaseEntity<Account.ResultBean> {

    public static class ResultBean {

        private int remainCredit;
        private int totalCredit;

        public int getRemainCredit() {
            return remainCredit;
        }

        public int getTotalCredit() {
            return totalCredit;
        }
    }
}
