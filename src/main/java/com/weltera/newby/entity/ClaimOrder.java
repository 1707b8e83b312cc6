/*
 * Paged response of requisition orders. The result extends PageInfo over ListBean, and each item
 * carries an id, a display code, a status code, an int amount, a quantity and its sub-orders as a
 * list of the shared SubOrderBean type.
 */
package com.weltera.newby.entity;

import com.weltera.newby_common.entity.SubOrderBean;
import com.weltera.newby_common.ui.base.MBaseEntity;
import com.weltera.newby_common.ui.base.PageInfo;

import java.util.List;

public class ClaimOrder extends MBaseEntity<ClaimOrder.ResultBean> {

    public static class ResultBean extends PageInfo<ResultBean.ListBean> {

        public static class ListBean {

            private String requisitionOrderId;
            private String requisitionOrderCode;
            private int status;
            private int amount;
            private int quantity;
            /**
             * If nothing assigns this list, the getter returns null, so iterate only after a null
             * check.
             */
            private List<SubOrderBean> subOrder;

            public String getRequisitionOrderId() {
                return requisitionOrderId;
            }

            public String getRequisitionOrderCode() {
                return requisitionOrderCode;
            }

            public int getStatus() {
                return status;
            }

            public int getAmount() {
                return amount;
            }

            public int getQuantity() {
                return quantity;
            }

            public List<SubOrderBean> getSubOrder() {
                return subOrder;
            }
        }
    }
}
