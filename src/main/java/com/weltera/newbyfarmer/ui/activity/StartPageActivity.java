/*
 * Shows a full-screen start page that first checks external storage permissions, then asks the
 * server for the latest app version and either moves on to login after a delay or offers an
 * update. Permission results lead to checkUpdate, whose answer picks between startMainpage and
 * initUpdateDialog. From the dialog the user can open the package link in another app, download it
 * in-app, or cancel. Download callbacks post messages to mHandler, which drives the dialog's
 * progress bar, shows failures as a toast, or hands the finished file to the installer; mPath,
 * mForceUpdate and progressDialog are set before the dialog and handler read them.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.weltera.newby_common.entity.AppVersionResponse;
import com.weltera.newby_common.ui.view.UpdateDialog;
import com.weltera.newby_common.utils.WindowUtil;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_common.webservice.OssService;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.DownloadUtil;
import com.weltera.newby_master.utils.UpdateUtil;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newbyfarmer.R;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class StartPageActivity extends MBaseActivity implements EasyPermissions.PermissionCallbacks {

    private String TAG = "StartPageActivity";

    private OssService ossService;

    /**
     * Package URL from the version response, opened by the browser-download action.
     */
    private String mPath;
    /**
     * Value 1 marks a forced update: it sets the dialog mode and makes cancelling close this
     * screen instead of continuing.
     */
    private int mForceUpdate;
    /**
     * Created in initUpdateDialog; mHandler reads it, so download messages rely on the dialog
     * having been built first.
     */
    private UpdateDialog progressDialog;

    /**
     * Message codes shared by the download callbacks and the switch in mHandler; they must stay
     * distinct.
     */
    private final int SUCCESS = 0;
    private final int FAIL = 1;
    private final int DOWNLOADING = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_page;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initView() {
        initTitle();
        WindowUtil.fullScreen(this);
        // Starts the whole flow: either goes straight to checkUpdate or waits for the permission
        // callbacks.
        checkPermission();
    }

    private void initTitle() {
        rlTitle.setVisibility(View.GONE);
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String requestTAG, Object response) {

    }

    private void startMainpage() {
        // After 3000 ms opens LoginActivity and finishes this screen, so Back does not return to
        // the start page.
        new Handler().postDelayed(() -> {
            startActivityForName(LoginActivity.class);
            finish();
        }, 3000);
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        ApiCommon.getLatestAppVersion(this, (msg, result) -> {
            AppVersionResponse response = (AppVersionResponse) result;
            // A null response or missing result goes to the login route, so a failed version query
            // does not stop start-up.
            if (response != null && response.getResult() != null) {
                mPath = response.getResult().getAppPath();
                mForceUpdate = response.getResult().getForceUpdate();
                // Update is offered only when the server code is strictly greater and hasUpdate is
                // 1; e.g. server "12", installed 11, hasUpdate 1 shows the dialog, while server
                // "11", installed 11 goes to login. A non-numeric code string throws
                // NumberFormatException.
                if (Integer.parseInt(response.getResult().getAppVersionCode()) > UpdateUtil.getAppVersionCode(this)
                    && response.getResult().getHasUpdate() == 1) {
                    initUpdateDialog(response.getResult().getAppPath());
                } else {
                    startMainpage();
                }
            } else {
                startMainpage();
            }
        }, 2);
    }

    /**
     * 下载
     */
    private void download(String url, String path, String filename) {
        // Each callback packs its data into a Message for mHandler, so the dialog and toast are
        // touched only in handleMessage.
        DownloadUtil.get().download(url, path, filename, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                Message message = mHandler.obtainMessage();
                message.what = SUCCESS;
                message.obj = path;
                mHandler.sendMessage(message);
            }

            @Override
            public void onDownloading(int progress) {
                Log.e(TAG, "progress===" + progress);
                Message message = mHandler.obtainMessage();
                message.what = DOWNLOADING;
                message.arg1 = progress;
                mHandler.sendMessage(message);
            }

            @Override
            public void onDownloadFailed(String errorInfo) {
                Log.e(TAG, "fail===" + errorInfo);
                Message message = mHandler.obtainMessage();
                message.what = FAIL;
                message.obj = errorInfo;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // Progress is forced to 100 before installing, with the file provider
                    // authority taken from resources.
                    progressDialog.setProgress(100);
                    String path = (String) msg.obj;
                    UpdateUtil.install(StartPageActivity.this, path, getString(R.string.file_provider));
                    break;
                case FAIL:
                    ToastView.show((String) msg.obj);
                    break;
                case DOWNLOADING:
                    // Progress updates are applied only while the dialog is on screen.
                    if (progressDialog.isShowing()) {
                        progressDialog.setProgress(msg.arg1);
                    }
                    break;
            }
        }
    };

    private void checkPermission() {
        // Both storage permissions are requested together under request code 1.
        String[] perms = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            checkUpdate();
        } else {
            EasyPermissions.requestPermissions(this, "请先获取权限", 1, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        checkUpdate();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial, checkUpdate runs only when both storage permissions are missing.
        if (!EasyPermissions.hasPermissions(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && !EasyPermissions.hasPermissions(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            checkUpdate();
        }
    }

    /**
     * 初始化更新弹框
     */
    private void initUpdateDialog(String url) {
        boolean isForceUpdate = mForceUpdate == 1;
        // The forced flag is handed to the dialog so it can change its buttons.
        progressDialog = new UpdateDialog(this, isForceUpdate);
        progressDialog.show();
        // Touching outside the dialog does not dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        // 浏览器下载
        progressDialog.setOnBrowserDownloadListener(() -> startBrowserDownload(mPath));
        // 开始下载
        progressDialog.setOnButtonClickListener(new UpdateDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                progressDialog.setProgressVisible(true);
                // Folder and file name come from string resources; download gets the URL, the
                // relative folder and the name.
                String path = getString(R.string.download_path_f);
                String filename = getString(R.string.download_apk_name);
                String savePath = Environment.getExternalStorageDirectory() + File.separator + path + File.separator + filename;
                download(url, path, filename);
            }

            @Override
            public void onCancelClickListener() {
                progressDialog.dismiss();
                // When the update is forced, cancelling closes this screen; otherwise the app
                // continues to login.
                if (mForceUpdate == 1) {
                    finish();
                } else {
                    startMainpage();
                }
            }
        });
    }

    /**
     * 浏览器下载
     */
    private void startBrowserDownload(String path) {
        Intent intent = new Intent();
        // A VIEW intent with the package URL lets the system choose an app to open the link.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(path);
        intent.setData(content_url);
        startActivity(intent);
    }
}
