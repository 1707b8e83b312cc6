/*
 * Media type codes held as strings, so compare them with equals, not ==.
 */
package com.weltera.newby_common.db;

public class MultiMediaType {
    public static final String TEXT = "1";//文本
    public static final String PICTURE = "2";//图片
    public static final String AUDIO = "3";//音频
    public static final String VIDEO = "4";//视频
}
