/*
 * Starts either the camera, which writes into a file created first, or the gallery picker, and
 * reports the chosen image as a file path through abstract callbacks. The camera's target file is
 * kept in mPhotoFile from openCamera until onActivityResult. It is also saved and restored with
 * the instance state, because the activity can be recreated while the camera app is in front.
 */
package com.weltera.newby_camera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.FileUtils;
import com.weltera.newby_master.utils.photo.FileProviderCompat;

import java.io.File;

/**
 * 拍照/相册选图的基类，结果以文件路径回调
 */
public abstract class MBasePhotoActivity extends MBaseActivity {
    /**
     * Separate codes let onActivityResult tell camera results from album results. Subclasses that
     * override onActivityResult must call super, or these callbacks never fire.
     */
    private static final int REQUEST_CAMERA = 0x201;
    private static final int REQUEST_ALBUM = 0x202;

    private static final String KEY_PHOTO_FILE = "photo_file";

    private File mPhotoFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null) {
            outState.putString(KEY_PHOTO_FILE, mPhotoFile.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString(KEY_PHOTO_FILE);
        if (path != null) {
            mPhotoFile = new File(path);
        }
    }

    /**
     * 拍照
     * @param type 拍摄的类型(如证件正面/反面、证书、logo)，用于照片文件名
     */
    public void openCamera(int type) {
        // type only changes the file name prefix, so type 2 gives "image_2".
        mPhotoFile = FileUtils.createImageFile("image_" + type);
        // From API 24 on, sharing a file URI with another app throws FileUriExposedException, so
        // that case gets its own helper. The grant flags let the camera app write to the URI.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProviderCompat.getUriForFile24(this, mPhotoFile)
                : FileProviderCompat.getUriForFile(this, mPhotoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 从相册选择
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks end here with no callback, and mPhotoFile keeps its last
        // value.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // The camera writes into the EXTRA_OUTPUT file, so that file's path is reported and
            // data is not read.
            onTakePhotoResult(mPhotoFile.getPath());
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            onPickPhotoResult(getPath(data.getData()));
        }
    }

    /**
     * A file URI already holds the path. Other URIs are queried for the DATA column, and the URI's
     * own path is returned if the cursor is null or empty. getColumnIndexOrThrow throws if the
     * provider lacks that column.
     */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return uri.getPath();
    }

    public abstract void onTakePhotoResult(String path);

    public abstract void onPickPhotoResult(String path);

    public abstract void onCropPhotoResult(Uri uri, File file);
}
