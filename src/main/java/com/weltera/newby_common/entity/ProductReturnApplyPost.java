/*
 * Request body for a return application. Setters fill the sale order id, remark, image path and
 * the SubOrderBean items to return. No getters exist, so the fields are read only by whatever
 * serializes this object.
 */
package com.weltera.newby_common.entity;

import java.util.List;

/**
 * 退货申请: 订单, 原因, 图片, 要退的商品(orderDetail.returnQuantity 为退货数量)
 */
public class ProductReturnApplyPost {

    private String saleOrderId;
    private String remark;
    private String imagePath;
    private List<SubOrderBean> subOrder;

    public void setSaleOrderId(String saleOrderId) {
        this.saleOrderId = saleOrderId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Pass only the chosen items, each with its return quantity set on its order detail.
     */
    public void setSubOrder(List<SubOrderBean> subOrder) {
        this.subOrder = subOrder;
    }
}
