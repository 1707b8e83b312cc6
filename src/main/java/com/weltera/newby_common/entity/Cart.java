/*
 * Cart response whose result is a list of entries. Each entry pairs the cart line (product id and
 * quantity) with a product view that nests the product details and its prices. Every class is
 * Serializable, so an entry can be passed whole. After loading, only the selection flag and the
 * quantity have setters.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

import java.io.Serializable;
import java.util.List;

public class Cart extends MBaseEntity<List<Cart.ResultBean>> {

    /**
     * Serializable with all of its nested types, since serializing an entry also serializes the
     * cart line and the product view it holds.
     */
    public static class ResultBean implements Serializable {

        private CartBean cart;
        private ProductVoBean product;
        private boolean select; //本地选中状态

        public CartBean getCart() {
            return cart;
        }

        public ProductVoBean getProduct() {
            return product;
        }

        /**
         * Reads the local selection flag, which starts false and changes only through setSelect.
         */
        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public static class CartBean implements Serializable {

            private String productId;
            private int quantity;

            public String getProductId() {
                return productId;
            }

            public int getQuantity() {
                return quantity;
            }

            /**
             * Changes only this in-memory copy; nothing in this class sends the new quantity
             * anywhere.
             */
            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }
        }

        public static class ProductVoBean implements Serializable {

            /**
             * A product id appears on the cart line, on this view and on the nested product, and
             * each level keeps its own copy.
             */
            private String productId;
            private String imagePath;
            private ProductBean product;
            private ProductPriceBean productPrice;

            public String getProductId() {
                return productId;
            }

            public String getImagePath() {
                return imagePath;
            }

            public ProductBean getProduct() {
                return product;
            }

            public ProductPriceBean getProductPrice() {
                return productPrice;
            }

            public static class ProductBean implements Serializable {

                private String productId;
                private String productName;
                private String productDescription;
                private String remark;
                private int status; //3 已下架

                public String getProductId() {
                    return productId;
                }

                public String getProductName() {
                    return productName;
                }

                public String getProductDescription() {
                    return productDescription;
                }

                public String getRemark() {
                    return remark;
                }

                public int getStatus() {
                    return status;
                }
            }

            public static class ProductPriceBean implements Serializable {

                /**
                 * Prices are held as ints, so no fractional amount can be stored in them.
                 */
                private int normalPrice;
                private int applyPrice;

                public int getNormalPrice() {
                    return normalPrice;
                }

                public int getApplyPrice() {
                    return applyPrice;
                }
            }
        }
    }
}
