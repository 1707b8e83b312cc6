/*
 * Holds one product order with its id, code, type, status, amount, quantity, creation date, farmer
 * and receiver contact details and a list of sub-orders. It carries them between Android
 * components as a Parcelable. The parcel constructor and writeToParcel walk the same fourteen
 * fields in the same order. The sub-order list goes last as a typed list, so its element type must
 * be Parcelable and have its own CREATOR.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeliverOrderBean implements Parcelable {

    private String productOrderId;
    private String productOrderCode;
    private int productOrderType; //1 线下 2 线上
    private int status;
    private int amount;
    private int quantity;
    private String createDate;
    private String farmerName;
    private String farmerPhone;
    private String farmerAddress;
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    private List<SubOrderBean> subOrder;

    public DeliverOrderBean() {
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

    public String getFarmerName() {
        return farmerName;
    }

    public String getFarmerPhone() {
        return farmerPhone;
    }

    public String getFarmerAddress() {
        return farmerAddress;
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

    public List<SubOrderBean> getSubOrder() {
        return subOrder;
    }

    /**
     * Reads two strings, four ints, seven strings and then the list. Inserting a field anywhere
     * needs the same insertion in writeToParcel, or every later value shifts into the wrong field.
     */
    protected DeliverOrderBean(Parcel in) {
        productOrderId = in.readString();
        productOrderCode = in.readString();
        productOrderType = in.readInt();
        status = in.readInt();
        amount = in.readInt();
        quantity = in.readInt();
        createDate = in.readString();
        farmerName = in.readString();
        farmerPhone = in.readString();
        farmerAddress = in.readString();
        receiverName = in.readString();
        receiverPhone = in.readString();
        receiverAddress = in.readString();
        // A list that was null when written comes back as null rather than empty, so callers of
        // getSubOrder must handle both cases.
        subOrder = in.createTypedArrayList(SubOrderBean.CREATOR);
    }

    public static final Creator<DeliverOrderBean> CREATOR = new Creator<DeliverOrderBean>() {
        @Override
        public DeliverOrderBean createFromParcel(Parcel in) {
            return new DeliverOrderBean(in);
        }

        @Override
        public DeliverOrderBean[] newArray(int size) {
            return new DeliverOrderBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productOrderId);
        dest.writeString(this.productOrderCode);
        dest.writeInt(this.productOrderType);
        dest.writeInt(this.status);
        dest.writeInt(this.amount);
        dest.writeInt(this.quantity);
        dest.writeString(this.createDate);
        dest.writeString(this.farmerName);
        dest.writeString(this.farmerPhone);
        dest.writeString(this.farmerAddress);
        dest.writeString(this.receiverName);
        dest.writeString(this.receiverPhone);
        dest.writeString(this.receiverAddress);
        // Writes the list size and then each element through that element's own writeToParcel.
        // This pairs with createTypedArrayList in the constructor, so both sides must keep using
        // the typed-list calls.
        dest.writeTypedList(this.subOrder);
    }
}
