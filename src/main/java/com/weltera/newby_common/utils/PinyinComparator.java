/*
 * Orders contact entries for a letter-grouped list: entries whose letter is "#" go after all
 * others, and the rest compare by the pinyin of the username, ignoring case.
 */
package com.weltera.newby_common.utils;

import com.weltera.newby_common.entity.Contact;

import java.util.Comparator;

/**
 * 联系人按拼音首字母排序，"#"排在最后
 */
public class PinyinComparator implements Comparator<Contact.ResultBean> {

    @Override
    public int compare(Contact.ResultBean o1, Contact.ResultBean o2) {
        boolean other1 = "#".equals(o1.getLetter());
        boolean other2 = "#".equals(o2.getLetter());
        // When exactly one entry is "#", that entry sorts last; two "#" entries fall through and
        // compare by pinyin like any other pair.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return PinyinUtils.getPingYin(o1.getUsername()).compareToIgnoreCase(PinyinUtils.getPingYin(o2.getUsername()));
    }
}
