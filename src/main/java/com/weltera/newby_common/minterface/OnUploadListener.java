/*
 * Per-position upload callbacks: begin and finish pass the storage path, onUploading passes a
 * progress int.
 */
package com.weltera.newby_common.minterface;

/**
 * 文件上传回调
 */
public interface OnUploadListener {
    void onUploadBegin(int position, String ossPath);

    void onUploading(int position, int progress);

    void onUploadFinish(int position, String ossPath);
}
