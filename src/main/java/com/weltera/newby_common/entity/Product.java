/*
 * Product list response. The result is a list of products, each holding an id, a category name, an
 * image path, a nested description bean and a nested price bean. The product bean is Parcelable so
 * it can be passed between screens. Its two nested beans are Serializable and are written whole
 * with writeSerializable instead of field by field.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltera.newby_common.ui.base.MBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表 价格单位:分
 */
public class Product extends MBaseEntity<List<Product.ResultBean>> {

    public static class ResultBean implements Parcelable {

        private String productId;
        private String categoryName;
        private String imagePath;
        private ProductBean product;
        /**
         * Prices live in this nested bean in fen. For example, normalPrice 2550 is 25.50 yuan.
         */
        private ProductPriceBean productPrice;

        public String getProductId() {
            return productId;
        }

        public String getCategoryName() {
            return categoryName;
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

        public ResultBean() {
        }

        /**
         * Reads the three strings and then the two serialized beans in the same order
         * writeToParcel writes them. readSerializable returns Object, hence the casts to the two
         * bean types.
         */
        protected ResultBean(Parcel in) {
            this.productId = in.readString();
            this.categoryName = in.readString();
            this.imagePath = in.readString();
            this.product = (ProductBean) in.readSerializable();
            this.productPrice = (ProductPriceBean) in.readSerializable();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.productId);
            dest.writeString(this.categoryName);
            dest.writeString(this.imagePath);
            // writeSerializable accepts null, and readSerializable then returns null, so a missing
            // nested bean survives the round trip as null.
            dest.writeSerializable(this.product);
            dest.writeSerializable(this.productPrice);
        }

        public static final Parcelable.Creator<ResultBean> CREATOR = new Parcelable.Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        /**
         * Serializable so it can be copied whole into a parcel by writeSerializable.
         */
        public static class ProductBean implements Serializable {

            private String productName;
            private String productSpecification;
            private String productDescription;
            private String detailUrl;

            public String getProductName() {
                return productName;
            }

            public String getProductSpecification() {
                return productSpecification;
            }

            public String getProductDescription() {
                return productDescription;
            }

            public String getDetailUrl() {
                return detailUrl;
            }
        }

        /**
         * normalPrice 零售价, applyPrice 服务站申领价
         */
        public static class ProductPriceBean implements Serializable {

            /**
             * Both prices are int fen. For example, retail 3000 and apply 2400 means the station
             * pays 6.00 yuan less than retail.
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
