/*
 * Response wrapper for order details. Its result holds the receiver's and the ordering farmer's
 * names and addresses as strings, set only by deserialization because no setters exist.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

/**
 * 订单详情(收货人 / 下单的养殖户)
 */
public class OrderDetail extends MBaseEntity<OrderDetail.ResultBean> {

    public static class ResultBean {

        private String receiverName;
        private String receiverAddress;
        private String farmerName;
        private String farmerAddress;

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getFarmerName() {
            return farmerName;
        }

        public String getFarmerAddress() {
            return farmerAddress;
        }
    }
}
