/*
 * Response whose result is a PageInfo page of ListBean entries, each a user's id, two names, a tag
 * and an address split into province, city and district. ResultBean adds no members to PageInfo;
 * it only binds PageInfo's element type to ListBean.
 */
package com.weltera.newbyfarmer.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;
import com.weltera.newby_common.ui.base.PageInfo;

public class TechList extends MBaseEntity<TechList.ResultBean> {

    public static class ResultBean extends PageInfo<ResultBean.ListBean> {

        /**
         * Getters only: no code here sets these fields, so any value missing from the bound data
         * stays null.
         */
        public static class ListBean {

            private String userId;
            private String userName;
            private String realName;
            private String userTag;
            private String province;
            private String city;
            private String district;
            private String address;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getRealName() {
                return realName;
            }

            public String getUserTag() {
                return userTag;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
