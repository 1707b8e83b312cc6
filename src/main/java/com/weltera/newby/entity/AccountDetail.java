/*
 * Paged response of account ledger entries. The result extends PageInfo typed on ListBean, so each
 * page item is one entry with an order code, a business type code, an int amount and an update
 * date kept as an unparsed string. Every field is read-only through its getter.
 */
package com.weltera.newby.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;
import com.weltera.newby_common.ui.base.PageInfo;

public class AccountDetail extends MBaseEntity<AccountDetail.ResultBean> {

    public static class ResultBean extends PageInfo<ResultBean.ListBean> {

        public static class ListBean {

            private String businessOrderCode;
            private int businessType; //1 充值 2 申领 4 送货
            private int amount;
            private String updateDate;

            public String getBusinessOrderCode() {
                return businessOrderCode;
            }

            public int getBusinessType() {
                return businessType;
            }

            public int getAmount() {
                return amount;
            }

            public String getUpdateDate() {
                return updateDate;
            }
        }
    }
}
