/*
 * Holds user skill codes (8 and 16) and the two partner application type codes (1 and 2).
 */
package com.weltera.newby_common.db;

public class PartnerApply {

    public static final int USER_SKILL_COUNTRY = 8;//是否是护士
    public static final int USER_SKILL_CERTIFICATE = 16;//是否证书

    public static final int PARTNER_APPLY_TYPE_DOCTOR=1;//片医合伙人
    public static final int PARTNER_APPLY_TYPE_COOPERATE=2;//合作社合伙人

}
