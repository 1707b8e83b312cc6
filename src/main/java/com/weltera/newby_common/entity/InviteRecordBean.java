/*
 * One invited user's real name, user name, creation date and status, exposed through getters only.
 * The status is kept as a raw int, and no method here interprets it.
 */
package com.weltera.newby_common.entity;

/**
 * 我邀请的用户 status: 0 未激活, 其它 已激活
 */
public class InviteRecordBean {

    private String realName;
    private String userName;
    private String createDate;
    private int status;

    public String getRealName() {
        return realName;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getStatus() {
        return status;
    }
}
