/*
 * One order line: a Serializable detail with unit price and quantities, the Parcelable product it
 * refers to, and a select flag. Order and return lists pass it through writeTypedList, so its
 * parcel order must stay fixed: detail bean, then product, then flag byte.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 订单里的一个商品
 */
public class SubOrderBean implements Parcelable {

    private OrderDetailBean orderDetail;
    private Product.ResultBean productDetail;
    //退货时是否选中
    private boolean select;

    public OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    public Product.ResultBean getProductDetail() {
        return productDetail;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public SubOrderBean() {
    }

    protected SubOrderBean(Parcel in) {
        this.orderDetail = (OrderDetailBean) in.readSerializable();
        // readParcelable needs Product.ResultBean's class loader to find its CREATOR.
        // writeParcelable records the class name first, so a null product reads back as null.
        this.productDetail = in.readParcelable(Product.ResultBean.class.getClassLoader());
        // Written as byte 1 or 0, so any nonzero byte means selected.
        this.select = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.orderDetail);
        // Passes the caller's flags on to the nested product's writeToParcel.
        dest.writeParcelable(this.productDetail, flags);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    /**
     * The framework uses createFromParcel to rebuild a line and newArray to size typed arrays.
     */
    public static final Parcelable.Creator<SubOrderBean> CREATOR = new Parcelable.Creator<SubOrderBean>() {
        @Override
        public SubOrderBean createFromParcel(Parcel source) {
            return new SubOrderBean(source);
        }

        @Override
        public SubOrderBean[] newArray(int size) {
            return new SubOrderBean[size];
        }
    };

    /**
     * price 单价(分); canReturnQuantity 可退数量; returnQuantity 退货数量
     */
    public static class OrderDetailBean implements Serializable {

        /**
         * Unit price in fen. For example, 1500 is 15.00 yuan.
         */
        private int price;
        private int quantity;
        private int canReturnQuantity;
        private int returnQuantity;

        public int getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getCanReturnQuantity() {
            return canReturnQuantity;
        }

        public int getReturnQuantity() {
            return returnQuantity;
        }

        /**
         * The setter does no range check. For example, with canReturnQuantity 3, keeping the value
         * between 1 and 3 is left to the caller.
         */
        public void setReturnQuantity(int returnQuantity) {
            this.returnQuantity = returnQuantity;
        }
    }
}
