package com.synenex.JZKFcanjiren.Utils.VesionUpdate;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

/**
 * Downloads a new APK through the system DownloadManager. The download shows in the notification
 * bar; tapping the finished notification starts the installer.
 */
public class ApkUpdateUtils {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Queues the download of url into the app's external Download directory as "<title>.apk",
     * with title as the notification title. A URL the DownloadManager does not accept shows a
     * toast instead.
     */
    public static void download(Context context, String url, String title) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            Toast.makeText(context, "下载服务不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(title);
            request.setDescription("正在下载" + title);
            request.setMimeType(APK_MIME_TYPE);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, title + ".apk");
            manager.enqueue(request);
            Toast.makeText(context, "已开始下载新版本", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "下载地址无效", Toast.LENGTH_SHORT).show();
        }
    }
}
