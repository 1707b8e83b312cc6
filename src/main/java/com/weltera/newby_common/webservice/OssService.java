/*
 * Uploads local files to an Alibaba Cloud OSS bucket with temporary STS credentials that come from
 * the backend and are cached in OssAuthorizeInfo. initOSSClient must run before beginupload,
 * because it builds the client and the credential provider that the SDK calls whenever it needs a
 * token. The provider reuses the cached entry while validate() accepts it; otherwise it blocks on
 * requestAuthorizeInfo for a fresh one. After a successful put, a presigned URL for the object is
 * built and passed to the caller together with the object key. On failure the error is logged, a
 * toast is shown, and the success callback is not called.
 */
package com.weltera.newby_common.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 阿里云OSS文件上传，STS临时凭证由后台接口获取
 */
public class OssService {
    private static final String TAG = "OssService";
    /**
     * 30 * 60 = 1800 seconds, which is the lifetime passed to presignConstrainedObjectURL.
     */
    private static final long SIGNED_URL_EXPIRE = 30 * 60; // 签名url有效期(秒)

    private Context mContext;
    private String mEndpoint;
    private String mBucket;
    /**
     * Stays null until initOSSClient runs; beginupload and the success path both dereference it.
     */
    private OSS mOss;
    private ProgressCallback mProgressCallback;

    public OssService(Context context, String endpoint, String bucket) {
        mContext = context;
        mEndpoint = endpoint;
        mBucket = bucket;
    }

    public void initOSSClient() {
        // The SDK calls getFederationToken when it needs credentials; this returns null when the
        // backend gave no entry, so no token is built from missing fields.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                OssAuthorizeInfo.OssAuthorizeInfoEntry entry;
                // A cached entry is used when validate() accepts it. Otherwise a new entry is
                // fetched and stored as the cache for later calls.
                if (OssAuthorizeInfo.validate()) {
                    entry = OssAuthorizeInfo.getOssAuthorizeInfoCache().getInternalAuthorizeInfo();
                } else {
                    OssAuthorizeInfo info = requestAuthorizeInfo();
                    entry = info == null ? null : info.getAuthorizeInfo();
                    if (entry == null) {
                        return null;
                    }
                    // Caching the fresh entry lets later token requests skip the blocking backend
                    // call for as long as validate() accepts it.
                    OssAuthorizeInfo.setOssAuthorizeInfoCache(new OssAuthorizeInfo(entry));
                }
                return new OSSFederationToken(entry.getAccessKeyId(), entry.getAccessKeySecret(),
                        entry.getSecurityToken(), entry.getExpiration());
            }
        };
        // Passes the application context, so the long-lived client does not keep a reference to an
        // Activity that may have been given as mContext.
        mOss = new OSSClient(mContext.getApplicationContext(), mEndpoint, credentialProvider);
    }

    /**
     * 向后台获取STS凭证（在OSS的工作线程中调用，等待接口返回）
     */
    private OssAuthorizeInfo requestAuthorizeInfo() {
        // A one-element array carries the response out of the lambda, which can only capture
        // effectively final locals. The latch makes this thread wait for the asynchronous
        // callback.
        final OssAuthorizeInfo[] result = new OssAuthorizeInfo[1];
        final CountDownLatch latch = new CountDownLatch(1);
        ApiCommon.getOssSTSAuthorizeInfo(mContext, (url, response) -> {
            result[0] = (OssAuthorizeInfo) response;
            latch.countDown();
        });
        try {
            // Waits at most 30 seconds. After a timeout or an interrupt, result[0] is still null,
            // and the provider then returns null.
            latch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.e(TAG, "获取STS凭证中断");
        }
        return result[0];
    }

    /**
     * 上传文件
     * @param filename 文件名，作为OSS的objectKey
     * @param path 本地文件路径
     */
    public void beginupload(Context context, String filename, String path, OSSSuccessCallback callback) {
        // filename becomes the object key inside mBucket, and path is the local file that is read
        // and uploaded.
        PutObjectRequest put = new PutObjectRequest(mBucket, filename, path);
        put.setProgressCallback((request, currentSize, totalSize) -> {
            if (mProgressCallback != null) {
                // The percentage comes from byte counts: 512 of 2048 bytes gives 25.0. The
                // callback field is read at every event, so setProgressCallback can be called
                // before or during an upload. A totalSize of 0 gives NaN or Infinity in double
                // division rather than an exception.
                mProgressCallback.onProgressCallback(100.0 * currentSize / totalSize);
            }
        });
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String signedUrl = null;
                try {
                    // If signing fails, the entry still carries the key but has a null signed URL,
                    // so callers must handle a null URL.
                    signedUrl = mOss.presignConstrainedObjectURL(mBucket, filename, SIGNED_URL_EXPIRE);
                } catch (ClientException e) {
                    Log.e(TAG, "签名url生成失败 " + e.getMessage());
                }
                // The caller's callback is invoked directly from the SDK completion callback
                // without changing threads, unlike the failure toast below.
                callback.apply(new FileOSSEntry(filename, signedUrl));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Only one of the two exceptions is normally set, depending on whether the failure
                // was local or reported by the service; the non-null one is logged.
                Log.e(TAG, "上传失败 " + filename, clientException != null ? clientException : serviceException);
                // The toast is posted to the main looper because this SDK callback can run on a
                // background thread, where a Toast cannot be shown directly.
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(context.getApplicationContext(), "文件上传失败，请重试", Toast.LENGTH_SHORT).show());
            }
        });
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        mProgressCallback = progressCallback;
    }

    /** 上传进度(0-100) */
    public interface ProgressCallback {
        void onProgressCallback(double progress);
    }

    public interface OSSSuccessCallback {
        void apply(FileOSSEntry entry);
    }

    /** 上传成功的文件 */
    public static class FileOSSEntry {
        private String ossKey;
        private String signedUrl;

        public FileOSSEntry(String ossKey, String signedUrl) {
            this.ossKey = ossKey;
            this.signedUrl = signedUrl;
        }

        public String getOssKey() {
            return ossKey;
        }

        public String getSignedUrl() {
            return signedUrl;
        }
    }
}
