/*
 * Reads gender and age from an 18-character ID string given at construction.
 */
package com.weltera.newby_common.utils;

import java.util.Calendar;

/**
 * 从18位身份证号读取性别和年龄
 */
public class IdCardUtils {
    private String idCard;

    public IdCardUtils(String idCard) {
        this.idCard = idCard;
    }

    /** 第17位奇数为男，偶数为女 */
    public String getGender() {
        // The digit at index 16 decides: 3 gives 男 and 4 gives 女.
        return Character.getNumericValue(idCard.charAt(16)) % 2 == 1 ? "男" : "女";
    }

    /** 按出生日期(第7-14位)计算周岁 */
    public int getAge() {
        int year = Integer.parseInt(idCard.substring(6, 10));
        int monthDay = Integer.parseInt(idCard.substring(10, 14));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        // Compares month and day as MMDD numbers. A birth MMDD of 615 against a current 301 means
        // the birthday has not come yet this year, so one year is taken off.
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        return age;
    }
}
