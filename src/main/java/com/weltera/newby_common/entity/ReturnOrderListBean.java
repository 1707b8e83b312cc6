/*
 * Holds one sales-return order as read from the server and carries it between Android components
 * through Parcel. The Parcel constructor reads the fields in exactly the order that writeToParcel
 * writes them: two ids, then status, amount, remark, image path, the typed sub-order list and the
 * creation date. Adding or reordering a field therefore means changing both places together.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 退货订单
 */
public class ReturnOrderListBean implements Parcelable {

    private String saleReturnOrderId;
    private String saleReturnOrderCode;
    //见 ReturnOrderStatus
    private int status;
    //退款金额(分)
    private int amount;
    //退货原因
    private String remark;
    private String imagePath;
    private List<SubOrderBean> subOrder;
    //申请时间(毫秒)
    private String createDate;

    public String getSaleReturnOrderId() {
        return saleReturnOrderId;
    }

    public String getSaleReturnOrderCode() {
        return saleReturnOrderCode;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The amount is returned in fen exactly as stored, so 1250 means 12.50 yuan; any formatting is
     * left to callers.
     */
    public int getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<SubOrderBean> getSubOrder() {
        return subOrder;
    }

    public String getCreateDate() {
        return createDate;
    }

    public ReturnOrderListBean() {
    }

    protected ReturnOrderListBean(Parcel in) {
        this.saleReturnOrderId = in.readString();
        this.saleReturnOrderCode = in.readString();
        this.status = in.readInt();
        this.amount = in.readInt();
        this.remark = in.readString();
        this.imagePath = in.readString();
        // This pairs with writeTypedList below, and each SubOrderBean is rebuilt through its own
        // CREATOR. A null subOrder is written as a count of -1 and comes back as null, not as an
        // empty list.
        this.subOrder = in.createTypedArrayList(SubOrderBean.CREATOR);
        this.createDate = in.readString();
    }

    @Override
    public int describeContents() {
        // It returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.saleReturnOrderId);
        dest.writeString(this.saleReturnOrderCode);
        dest.writeInt(this.status);
        dest.writeInt(this.amount);
        dest.writeString(this.remark);
        dest.writeString(this.imagePath);
        dest.writeTypedList(this.subOrder);
        dest.writeString(this.createDate);
    }

    /**
     * Readers such as getParcelableExtra find this static CREATOR to rebuild the object from a
     * parcel.
     */
    public static final Parcelable.Creator<ReturnOrderListBean> CREATOR = new Parcelable.Creator<ReturnOrderListBean>() {
        @Override
        public ReturnOrderListBean createFromParcel(Parcel source) {
            return new ReturnOrderListBean(source);
        }

        @Override
        public ReturnOrderListBean[] newArray(int size) {
            return new ReturnOrderListBean[size];
        }
    };
}
