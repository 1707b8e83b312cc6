/*
 * String checks that accept null, plus removal of all whitespace.
 */
package com.weltera.newby_master.utils;

public class StringUtil {

    public static boolean isEmpty(String s) {
        // Only null or zero length counts as empty, so "  " is not empty.
        return s == null || s.length() == 0;
    }

    /**
     * @param trim 是否去掉首尾空格后再判断
     */
    public static boolean isNotEmpty(String s, boolean trim) {
        if (s == null) {
            return false;
        }
        // For example, "  " gives false with trim set to true and true with trim set to false.
        return (trim ? s.trim() : s).length() > 0;
    }

    /**
     * 去掉所有空白字符(如通讯录号码中的空格)
     */
    public static String getNoBlankString(String s) {
        // \s matches spaces, tabs and line breaks anywhere in the string: "138 0013 8000" becomes
        // "13800138000", and null gives "".
        return s == null ? "" : s.replaceAll("\\s", "");
    }
}
