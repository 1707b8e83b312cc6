/*
 * Read-only view of one points-exchange order: id, code, status, points, creation date and a list
 * of sub-orders. Each SubOrderBean pairs an order detail holding a quantity with a product detail
 * holding an image path and the product's name, description and per-item points. None of these
 * nested types is Parcelable or Serializable. Unlike the sub-order type that DeliverOrderBean
 * parcels, they cannot be written into a Parcel.
 */
package com.weltera.newby_common.entity;

import java.util.List;

/**
 * 积分兑换订单 point: 所用积分
 */
public class ExchangeOrderBean {

    private String exchangeOrderId;
    private String exchangeOrderCode;
    private int status;
    private int point;
    private String createDate;
    /**
     * Null when no list was set, so callers must check it before iterating.
     */
    private List<SubOrderBean> subOrder;

    public String getExchangeOrderId() {
        return exchangeOrderId;
    }

    public String getExchangeOrderCode() {
        return exchangeOrderCode;
    }

    public int getStatus() {
        return status;
    }

    public int getPoint() {
        return point;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<SubOrderBean> getSubOrder() {
        return subOrder;
    }

    /**
     * 兑换的一个商品
     */
    public static class SubOrderBean {

        private OrderDetailBean orderDetail;
        private ProductDetailBean productDetail;

        public OrderDetailBean getOrderDetail() {
            return orderDetail;
        }

        public ProductDetailBean getProductDetail() {
            return productDetail;
        }

        public static class OrderDetailBean {

            private int quantity;

            public int getQuantity() {
                return quantity;
            }
        }

        public static class ProductDetailBean {

            private String imagePath;
            private ExchangeProductBean exchangeProduct;

            public String getImagePath() {
                return imagePath;
            }

            public ExchangeProductBean getExchangeProduct() {
                return exchangeProduct;
            }

            public static class ExchangeProductBean {

                private String exchangeProductName;
                private String exchangeProductDescription;
                /**
                 * Per-item points only; this class does not compute an order total from quantity
                 * and points.
                 */
                private int point;

                public String getExchangeProductName() {
                    return exchangeProductName;
                }

                public String getExchangeProductDescription() {
                    return exchangeProductDescription;
                }

                public int getPoint() {
                    return point;
                }
            }
        }
    }
}
