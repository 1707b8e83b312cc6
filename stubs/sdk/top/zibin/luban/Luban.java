// Stand-in for Luban (top.zibin.luban): compresses an image with Bitmap on a worker thread, results on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context mContext;
    private String mPath;
    private Uri mUri;
    private int mIgnoreKb = 100;
    private String mTargetDir;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    /**
     * Each load keeps one source, and a later path replaces an earlier one, while Luban's builder
     * queues every loaded image and calls onSuccess once for each.
     */
    public Luban load(String path) {
        mPath = path;
        return this;
    }

    public Luban load(Uri uri) {
        mUri = uri;
        return this;
    }

    /** 小于 size KB 的图片不压缩 */
    public Luban ignoreBy(int size) {
        mIgnoreKb = size;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        mTargetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(mListener::onStart);
        new Thread(() -> {
            try {
                File result = compress();
                main.post(() -> mListener.onSuccess(result));
            } catch (Throwable e) {
                main.post(() -> mListener.onError(e));
            }
        }).start();
    }

    private File compress() throws Exception {
        File source = mPath != null ? new File(mPath)
                : "file".equals(mUri.getScheme()) ? new File(mUri.getPath()) : null;
        byte[] bytes;
        try (InputStream in = source != null ? new FileInputStream(source)
                : mContext.getContentResolver().openInputStream(mUri)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
            bytes = buffer.toByteArray();
        }
        if (source != null && bytes.length <= mIgnoreKb * 1024) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + (source != null ? source : mUri));
        }
        File dir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
        dir.mkdirs();
        File target = File.createTempFile("luban_", ".jpg", dir);
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        }
        bitmap.recycle();
        return target;
    }
}
