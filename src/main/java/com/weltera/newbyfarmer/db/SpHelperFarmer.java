/*
 * Saves and loads a cooperative record and a login record as persisted objects, handing the work
 * to SpUtil under two fixed keys. One shared instance is created on the first getInstance call,
 * and later calls return it and ignore their context argument.
 */
package com.weltera.newbyfarmer.db;

import android.content.Context;

import com.weltera.newby_common.entity.CooperateBean;
import com.weltera.newby_master.utils.SpUtil;
import com.weltera.newby_master.vo.UserLogin;

public class SpHelperFarmer {
    private static SpHelperFarmer spHelper;
    private Context mContext;
    private static final String COOPERTATE_INFOMATION = "COOPERTATE_INFOMATION";
    private static final String USER_LOGIN = "USER_LOGIN";

    private SpHelperFarmer(Context context) {
        this.mContext = context;
    }

    public static SpHelperFarmer getInstance(Context context) {
        if (spHelper == null) {
            // The application context is kept instead of the caller's, so the static instance does
            // not hold a passed activity.
            spHelper = new SpHelperFarmer(context.getApplicationContext());
        }
        return spHelper;
    }

    public CooperateBean getCooperate() {
        return (CooperateBean) SpUtil.readObject(mContext, COOPERTATE_INFOMATION);
    }

    public void putCooperate(CooperateBean cooperate) {
        SpUtil.saveObject(mContext, COOPERTATE_INFOMATION, cooperate);
    }


    public UserLogin getUserData() {
        return (UserLogin) SpUtil.readObject(mContext, USER_LOGIN);
    }

    public void putUserData(UserLogin userData) {
        SpUtil.saveObject(mContext, USER_LOGIN, userData);
    }


}
