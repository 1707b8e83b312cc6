/*
 * Declares a nested no-argument callback, onCheckZero, for a price-zero check.
 */
package com.weltera.newby_pay.pay.NbInterface;

/**
 * description：检查价格是否为0
 */
public interface ICheckPriceZero {
    /**
     * 检查价格是否为0
     */
    interface  OnCheckPriceZero{
        void onCheckZero();
    };
}
