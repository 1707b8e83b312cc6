/*
 * Request body for a product order: an OrderBean with farmer, station and address ids, an amount,
 * order type, payment mode and remark, plus a list of ProductsBean lines. Each line holds a
 * product id, price, quantity and remark. Unlike CreditOrderPost, it has getters as well as
 * setters, so it can be read back before sending. No method checks that amount agrees with the
 * lines' prices and quantities; callers must keep them consistent.
 */
package com.weltera.newby_common.entity;

import java.util.List;

public class DeliverPost {

    private OrderBean order;
    /**
     * Stored as passed, with no copy: a null list stays null, and later changes to the caller's
     * list show up here.
     */
    private List<ProductsBean> products;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public static class OrderBean {

        private String farmerId;
        private String stationId;
        private String userAddressId;
        private int amount;
        private int productOrderType;
        private int paymentMode;
        private String remark;

        public String getFarmerId() {
            return farmerId;
        }

        public void setFarmerId(String farmerId) {
            this.farmerId = farmerId;
        }

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public String getUserAddressId() {
            return userAddressId;
        }

        public void setUserAddressId(String userAddressId) {
            this.userAddressId = userAddressId;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getProductOrderType() {
            return productOrderType;
        }

        public void setProductOrderType(int productOrderType) {
            this.productOrderType = productOrderType;
        }

        public int getPaymentMode() {
            return paymentMode;
        }

        public void setPaymentMode(int paymentMode) {
            this.paymentMode = paymentMode;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    public static class ProductsBean {

        private String productId;
        /**
         * Price and quantity are both int, so a line total computed as price * quantity can
         * overflow. For example, 100000 times 30000 is 3,000,000,000, which wraps to a negative
         * int.
         */
        private int price;
        private int quantity;
        private String remark;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
