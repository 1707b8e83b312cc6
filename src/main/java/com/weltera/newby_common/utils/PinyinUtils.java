/*
 * Converts text to pinyin with pinyin4j, in lowercase and without tone marks. getPingYin replaces
 * each character in U+4E00–U+9FA5 with its first listed reading and copies every other character.
 * getFirstSpell keeps only the first letter of each reading and then strips anything that is not
 * an ASCII letter, digit or underscore.
 */
package com.weltera.newby_common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

	/**
	 * 获取拼音
	 * 
	 * @param str 输入的字符串（汉字、字母、数字、特殊符号）
	 */
	public static String getPingYin(String str){
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		// A null str throws NullPointerException here, and surrounding whitespace is dropped
		// before conversion.
		str = str.trim();
		String pinyinStr = "";
		char[] newChar = str.toCharArray();
		try {
			for (int i = 0; i < newChar.length; i++) {
				char chars = newChar[i];
				if(Character.toString(chars).matches("[\\u4E00-\\u9FA5]+")){
					String[] array = PinyinHelper.toHanyuPinyinStringArray(chars, format);
					// A character with several readings keeps only the first one, and WITH_V
					// writes ü as v.
					pinyinStr += array[0];
				}else{
					pinyinStr += java.lang.Character.toString(chars);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// If pinyin4j rejects the format, the loop stops and the string built up to that point
			// is returned.
			e.printStackTrace();
		}
		return pinyinStr;
	}

	public static String getFirstSpell(String chinese) {
		StringBuffer pybf = new StringBuffer();
		char[] arr = chinese.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (char curchar : arr) {
			// A character above 128 that has no reading returns null and adds nothing.
			if (curchar > 128) {
				try {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, defaultFormat);
					if (temp != null) {
						pybf.append(temp[0].charAt(0));
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pybf.append(curchar);
			}
		}
		// Example: "中a-1" collects z, a, - and 1, and then \W removes the hyphen, so the result is
		// "za1".
		return pybf.toString().replaceAll("\\W", "").trim();
	}
	
}
