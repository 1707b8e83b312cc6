/*
 * Base activity that turns photos and videos from the camera or album into uploads to an object
 * storage service. initView runs the subclass init, starts the storage client on a pool thread,
 * takes the subclass listener and picks the capture folder. Each capture or pick result first
 * reports onUploadBegin and then compresses the file, with Luban for images and SiliCompressor for
 * video. The compressed file goes to doLoad, which uploads it on a pool thread and reports
 * progress and the finished key on the UI thread.
 */
package com.weltera.newby_common.ui.base;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import com.iceteck.silicompressorr.SiliCompressor;
import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.minterface.OnUploadListener;
import com.weltera.newby_common.ui.view.PhotoDialog;
import com.weltera.newby_common.webservice.OssService;
import com.weltera.newby_master.base.BasePhotoActivity;
import com.weltera.newby_master.manager.ThreadPool;
import com.weltera.newby_master.utils.FileUtils;

import java.io.File;
import java.net.URISyntaxException;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Subclasses supply init and setListener, and the capture and pick callbacks pass mPosition to the
 * listener as the index.
 */
public abstract class MBaseUploadActivity extends BasePhotoActivity {

    /**
     * takeVideo stores VIDEO into mPosition, so video callbacks report index 1.
     */
    public static final int AUDIO = 0;
    public static final int VIDEO = 1;
    public static final int PHOTO = 2;

    private OnUploadListener onUploadListener;
    private OssService ossService;

    private String mPath;

    /**
     * Holds the key of the most recent finished upload and is written on the storage callback
     * thread.
     */
    private String mOsskey; // ossKey

    @Override
    protected void initView() {
        // init runs before initUpload, so whatever the subclass prepares in init is in place when
        // setListener is called.
        init();
        initUpload();

        // Channel 1 stores captures under download_path, and any other channel value uses
        // download_path_f.
        if (1 == SpHelperCommon.getInstance(this).getAppChannel()) { //拍照地址
            mPath = getString(R.string.download_path);
        } else {
            mPath = getString(R.string.download_path_f);
        }
    }

    /**
     * 相机回调处理
     */
    @Override
    public void onTakePhotoResult(Uri resultUri, File file) {
        if (null != onUploadListener){
            // The listener hears about the original file before compression starts, and the finish
            // callback later carries the same index.
            onUploadListener.onUploadBegin(mPosition, file.getPath());
        }

        doImage(file.getPath());
    }

    /**
     * 相册回调处理
     */
    @Override
    public void onPickPhotoResult(String path) {
        if (null != onUploadListener){
            onUploadListener.onUploadBegin(mPosition, path);
        }

        doImage(path);
    }

    @Override
    public void onTakeVideoResult(Uri resultUri, File file) {
        if (null != onUploadListener){
            onUploadListener.onUploadBegin(mPosition, file.getPath());
        }

        // Compressed videos go to a newbyf/videos folder under the public Movies directory. mkdirs
        // returns false when the folder already exists, so isDirectory covers that case; if
        // neither holds, no compression or upload runs.
        File fileVideo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/newbyf/videos");

        if (fileVideo.mkdirs() || fileVideo.isDirectory()) {
            new VideoCompressAsyncTask(this).execute(file.getPath(), fileVideo.getPath());
        }
    }

    @Override
    public void onCropPhotoResult(Uri resultUri, File file) {
    }

    private void initUpload() {
        initOSS();
        intStrictMode();

        onUploadListener = setListener();
    }

    private void intStrictMode() {
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    private void initOSS(){
        // The client is built on a pool thread, so ossService stays null until that task has run.
        ThreadPool.getInstance().addTask(
                () -> {
                    ossService = new OssService(MBaseUploadActivity.this,"https://oss-cn-beijing.aliyuncs.com","snyg");
                    ossService.initOSSClient();
                }
        );
    }

    /**
     * Returns true only when both camera and storage write permissions are already granted.
     * Otherwise it requests them with request code 1 and returns false, so the caller's action is
     * dropped and must be triggered again after the grant.
     */
    public boolean checkPermission() {
        boolean has = true;
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permissions)) {

        } else {
            has = false;
            EasyPermissions.requestPermissions(this, "请先获取权限", 1, permissions);
        }

        return has;
    }

    /**
     * 打开下方弹窗
     * @param position
     */
    public void openBottomDialog(int position) {
        if (checkPermission()) {
            initBottomDialog(position);
        }
    }

    public void takePhoto(int position) {
        if (checkPermission()) {
            openCamera(mPath, position);
        }
    }

    public void openSelect(int position) {
        if (checkPermission()) {
            openAlbum(position);
        }
    }

    public void takeVideo() {
        if (checkPermission()) {
            // Videos always report under index VIDEO, whatever slot the caller is in.
            mPosition = VIDEO;
            dispatchTakeVideoIntent(mPath, null);
        }
    }

    /**
     * 初始化图片选择弹窗
     * @param position
     */
    private void initBottomDialog(int position) {
        PhotoDialog photoDialog = new PhotoDialog(this);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
        // Take and select open their chooser first and then dismiss the dialog, while cancel only
        // dismisses it.
        photoDialog.setOnButtonClickListener(new PhotoDialog.OnButtonClickListener() {
            @Override
            public void onTakePhotoListener() {
                openCamera(mPath, position);
                photoDialog.dismiss();
            }

            @Override
            public void onCancelClickListener() {
                photoDialog.dismiss();
            }

            @Override
            public void onSelectClickListener() {
                openAlbum(position);
                photoDialog.dismiss();
            }
        });
    }

    /**
     * 压缩图片
     * @param path
     */
    private void doImage(String path) {
        // Compressed images are written to a temp folder at the root of external storage, which is
        // created first.
        String dateTime = Environment.getExternalStorageDirectory()
                + File.separator + "temp";
        FileUtils.setMkdir(dateTime);

        Luban.with(this)
                .load(path)
                .ignoreBy(1000)
                .setTargetDir(dateTime)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        doLoad(mPosition, file.getName(), file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * 视频压缩
     */
    class VideoCompressAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;

        public VideoCompressAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... paths) {
            String filePath = null;
            try {
                // Scales the video to 1080 by 720 at 3000000 bit/s into the folder paths[1]. On
                // URISyntaxException the stack trace is printed and null is returned.
                filePath = SiliCompressor.with(mContext).compressVideo(paths[0],paths[1], 1080,720, 3000000);

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return filePath;
        }


        @Override
        protected void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);
            // A null path means compression failed, so nothing is uploaded.
            if (compressedFilePath == null) {
                return;
            }
            File imageFile = new File(compressedFilePath);

            // For example, 3072 KB gives "3.0 MB" and 512 KB gives "512.0 KB".
            float length = imageFile.length() / 1024f; // Size in KB
            String value;
            if (length >= 1024)
                value = length / 1024f + " MB";
            else
                value = length + " KB";

            Log.e("wan", compressedFilePath);

            // mPosition is read when compression ends, not when the video was taken.
            doLoad(mPosition, imageFile.getName(), imageFile.getPath());

            Log.i("Silicompressor", "Path: " + compressedFilePath);
        }
    }

    /**
     * Logs the file and hands it to uploadFile, which takes the path before the name, so the two
     * arguments swap places here.
     */
    public void doLoad(int index, String evidenceName, String ossPath) {
        Log.e("train", evidenceName + "=====path------" + ossPath);
        uploadFile(index, ossPath, evidenceName);
    }

    /**
     * 上传文件
     * @param index
     * @param ossPath
     * @param evidenceName
     */
    private void uploadFile(int index, String ossPath, String evidenceName){
        // The whole upload runs on a pool thread. Both storage callbacks arrive off the UI thread,
        // so each listener call is posted with runOnUiThread.
        ThreadPool.getInstance().addTask(
                () -> {
                    ossService.beginupload(MBaseUploadActivity.this, evidenceName, ossPath,
                            ossPath1 -> {
                                mOsskey = ossPath1.getOssKey();
                                if (null!=onUploadListener){ // OSS answers on its own thread; the listeners update views and post requests
                                    runOnUiThread(() -> onUploadListener.onUploadFinish(index, ossPath1.getOssKey()));
                                }
                            }
                    );

                    // The progress callback is registered after beginupload is called, and the
                    // double progress is truncated to an int, so 42.9 reports 42.
                    ossService.setProgressCallback(progress -> {
                        Double progressDouble = new Double(progress);
                        if (null!=onUploadListener){
                            runOnUiThread(() -> onUploadListener.onUploading(index, progressDouble.intValue()));
                        }
                    });
                }
        );
    }

    /**
     * Replaces the listener taken from setListener in initUpload, so later begin, progress and
     * finish callbacks go to the new one.
     */
    public void setOnUploadListener(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 设置上传回调监听
     */
    protected abstract OnUploadListener setListener();
}
