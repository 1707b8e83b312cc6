/*
 * Holds temporary storage credentials (key id, secret, security token, expiration) parsed from a
 * response and keeps one process-wide cached copy of them. getAuthorizeInfo returns the cached
 * entry while it is still fresh. Otherwise it parses this response's result, caches a new wrapper
 * around it and returns it. validate reads only the static cache, so every instance sees the same
 * cached credentials.
 */
package com.weltera.newby_common.webservice;

import android.text.TextUtils;
import android.util.Log;

import com.weltera.newby_common.utils.APIResponse;
import com.weltera.newby_master.utils.GsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class OssAuthorizeInfo extends APIResponse<OssAuthorizeInfo.OssAuthorizeInfoEntry> {
    public class OssAuthorizeInfoEntry {
        String accessKeyId;
        String accessKeySecret;
        String expiration;
        String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getExpiration() {
            return expiration;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }
    }
    private static OssAuthorizeInfo AUTHORIZEINFO_CACHE = null;
    /**
     * Safety margin in milliseconds: 15*60*1000 = 900000, so credentials count as stale fifteen
     * minutes before their stated expiration.
     */
    private static long REFRESH = 15*60*1000;

    public static void setOssAuthorizeInfoCache(OssAuthorizeInfo authorizeInfo){
        AUTHORIZEINFO_CACHE = authorizeInfo;
    }

    public static OssAuthorizeInfo getOssAuthorizeInfoCache(){
        return AUTHORIZEINFO_CACHE;
    }


    /**
     * True only when a cached entry exists and the current time is before expiration minus
     * REFRESH; an expiration of 12:00:00 UTC gives a cutoff of 11:45:00 UTC.
     */
    public static boolean validate(){
        OssAuthorizeInfoEntry entry = null;
        if(AUTHORIZEINFO_CACHE != null && (entry = AUTHORIZEINFO_CACHE.getInternalAuthorizeInfo()) != null ){
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            // The quoted 'Z' in the pattern is matched as a literal, not read as a zone, so GMT
            // must be set here or the device's local zone would shift the parsed time.
            s.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date expireDate = null;
            try {
                expireDate = s.parse(entry.getExpiration());
                Date freshDate = new Date(expireDate.getTime() - REFRESH);
                return new Date().before(freshDate);
            } catch (ParseException e) {
                // An unparseable expiration makes the cache count as invalid, which sends
                // getAuthorizeInfo down the fresh-parse path.
                e.printStackTrace();
                return  false;
            }
        }else {
            return false;
        }
    }

    public static final String TAG = "OssAuthorizeInfo";

    OssAuthorizeInfoEntry authorizeInfo;

    public OssAuthorizeInfo(OssAuthorizeInfoEntry authorizeInfo){
        this.authorizeInfo = authorizeInfo;
    }

    public OssAuthorizeInfoEntry getAuthorizeInfo(){
        if(validate()) {
            return AUTHORIZEINFO_CACHE.getInternalAuthorizeInfo();
        }else{
            // On a cache miss this instance's own field is replaced by the parsed entry; if
            // parsing yields null, the old cache stays as it was and null is returned.
            authorizeInfo = parse();
            if(authorizeInfo != null) {
                OssAuthorizeInfo.setOssAuthorizeInfoCache(new OssAuthorizeInfo(authorizeInfo));
            }
            return authorizeInfo;
        }
    }

    public OssAuthorizeInfoEntry getInternalAuthorizeInfo(){
        return authorizeInfo;
    }

    @Override
    public String toJSONString(){
        return GsonUtil.GsonString(this);
    }

    @Override
    public OssAuthorizeInfoEntry parse() {
        // result is inherited from APIResponse; an empty result, or text that JSONObject rejects,
        // is logged and ends in null.
        if(!TextUtils.isEmpty(result)){
            try {
                JSONObject json = new JSONObject(result);
                String authorizeString = json.toString();
                return GsonUtil.GsonToBean(authorizeString,OssAuthorizeInfoEntry.class);

            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return null;
    }
}
