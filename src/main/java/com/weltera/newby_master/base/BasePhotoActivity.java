/*
 * Lets a subclass take a photo, record a video or pick a gallery image, and hands each result back
 * through abstract callbacks. Photo and video capture both go through startCapture, which creates
 * the directory under external storage and keeps the output file and its Uri in fields.
 * onActivityResult then reports those same fields. They are therefore saved to and restored from
 * the instance state, in case the activity is recreated while the capturing app is in front. A
 * gallery pick comes back as a Uri, which getPath turns into a file path.
 */
package com.weltera.newby_master.base;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.weltera.newby_master.utils.FileUtils;
import com.weltera.newby_master.utils.photo.FileProviderCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照/相册/录像的基类：mPosition 记录本次选择对应的位置，结果通过 onXxxResult 回调
 */
public abstract class BasePhotoActivity extends MBaseActivity {
    /**
     * Separate request codes let onActivityResult tell the three flows apart, and any other code
     * is ignored.
     */
    private static final int REQUEST_TAKE_PHOTO = 0x101;
    private static final int REQUEST_PICK_PHOTO = 0x102;
    private static final int REQUEST_TAKE_VIDEO = 0x103;

    /**
     * openCamera and openAlbum set this before launching so the subclass knows which slot the
     * result belongs to. dispatchTakeVideoIntent leaves it unchanged.
     */
    protected int mPosition;
    private File mOutputFile;
    private Uri mOutputUri;

    /**
     * 拍照
     * @param path 保存目录(SD卡下)
     */
    public void openCamera(String path, int position) {
        mPosition = position;
        startCapture(MediaStore.ACTION_IMAGE_CAPTURE, path, "IMG_" + System.currentTimeMillis() + ".jpg", REQUEST_TAKE_PHOTO);
    }

    /**
     * 从相册选择
     */
    public void openAlbum(int position) {
        mPosition = position;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /**
     * 录像
     * @param path 保存目录(SD卡下)
     * @param fileName 文件名，为null时按时间生成
     */
    public void dispatchTakeVideoIntent(String path, String fileName) {
        startCapture(MediaStore.ACTION_VIDEO_CAPTURE, path,
                fileName != null ? fileName : "VID_" + System.currentTimeMillis() + ".mp4", REQUEST_TAKE_VIDEO);
    }

    private void startCapture(String action, String path, String fileName, int requestCode) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        FileUtils.setMkdir(dir.getPath());
        mOutputFile = new File(dir, fileName);
        mOutputUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProviderCompat.getUriForFile24(this, mOutputFile)
                : FileProviderCompat.getUriForFile(this, mOutputFile);
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputUri);
        // This grants the capturing app read and write access to the Uri so that it can write the
        // image or video into it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mOutputFile != null) {
            outState.putString("photo_output_file", mOutputFile.getPath());
        }
        // putParcelable accepts null, so this also runs before anything has been captured, and the
        // restore then reads back null.
        outState.putParcelable("photo_output_uri", mOutputUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String outputPath = savedInstanceState.getString("photo_output_file");
        if (outputPath != null) {
            mOutputFile = new File(outputPath);
        }
        mOutputUri = savedInstanceState.getParcelable("photo_output_uri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed requests return here, so the subclass callbacks only ever see
        // RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            onTakePhotoResult(mOutputUri, mOutputFile);
        } else if (requestCode == REQUEST_TAKE_VIDEO) {
            onTakeVideoResult(mOutputUri, mOutputFile);
        } else if (requestCode == REQUEST_PICK_PHOTO && data != null && data.getData() != null) {
            // A pick that comes back with no data Uri is dropped without any callback.
            onPickPhotoResult(getPath(data.getData()));
        }
    }

    /**
     * 相册返回的Uri转成文件路径
     */
    private String getPath(Uri uri) {
        // A file Uri already carries the path, so the content resolver is skipped.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
            // A column index of -1 covers three cases: no cursor, an empty result, or no DATA
            // column. Each one falls through to the copy below.
            int column = cursor != null && cursor.moveToFirst() ? cursor.getColumnIndex(MediaStore.Images.Media.DATA) : -1;
            if (column >= 0 && cursor.getString(column) != null) {
                return cursor.getString(column);
            }
        }
        // 没有文件路径（如云相册）：把图片内容复制到缓存目录
        File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        // The image bytes are copied in 8 KB chunks into a file with a time-stamped name in the
        // app's cache directory.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // If reading or writing fails, the Uri's own path component is returned instead of a
            // cache file.
            return uri.getPath();
        }
        return file.getPath();
    }

    public abstract void onTakePhotoResult(Uri resultUri, File file);

    public abstract void onPickPhotoResult(String path);

    public abstract void onTakeVideoResult(Uri resultUri, File file);

    public abstract void onCropPhotoResult(Uri resultUri, File file);
}
