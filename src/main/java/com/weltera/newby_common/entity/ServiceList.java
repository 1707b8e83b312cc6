/*
 * Paged list of breeding service orders. The result extends PageInfo with ListBean items, each
 * pairing a service record with the user who requested it. ListBean is Parcelable so one item can
 * be handed to another screen. Its two members are Serializable and go into the parcel whole
 * through writeSerializable.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltera.newby_common.ui.base.MBaseEntity;
import com.weltera.newby_common.ui.base.PageInfo;

import java.io.Serializable;

/**
 * 配种服务单列表
 */
public class ServiceList extends MBaseEntity<ServiceList.ResultBean> {

    /**
     * The paging fields come from PageInfo. This class only fixes the item type to ListBean.
     */
    public static class ResultBean extends PageInfo<ResultBean.ListBean> {

        public static class ListBean implements Parcelable {

            private PropagateServiceBean propagateService;
            //申请服务的用户
            private UserVoBean userVo;

            public PropagateServiceBean getPropagateService() {
                return propagateService;
            }

            public UserVoBean getUserVo() {
                return userVo;
            }

            public ListBean() {
            }

            /**
             * Reads the service record first and then the user, matching writeToParcel. The casts
             * depend on that order.
             */
            protected ListBean(Parcel in) {
                this.propagateService = (PropagateServiceBean) in.readSerializable();
                this.userVo = (UserVoBean) in.readSerializable();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // A null member is written as null and comes back as null from readSerializable.
                dest.writeSerializable(this.propagateService);
                dest.writeSerializable(this.userVo);
            }

            /**
             * The framework uses createFromParcel to rebuild an item and newArray to size typed
             * arrays.
             */
            public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            /**
             * status: 见 ServiceListFAdapter.statusList (0 待接单 ...)
             */
            public static class PropagateServiceBean implements Serializable {

                private String propagateServiceId;
                private String propagateServiceCode;
                private int status;
                private String createDate;

                public String getPropagateServiceId() {
                    return propagateServiceId;
                }

                public String getPropagateServiceCode() {
                    return propagateServiceCode;
                }

                public int getStatus() {
                    return status;
                }

                public String getCreateDate() {
                    return createDate;
                }
            }

            /**
             * Read-only contact details. Serializable for the same reason as the service record.
             */
            public static class UserVoBean implements Serializable {

                private String realName;
                private String mobile;
                private String address;

                public String getRealName() {
                    return realName;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getAddress() {
                    return address;
                }
            }
        }
    }
}
