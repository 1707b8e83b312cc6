package com.weltera.newby_pay.pay.entity;

/**
 * 预支付信息：支付宝为订单串；微信为含 appid、partnerid、prepayid、package、noncestr、timestamp、sign 的 JSON 串；
 * 扫码支付为含二维码地址的 JSON 串；为空表示无需支付（金额为 0）
 */
public class PreOrder {
    private String result;

    public String getResult() {
        return result;
    }
}
