/*
 * Carries a cart submission, made of one order header and a list of product lines, and lets it
 * move between Android components as a Parcel or through Java serialization. In each class,
 * writeToParcel writes the fields in a fixed order, and the matching protected Parcel constructor,
 * reached through that class's CREATOR, reads them back in the same order. The outer class hands
 * the order to OrderBean's own parcel code and the product list to ProductBean's, one element at a
 * time.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartPost implements Parcelable, Serializable {

    private OrderBean order;
    private List<ProductBean> product;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is written with its class name, so a null order survives the round trip as
        // null. The list is written after it, and the reading constructor must take the two in
        // this same order.
        dest.writeParcelable(this.order, flags);
        dest.writeList(this.product);
    }

    public CartPost() {
    }

    /**
     * A fresh ArrayList is always allocated before reading, so the result is never null. A list
     * that was null when written goes out as a length of -1 and comes back here as an empty list.
     * The class loader lets each ProductBean element be rebuilt through its CREATOR.
     */
    protected CartPost(Parcel in) {
        this.order = in.readParcelable(OrderBean.class.getClassLoader());
        this.product = new ArrayList<ProductBean>();
        in.readList(this.product, ProductBean.class.getClassLoader());
    }

    /**
     * Parcel finds this public static final field by the name CREATOR to rebuild a CartPost;
     * newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<CartPost> CREATOR = new Parcelable.Creator<CartPost>() {
        @Override
        public CartPost createFromParcel(Parcel source) {
            return new CartPost(source);
        }

        @Override
        public CartPost[] newArray(int size) {
            return new CartPost[size];
        }
    };

    /**
     * The order header's int fields default to 0 and its strings to null when unset. All four
     * fields are written and read in the same order: amount, paymentMode, remark, userAddressId.
     */
    public static class OrderBean implements Parcelable, Serializable {

        private int amount;
        private int paymentMode;
        private String remark;

        private String userAddressId;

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

        public OrderBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Two ints are written, then two strings. Swapping a pair here without the same swap
            // in the reading constructor would silently turn amount=5, paymentMode=1 into
            // amount=1, paymentMode=5.
            dest.writeInt(this.amount);
            dest.writeInt(this.paymentMode);
            dest.writeString(this.remark);
            dest.writeString(this.userAddressId);
        }

        protected OrderBean(Parcel in) {
            this.amount = in.readInt();
            this.paymentMode = in.readInt();
            this.remark = in.readString();
            this.userAddressId = in.readString();
        }

        public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
            @Override
            public OrderBean createFromParcel(Parcel source) {
                return new OrderBean(source);
            }

            @Override
            public OrderBean[] newArray(int size) {
                return new OrderBean[size];
            }
        };
    }

    /**
     * ProductBean implements Serializable like OrderBean, which Java serialization of a CartPost
     * requires for every object it reaches.
     */
    public static class ProductBean implements Parcelable, Serializable {

        private int price;
        private String productId;
        private int quantity;
        private String remark;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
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

        public ProductBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is price, productId, quantity, remark, alternating int and string; the
            // constructor below must read them in exactly this order.
            dest.writeInt(this.price);
            dest.writeString(this.productId);
            dest.writeInt(this.quantity);
            dest.writeString(this.remark);
        }

        protected ProductBean(Parcel in) {
            this.price = in.readInt();
            this.productId = in.readString();
            this.quantity = in.readInt();
            this.remark = in.readString();
        }

        public static final Parcelable.Creator<ProductBean> CREATOR = new Parcelable.Creator<ProductBean>() {
            @Override
            public ProductBean createFromParcel(Parcel source) {
                return new ProductBean(source);
            }

            @Override
            public ProductBean[] newArray(int size) {
                return new ProductBean[size];
            }
        };
    }
}
