/*
 * Wraps an AppVersion record in the generic APIResponse2 parent and turns the whole response,
 * wrapper fields and nested record together, into JSON through fastjson. AppVersion is a plain
 * holder of getter and setter pairs, and fastjson reads those getters when it serializes.
 */
package com.weltera.newby_common.entity;

import com.alibaba.fastjson.JSON;
import com.weltera.newby_common.utils.APIResponse2;

import java.util.Date;

public class AppVersionResponse extends APIResponse2<AppVersionResponse.AppVersion> {


    /**
     * Hands serialization of this whole object to fastjson, which walks its getters, including the
     * inherited ones and those of a nested AppVersion, so a private field here with no getter
     * would be left out of the JSON.
     */
    @Override
    public String toJSONString() {
        return JSON.toJSONString(this);
    }

    /**
     * AppVersion is a non-static inner class, so each instance belongs to an enclosing
     * AppVersionResponse; outside code must create it as response.new AppVersion() rather than
     * with a bare new.
     */
    public class AppVersion {
        /**
         * The numeric id is held apart from the string appVersionId, and nothing here ties the two
         * together.
         */
        private Long id;
        private String appVersionId;
        private String appVersionCode;

        private String appVersionInfo;
        private String appPlatform;

        private String appChannel;
        private String appPath;
        /**
         * hasUpdate, forceUpdate and usable are boxed Integers, so they stay null when never set;
         * callers that unbox them into int must check for null first.
         */
        private Integer hasUpdate;

        private Integer forceUpdate;
        private Integer usable;
        private String remark;

        /**
         * Creation and last-update times are held as java.util.Date and stay null until set.
         */
        private Date createDate;
        private Date updateDate;


        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getAppVersionId() {
            return appVersionId;
        }

        public void setAppVersionId(String appVersionId) {
            this.appVersionId = appVersionId;
        }

        public String getAppVersionCode() {
            return appVersionCode;
        }

        public void setAppVersionCode(String appVersionCode) {
            this.appVersionCode = appVersionCode;
        }

        public String getAppVersionInfo() {
            return appVersionInfo;
        }

        public void setAppVersionInfo(String appVersionInfo) {
            this.appVersionInfo = appVersionInfo;
        }

        public String getAppPlatform() {
            return appPlatform;
        }

        public void setAppPlatform(String appPlatform) {
            this.appPlatform = appPlatform;
        }

        public String getAppChannel() {
            return appChannel;
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public String getAppPath() {
            return appPath;
        }

        public void setAppPath(String appPath) {
            this.appPath = appPath;
        }


        public Integer getHasUpdate() {
            return hasUpdate;
        }

        public void setHasUpdate(Integer hasUpdate) {
            this.hasUpdate = hasUpdate;
        }

        public Integer getForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(Integer forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public Integer getUsable() {
            return usable;
        }

        public void setUsable(Integer usable) {
            this.usable = usable;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Date getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Date createDate) {
            this.createDate = createDate;
        }

        public Date getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(Date updateDate) {
            this.updateDate = updateDate;
        }
    }
}
