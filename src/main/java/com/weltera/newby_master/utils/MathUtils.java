/*
 * Formats an amount in fen as a yuan string with exactly two decimals, using BigDecimal so no
 * floating-point rounding is involved.
 */
package com.weltera.newby_master.utils;

import java.math.BigDecimal;

/**
 * 金额工具：后台金额单位为分
 */
public class MathUtils {

    /**
     * 分转成元，保留两位小数，如 1250 -> "12.50"
     */
    public static String intToString(int fen) {
        // The sign is kept: -5 gives "-0.05".
        return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }
}
