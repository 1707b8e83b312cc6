/*
 * Response wrapper whose result holds two int amounts, a total bonus and a remaining bonus.
 * Neither amount is derived from the other in this class.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

/**
 * 我的收益(单位:分)
 */
public class Income extends MBaseEntity<Income.ResultBean> {

    public static class ResultBean {

        private int totalBonus;
        private int remainBonus;

        public int getTotalBonus() {
            return totalBonus;
        }

        public int getRemainBonus() {
            return remainBonus;
        }
    }
}
