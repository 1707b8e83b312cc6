/*
 * Request body for a points-exchange order: one OrderBean with points, payment mode and address
 * id, plus a list of ProductBean lines. The outer class and both nested classes expose setters
 * only, so callers build the object up and nothing in these classes reads the values back.
 */
package com.weltera.newby_common.entity;

import java.util.List;

public class CreditOrderPost {

    private OrderBean order;
    /**
     * The list is stored as passed, with no copy and no check, so a null or empty list stays that
     * way.
     */
    private List<ProductBean> product;

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    public static class OrderBean {

        private int point;
        private int paymentMode;
        private String userAddressId;

        public void setPoint(int point) {
            this.point = point;
        }

        public void setPaymentMode(int paymentMode) {
            this.paymentMode = paymentMode;
        }

        public void setUserAddressId(String userAddressId) {
            this.userAddressId = userAddressId;
        }
    }

    public static class ProductBean {

        private String exchangeProductId;
        private int point;
        private int price;
        private int quantity;

        public void setExchangeProductId(String exchangeProductId) {
            this.exchangeProductId = exchangeProductId;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
