/*
 * Sends the app's requests through OkHttp and reports their outcome through
 * RequestCallBackIterFace. Each public request method first calls setCard, which rebuilds the
 * client. The rebuilt client trusts the certificate from the server.cer asset, uses a cookie jar,
 * and reuses the dispatcher of the previous client. The method then builds a JSON post, a
 * multipart upload or a plain download request from the NewHYTask and enqueues it. The callbacks
 * run on OkHttp's background threads and store results on the task before calling back.
 * cancelRequest cancels every pending call and drops the client, so the next request builds a
 * fresh one.
 */
package com.synenex.JZKFcanjiren.Utils.HttpUtils;

import android.content.Context;

import com.synenex.JZKFcanjiren.Utils.FileUtil;
import com.synenex.JZKFcanjiren.Utils.ImageUtil;
import com.synenex.JZKFcanjiren.Utils.JwtTokenUtil;
import com.synenex.JZKFcanjiren.Utils.NewLogUtil;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestCallBackIterFace;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

public class HttpUtil {
    /**
     * setCard stores the context here. The download callback later uses it to build its temp file,
     * and the cookie store is created with it.
     */
    private Context mContext;
    private OkHttpClient okhttpClient;


    private Request.Builder createBuilder() {
        return new Request.Builder().addHeader(
                "Authorization", "Bearer " + JwtTokenUtil.createToken());
    }


    /**
     * 功能：okhttp,请求方式：常规Post，以json流作为requestbody提交，接收响应数据为Json格式
     */
    public void okhttpRequestJsonStream( Context context, final NewHYTask task,final RequestCallBackIterFace callBackIterFace) {
        // setCard must run before okhttpClient is used, because it creates or replaces the client.
        // If setCard fails, the previous client, which may be null, stays in place.
        setCard(context);
        final RequestServiceList service = task.getService();
        //创建一个RequestBody(参数1：数据类型 参数2传递的json串)
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The body is the task's parameters serialized as JSON and sent as UTF-8 application/json.
        RequestBody body = RequestBody.create(JSON, task.getParams2Json());
        Request request = new Request.Builder()
                .url(service.getRequestPtah())
                .post(body)
                .build();
        NewLogUtil.debug("请求接口地址：" + service.getRequestPtah());
        NewLogUtil.debug("参数列表：" + task.getParams2Json());
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, so a receiver
        // that touches views must switch to the main thread itself.
        okhttpClient.newCall(request).enqueue(new Callback() {
            /**
             * 请求失败的处理
             *
             * @param call
             * @param e
             */
            @Override
            public void onFailure(Call call, IOException e) {
                // Timeouts are checked first, then cancellation. Any other IOException is reported
                // as a server error.
                if (e instanceof SocketTimeoutException) {
                    NewLogUtil.debug("链接超时");
                    callBackIterFace.onConnectSocketTimeout(task);
                } else if (call.isCanceled()) {
                    NewLogUtil.debug("网络访问取消");
                    callBackIterFace.onResponseCanceld(task);
                } else {
                    NewLogUtil.debug("服务器异常");
                    callBackIterFace.onResponseErr(task);
                }
            }

            /**
             * 响应成功的处理
             *
             * @param call
             * @param response
             * @throws IOException
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // The body is never read on this path, so the response is closed here to
                    // release the connection.
                    response.close();
                    callBackIterFace.onResponseErr(task);
                    return;
                }
                if (service.isBig()) {
                    InputStream is = response.body().byteStream();
                    FileUtil fileUtil = new FileUtil();
                    fileUtil.write2SDFromInput("DtgxFiles/", service.getFileName() + ".txt", is);
                    NewLogUtil.debug("写入文件DtgxFiles/" + service.getFileName() + ".txt成功");
                    callBackIterFace.onResponseBigData(task);
                } else {
                    // string() reads the whole body into memory and closes it. The text is stored
                    // on both the service and the task before onResponseSuc runs.
                    String result = response.body().string();
                    task.getService().setResult(result);
                    task.setResult(result);
                    // 成功回调
                    callBackIterFace.onResponseSuc(task);
                    NewLogUtil.debug("响应数据:" + result);
                }
            }
        });
    }


    /**
     * 功能：okhttpFileUpload,请求方式：Post，以"multipart/form-data"的方式提交一个包含文件资源的表单
     * 描述：可以提交包含文件在内的大数量表单数据请求。
     * 需要文件流传递数据到服务器
     */
    public void oKHttpFileUpload( Context context, final NewHYTask task,final RequestCallBackIterFace callBackIterFace) {
        setCard(context);
        //创建 RequestBody
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        //添加传递的文本参数
        HashMap<String, String> params = task.getParamsMap();
        // Values are declared as String, so the instanceof test only filters out nulls. A null
        // value is skipped instead of being added as a form field.
        for (String key : params.keySet()) {
            Object object = params.get(key);
            if (!(object instanceof String)) {
                continue;
            } else {
                builder.addFormDataPart(key, object.toString());
            }
        }
        //添加传递的图像文件
        HashMap<String,String> imgFileMap = task.getImgFileMap();
        for (String key : imgFileMap.keySet()) {
            Object object = imgFileMap.get(key);
            if (!(object instanceof String)) {
                continue;
            } else {
                File filePart = new File(imgFileMap.get(key).toString());
                RequestBody requestBodyFile = RequestBody.create(MediaType.parse("application/octet-stream"), filePart);
                // Every image is added under the same field name, "uploadify", with the file's own
                // name as its filename. The map key is not sent.
                builder.addFormDataPart("uploadify", filePart.getName(), requestBodyFile);
            }
        }
        /**
         * 此处添加传递的音频,视频,等附件，具体添加方式与图片一致
         */
        HashMap<String,String> fileMap = task.getAttachParams();
        for (String key : fileMap.keySet()) {
            Object object = fileMap.get(key);
            if (!(object instanceof String)) {
                continue;
            } else {
                File file = new File(fileMap.get(key).toString());
                RequestBody requestBodyFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                // Attachments use the same "uploadify" field as the images. Each file is read from
                // disk when OkHttp writes the request body, not here.
                builder.addFormDataPart("uploadify", file.getName(), requestBodyFile);
            }
        }
        NewLogUtil.debug("请求接口地址：" + task.getService().getRequestPtah());
        NewLogUtil.debug("参数列表：" + task.getParams2Json());
        RequestBody requestBody = builder.build();

//      创建Request
        Request request = new Request.Builder().url(task.getService().getRequestPtah()).post(requestBody).build();
//        将Request封装为Call
        okhttpClient.newCall(request).enqueue(new Callback() {
            /**
             * 请求失败的处理
             *
             * @param call
             * @param e
             */
            @Override
            public void onFailure(Call call, IOException e) {
                // This callback has no timeout branch, so an upload timeout is reported through
                // onResponseErr.
                if (call.isCanceled()) {
                    NewLogUtil.debug("网络访问取消");
                    callBackIterFace.onResponseCanceld(task);
                } else {
                    NewLogUtil.debug("服务器异常");
                    callBackIterFace.onResponseErr(task);
                }
            }

            /**
             * 响应成功的处理
             *
             * @param call
             * @param response
             * @throws IOException
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    callBackIterFace.onResponseErr(task);
                    return;
                }
                String result = response.body().string();
                task.getService().setResult(result);
                task.setResult(result);
                callBackIterFace.onResponseSuc(task);
                NewLogUtil.debug("响应数据:" + result);
            }
        });
    }

    /**
     * 功能：okhttpFileDownLoad，okhttp文件下载，适用于下载数据量较大的情况
     */
    public void okhttpFileDownLoad( Context context, final NewHYTask task,final RequestCallBackIterFace callBackIterFace) {
        setCard(context);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        HashMap<String, String> params = task.getParamsMap();
        // The download URL comes from the "path" entry of the task's parameters. The request below
        // sets no method, so OkHttp sends it as a GET.
        final String path = params.get("path");
        Request request = new Request.Builder()
                .url(path)
                .build();

        okhttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    NewLogUtil.debug("网络访问取消");
                    callBackIterFace.onResponseCanceld(task);
                } else {
                    NewLogUtil.debug("服务器异常");
                    callBackIterFace.onResponseErr(task);
                }
            }

            /**
             * 返回数据
             * @param call
             * @param response
             * @throws IOException
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // The body is copied to the file in chunks of up to 2048 bytes. The target file
                // comes from ImageUtil, based on mContext and the URL.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // 接收返回数据
                    if (!response.isSuccessful() ) {
                        // This return happens before any stream is opened, so the finally block
                        // has nothing to close.
                        callBackIterFace.onResponseErr(task);
                        return;
                    }
                    is = response.body().byteStream();
                    File file = ImageUtil.getTempFileNamePath(mContext, path);
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // 文件下载完成回调
                    NewLogUtil.debug("临时文件位置:" + file.getAbsolutePath());
                    // The absolute path of the downloaded file is stored on the task before
                    // onResponseBigData runs.
                    task.setTempFile(file.getAbsolutePath());
                    callBackIterFace.onResponseBigData(task);
                } catch (Exception e) {
                    // Any failure while creating, writing or flushing the file is reported through
                    // onResponseErr.
                    callBackIterFace.onResponseErr(task);
                } finally {
                    //关闭流
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // A failed close also calls onResponseErr, even when onResponseBigData
                            // has already run for the same task.
                            callBackIterFace.onResponseErr(task);
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            callBackIterFace.onResponseErr(task);
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces okhttpClient with a client configured for certificate pinning, cookies, timeouts
     * and the shared dispatcher. Any exception is only printed, and okhttpClient then keeps its
     * previous value.
     */
    private void setCard(Context context) {
        mContext = context;
        try {
            //创建X509工厂类
            CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");

            //创建一个默认类型的密钥库，并放入assets中的证书
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore, which must happen before an entry can
            // be added.
            keyStore.load(null);
            String certificatealias = Integer.toString(0);
            // The keystore holds a single entry, under alias "0", parsed from the server.cer
            // asset.
            keyStore.setCertificateEntry(certificatealias, cerFactory.generateCertificate(mContext.getAssets().open("server.cer")));
            //创建TLS协议的SSLContext对象
            SSLContext sSLContext = SSLContext.getInstance("TLS");

            //创建一个默认类型的TrustManagerFactory
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The trust managers built from this keystore accept only server chains that lead to
            // the certificate loaded above.
            tmf.init(keyStore);

            //完成SSLContext的初始化
            sSLContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            // Every setCard call creates a new jar and a new PersistentCookieStore. Received
            // cookies are added one by one for their URL, and null or empty lists are ignored.
            CookieJar cookieJar = new CookieJar() {
                private final PersistentCookieStore cookieStore = new PersistentCookieStore(mContext);

                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    if (cookies != null && cookies.size() > 0) {
                        for (Cookie item : cookies) {
                            cookieStore.add(url, item);
                        }
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies = cookieStore.get(url);
                    return cookies;
                }
            };
            // Connections time out after 10 seconds, and reads and writes after 20 seconds each.
            okhttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    // one dispatcher for all of this util's clients, so cancelRequest reaches every call
                    .dispatcher(okhttpClient == null ? new Dispatcher() : okhttpClient.dispatcher())
                    .sslSocketFactory(sSLContext.getSocketFactory())
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            // The check is delegated to OkHttp's standard verifier, so the host
                            // name must still match the server certificate.
                            return OkHostnameVerifier.INSTANCE.verify(s, sslSession);
                        }
                    })
                    .cookieJar(cookieJar)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 取消当前所有请求
     *
     */
    public void cancelRequest() {
        if (okhttpClient != null) {
            // cancelAll stops both queued and running calls. Their onFailure sees isCanceled and
            // reports onResponseCanceld, except on the JSON post, where a timeout is checked
            // first. Setting the client to null makes the next setCard create a new Dispatcher.
            okhttpClient.dispatcher().cancelAll();
            okhttpClient = null;
        }
    }
}
