/*
 * Provides a pick intent over phone numbers and reads the display name and number from the row the
 * user picked.
 */
package com.weltera.newby_common.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 从手机通讯录选择联系人
 */
public class ContactUtil {
    /**
     * The caller starts this intent for a result and passes the returned data Uri to
     * getPhoneContacts.
     */
    public Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
    private Context mContext;

    public ContactUtil(Context context) {
        mContext = context;
    }

    /** @return {姓名, 电话} */
    public String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        // Columns come back in projection order, so index 0 is the name and index 1 is the number.
        Cursor cursor = mContext.getContentResolver().query(uri,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contact[0] = cursor.getString(0);
                contact[1] = cursor.getString(1);
            }
            cursor.close();
        }
        // Both entries stay null when the query returns no cursor or no rows, and only the first
        // row is read.
        return contact;
    }
}
