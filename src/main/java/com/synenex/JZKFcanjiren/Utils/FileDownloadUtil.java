/*
 * Downloads one file from a URL into the NF folder on external storage behind a horizontal
 * progress dialog, then opens it. startDownLoadFile stores the URL and name in outer fields and
 * starts an inner AsyncTask. onPreExecute shows the dialog, doInBackground settles the file name,
 * streams the bytes and publishes a percentage, and onPostExecute launches the Intent from
 * AndroidFileDownloadUtil.openFile or shows a failure toast. A second start overwrites those
 * shared fields and the task reference.
 */
package com.synenex.JZKFcanjiren.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 *
 * 下载文件，完成后打开
 *
 */
public class FileDownloadUtil {

    /**
     * Used on the UI thread to build the dialog and toasts and to start the activity that opens
     * the file.
     */
    private Context context;
    private String urlDownload;//下载文件的url地址
    private String newFilePath;//新的文件的本地路径
    private String newFilename;//新的文件名
    private FileDownloadTask filedownloadtask;//文件下载类的任务


    /**
     *
     * @param url 要下载的文件的url地址
     * @param filename 要下载的文件在本地显示的文件名
     */
    public void startDownLoadFile(String url, String filename) {

        this.urlDownload = url;
        this.newFilename = filename;

        filedownloadtask = new FileDownloadTask();
        filedownloadtask.execute();

    }


    /**
     * Cancels with interruption allowed. If no download was ever started, the task reference is
     * null and the resulting exception is only printed.
     */
    public void stopDownLoadFile() {

        try {

            filedownloadtask.cancel(true);

        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public FileDownloadUtil(Context context) {

        super();

        this.context = context;

    }


    class FileDownloadTask extends AsyncTask<Object, Integer, String> {

        private ProgressDialog dialog = null;
        /**
         * Starts true and is cleared by any exception in doInBackground, so onPostExecute needs
         * only this flag to choose between opening the file and reporting failure.
         */
        private boolean downsuccess = true;//是否下载成功

        int progress = 0;
        private int res;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(context);
            dialog.setTitle("正在下载...");
            dialog.setIndeterminate(false);// 设置进度条是否不明确
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条的样式
            dialog.setProgress(0);//设置一开始进度条的进度
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }

        @Override
        protected String doInBackground(Object... params) {

            try {

                // 加入文件名
                if (newFilename == null || newFilename.length() == 0 || !newFilename.contains(".")) {

                    // A name that is null, empty or has no dot is replaced by the last URL path
                    // segment, URL-encoded, so a URL ending in /files/a b.pdf yields a+b.pdf.
                    newFilename = URLEncoder.encode(urlDownload.substring(urlDownload.lastIndexOf("/") + 1));//对新的文件名采用UTF-8的编码方式

                }

                String dirName = Environment.getExternalStorageDirectory() + "/NF/";

                File f = new File(dirName);
                if (!f.exists()) {
                    f.mkdir();
                }

                File target = new File(dirName, newFilename);
                // Comparing canonical paths rejects names such as ../x.pdf that resolve outside
                // NF. The IOException lands in the outer catch, so the download counts as failed.
                if (!target.getCanonicalPath().startsWith(f.getCanonicalPath() + File.separator)) {
                    throw new IOException("文件路径不在下载目录内: " + newFilename);
                }

                newFilePath = dirName + newFilename;

                URL url = new URL(urlDownload);
                URLConnection con = url.openConnection();
                int contentLength = con.getContentLength();

                System.out.println("长度 :" + contentLength);

                InputStream is = con.getInputStream();
                byte[] bs = new byte[1024];

                int len;
                int currentlength = 0;

                OutputStream os = null;
                try {
                    os = new FileOutputStream(newFilePath);

                    // 开始读取
                    while ((len = is.read(bs)) != -1) {

                        os.write(bs, 0, len);

                        currentlength += len;
                        // The 100L makes the product a long, so large files do not overflow int:
                        // 30,000,000 bytes read of 60,000,000 gives 3,000,000,000 / 60,000,000 =
                        // 50.
                        progress = (int) ((currentlength * 100L) / contentLength);
                        publishProgress(progress, currentlength);
                    }
                } finally {
                    // 完毕，关闭所有链接
                    try {
                        // The nested finally closes the input stream even when closing the file
                        // stream throws.
                        if (os != null) {
                            os.close();
                        }
                    } finally {
                        is.close();
                    }
                }

            } catch (Exception e) {

                e.printStackTrace();
                downsuccess = false;

            }


            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {

            // Only the first published value, the percentage, drives the bar.
            dialog.setProgress(progresses[0]);

        }

        @Override
        protected void onPostExecute(String result) {

            if (downsuccess) {
                // 更新界面
                Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
                dialog.setMessage("下载完成");
                dialog.dismiss();

                AndroidFileDownloadUtil fil = new AndroidFileDownloadUtil();
                Intent openIntent = fil.openFile(context, newFilePath);
                context.startActivity(openIntent);

            }

            else {
                dialog.dismiss();
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
