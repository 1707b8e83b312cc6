/*
 * Request body holding an integer amount, a propagate service id and a list of product lines, made
 * Parcelable so it can travel between Android components. writeToParcel and the Parcel constructor
 * must stay in lockstep. The outer class writes amount, then id, then the list. Each
 * ProductListBean writes its eleven fields in a fixed order that its constructor reads back in the
 * same order. Adding or reordering a field means changing both sides, otherwise values shift into
 * the wrong fields.
 */
package com.weltera.newby.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ServiceBalancePost implements Parcelable {

    /**
     * Amount is held as an int, so it carries no fractional part.
     */
    private int amount;
    private String propagateServiceId;
    private List<ProductListBean> productList;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getPropagateServiceId() {
        return propagateServiceId;
    }

    public void setPropagateServiceId(String propagateServiceId) {
        this.propagateServiceId = propagateServiceId;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
        dest.writeString(this.propagateServiceId);
        // writeList records each element with its class, so every ProductListBean goes through its
        // own writeToParcel. A null productList comes back as an empty list, because the reading
        // constructor always starts from a new ArrayList and adds only what was written.
        dest.writeList(this.productList);
    }

    public ServiceBalancePost() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: amount, then id, then the list.
     */
    protected ServiceBalancePost(Parcel in) {
        this.amount = in.readInt();
        this.propagateServiceId = in.readString();
        this.productList = new ArrayList<ProductListBean>();
        // The ProductListBean class loader is passed so the list elements can be rebuilt through
        // that class's CREATOR.
        in.readList(this.productList, ProductListBean.class.getClassLoader());
    }

    /**
     * CREATOR is the public static field Android looks up to rebuild instances. newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<ServiceBalancePost> CREATOR = new Parcelable.Creator<ServiceBalancePost>() {
        @Override
        public ServiceBalancePost createFromParcel(Parcel source) {
            return new ServiceBalancePost(source);
        }

        @Override
        public ServiceBalancePost[] newArray(int size) {
            return new ServiceBalancePost[size];
        }
    };

    /**
     * One product line of the balance, also Parcelable so it can sit inside the outer list.
     */
    public static class ProductListBean implements Parcelable {

        private String createDate;
        private int id;
        /**
         * Price and quantity are separate ints, and this class computes no total from them.
         */
        private int price;
        private String productId;
        private String propagateServiceProductOrderDetailId;
        private String propagateServiceProductOrderId;
        private int quantity;
        private String remark;
        private int status;
        private String updateDate;
        private int usable;

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getPropagateServiceProductOrderDetailId() {
            return propagateServiceProductOrderDetailId;
        }

        public void setPropagateServiceProductOrderDetailId(String propagateServiceProductOrderDetailId) {
            this.propagateServiceProductOrderDetailId = propagateServiceProductOrderDetailId;
        }

        public String getPropagateServiceProductOrderId() {
            return propagateServiceProductOrderId;
        }

        public void setPropagateServiceProductOrderId(String propagateServiceProductOrderId) {
            this.propagateServiceProductOrderId = propagateServiceProductOrderId;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public int getUsable() {
            return usable;
        }

        public void setUsable(int usable) {
            this.usable = usable;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is createDate, id, price, productId, the two order ids, quantity,
            // remark, status, updateDate, usable. It must match the read order in the Parcel
            // constructor below.
            dest.writeString(this.createDate);
            dest.writeInt(this.id);
            dest.writeInt(this.price);
            dest.writeString(this.productId);
            dest.writeString(this.propagateServiceProductOrderDetailId);
            dest.writeString(this.propagateServiceProductOrderId);
            dest.writeInt(this.quantity);
            dest.writeString(this.remark);
            dest.writeInt(this.status);
            dest.writeString(this.updateDate);
            dest.writeInt(this.usable);
        }

        public ProductListBean() {
        }

        /**
         * Mirror of writeToParcel. A string written as null reads back as null, and ints keep
         * their values.
         */
        protected ProductListBean(Parcel in) {
            this.createDate = in.readString();
            this.id = in.readInt();
            this.price = in.readInt();
            this.productId = in.readString();
            this.propagateServiceProductOrderDetailId = in.readString();
            this.propagateServiceProductOrderId = in.readString();
            this.quantity = in.readInt();
            this.remark = in.readString();
            this.status = in.readInt();
            this.updateDate = in.readString();
            this.usable = in.readInt();
        }

        public static final Parcelable.Creator<ProductListBean> CREATOR = new Parcelable.Creator<ProductListBean>() {
            @Override
            public ProductListBean createFromParcel(Parcel source) {
                return new ProductListBean(source);
            }

            @Override
            public ProductListBean[] newArray(int size) {
                return new ProductListBean[size];
            }
        };
    }
}
