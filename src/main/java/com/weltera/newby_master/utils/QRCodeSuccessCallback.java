/*
 * Callback that receives the generated QR code as a Bitmap.
 */
package com.weltera.newby_master.utils;

import android.graphics.Bitmap;

/**
 * 二维码生成完成的回调
 */
public interface QRCodeSuccessCallback {
    void apply(Bitmap bitmap);
}
