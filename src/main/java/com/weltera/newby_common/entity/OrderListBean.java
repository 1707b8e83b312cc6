/*
 * One order row, used for both mall orders and cooperative orders, so it declares both id/code
 * pairs side by side. Besides type, status, totals and receiver and farmer contacts, it holds a
 * list of SubOrderBean line items. It is Parcelable so a whole order, line items included, can be
 * handed between screens. The parcel constructor and writeToParcel must list the fields in the
 * same sequence.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 订单(商城订单 / 合作社订单)
 */
public class OrderListBean implements Parcelable {

    //商城订单
    private String saleOrderId;
    private String saleOrderCode;
    //合作社(代发)订单
    private String productOrderId;
    private String productOrderCode;
    //见 ProductOrderType: 1 线下(服务站代下单) 2 线上(社员自购)
    private int productOrderType;
    //见 OrderStatus
    private int status;
    //总价(分)
    private int amount;
    //商品总数
    private int quantity;
    private String createDate;
    private String userAddressId;
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    private String farmerName;
    private String farmerPhone;
    private String farmerAddress;
    /**
     * Each SubOrderBean is itself Parcelable, which is what lets this list travel through
     * writeTypedList and createTypedArrayList.
     */
    private List<SubOrderBean> subOrder;

    public String getSaleOrderId() {
        return saleOrderId;
    }

    public String getSaleOrderCode() {
        return saleOrderCode;
    }

    public String getProductOrderId() {
        return productOrderId;
    }

    public String getProductOrderCode() {
        return productOrderCode;
    }

    public int getProductOrderType() {
        return productOrderType;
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

    public String getCreateDate() {
        return createDate;
    }

    public String getUserAddressId() {
        return userAddressId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public String getFarmerPhone() {
        return farmerPhone;
    }

    public String getFarmerAddress() {
        return farmerAddress;
    }

    public List<SubOrderBean> getSubOrder() {
        return subOrder;
    }

    public OrderListBean() {
    }

    /**
     * Reads four strings, four ints, eight strings and then the typed list, the same order
     * writeToParcel uses. A parcel is a flat stream, so swapping any pair shifts every later read.
     */
    protected OrderListBean(Parcel in) {
        this.saleOrderId = in.readString();
        this.saleOrderCode = in.readString();
        this.productOrderId = in.readString();
        this.productOrderCode = in.readString();
        this.productOrderType = in.readInt();
        this.status = in.readInt();
        this.amount = in.readInt();
        this.quantity = in.readInt();
        this.createDate = in.readString();
        this.userAddressId = in.readString();
        this.receiverName = in.readString();
        this.receiverPhone = in.readString();
        this.receiverAddress = in.readString();
        this.farmerName = in.readString();
        this.farmerPhone = in.readString();
        this.farmerAddress = in.readString();
        // createTypedArrayList rebuilds each element with SubOrderBean.CREATOR. If writeTypedList
        // was given null, this returns null rather than an empty list.
        this.subOrder = in.createTypedArrayList(SubOrderBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.saleOrderId);
        dest.writeString(this.saleOrderCode);
        dest.writeString(this.productOrderId);
        dest.writeString(this.productOrderCode);
        dest.writeInt(this.productOrderType);
        dest.writeInt(this.status);
        dest.writeInt(this.amount);
        dest.writeInt(this.quantity);
        dest.writeString(this.createDate);
        dest.writeString(this.userAddressId);
        dest.writeString(this.receiverName);
        dest.writeString(this.receiverPhone);
        dest.writeString(this.receiverAddress);
        dest.writeString(this.farmerName);
        dest.writeString(this.farmerPhone);
        dest.writeString(this.farmerAddress);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel, which createTypedArrayList in the constructor expects.
        dest.writeTypedList(this.subOrder);
    }

    /**
     * The framework uses createFromParcel to rebuild an order from a parcel and newArray to size
     * typed arrays.
     */
    public static final Parcelable.Creator<OrderListBean> CREATOR = new Parcelable.Creator<OrderListBean>() {
        @Override
        public OrderListBean createFromParcel(Parcel source) {
            return new OrderListBean(source);
        }

        @Override
        public OrderListBean[] newArray(int size) {
            return new OrderListBean[size];
        }
    };
}
