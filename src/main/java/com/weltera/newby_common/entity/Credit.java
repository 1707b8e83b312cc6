/*
 * Response wrapper whose result carries the user's remaining point balance as a single integer.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

public class Credit extends MBaseEntity<Credit.ResultBean> {

    public static class ResultBean {

        private int remainPoint;

        public int getRemainPoint() {
            return remainPoint;
        }
    }
}
