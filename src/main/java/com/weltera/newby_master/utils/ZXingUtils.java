/*
 * Renders text as a 500×500 black-and-white QR code bitmap and hands it to a callback on the
 * calling thread. Content is encoded as UTF-8 with a one-module margin. If ZXing fails to encode,
 * the stack trace is printed and the callback is never called.
 */
package com.weltera.newby_master.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class ZXingUtils {
    private static final int SIZE = 500;

    public static void generateQRCode(String content, QRCodeSuccessCallback callback) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Pixels are stored row by row, so module (x=3, y=2) lands at index 2*500+3 =
                    // 1003.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
            callback.apply(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
