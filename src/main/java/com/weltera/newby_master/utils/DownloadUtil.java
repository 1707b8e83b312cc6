/*
 * Downloads a URL with OkHttp and streams the body into a file under the external storage root,
 * reporting progress, success or failure through OnDownloadListener. get returns one shared
 * instance, so every download goes through the same OkHttpClient. Because the listener runs off
 * the main thread, any UI updates it makes must be posted to the main thread.
 */
package com.weltera.newby_master.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用OkHttp下载文件到 SD卡/saveDir/fileName，回调在后台线程
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    /**
     * One client shared by all downloads, so they share OkHttp's connection pool and dispatcher.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url      下载地址
     * @param saveDir  SD卡下的目录
     * @param fileName 文件名
     */
    public void download(String url, String saveDir, String fileName, OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Non-2xx statuses are reported with the code, for example "下载失败：404". The
                // response is closed here because the try-with-resources below is never reached.
                if (!response.isSuccessful()) {
                    listener.onDownloadFailed("下载失败：" + response.code());
                    response.close();
                    return;
                }
                File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                // The directory is created first so FileOutputStream can create the file. An
                // existing file with the same name is overwritten.
                FileUtils.setMkdir(dir.getPath());
                File file = new File(dir, fileName);
                // contentLength is -1 when the server sends no length, and that turns off the
                // progress reports below.
                long total = response.body().contentLength();
                try (InputStream is = response.body().byteStream();
                     FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buf = new byte[4096];
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Multiplying before dividing keeps precision in long arithmetic: 1500
                            // of 6000 bytes gives 150000 / 6000 = 25. The same percentage can be
                            // reported several times in a row.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                    // Success is reported inside the try block, so the file stream is closed only
                    // after onDownloadSuccess returns; the flush above pushes out any buffered
                    // data first.
                    listener.onDownloadSuccess(file.getPath());
                } catch (IOException e) {
                    // A read or write error leaves the partly written file in place.
                    listener.onDownloadFailed(e.getMessage());
                } finally {
                    // Closing the response releases the connection, whether the copy succeeded or
                    // failed.
                    response.close();
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed(String errorInfo);
    }
}
