/*
 * Fragment base that sends NewHYTask requests through one HttpUtil, with the hosting activity as
 * context, and passes each result to abstract callbacks on a Handler built in onCreate.
 * executeRequest checks connectivity, then, holding the fragment's lock, queues message 10 and
 * starts the request. RequestCallBack posts HttpUtil's results as messages to EventHandler. A
 * response with error code 100 is queued, and the first queued one makes the handler send a marked
 * login itself. When that login succeeds, the new token is stored and the queue resent; when it
 * fails, the queue is emptied and the waiting tasks get no callback of their own.
 */
package com.synenex.JZKFcanjiren;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.Utils.HttpUtils.HttpUtil;
import com.synenex.JZKFcanjiren.Utils.NewLogUtil;
import com.synenex.JZKFcanjiren.Utils.SharedPreferencedUtils;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.LoginTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestCallBackIterFace;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NewHYNetFragment extends Fragment {

    /**
     * Built in onCreate on the calling thread's looper, else the main looper, and null until then;
     * clearQueueIfAutoLogin does nothing while it is null.
     */
    private EventHandler eventHandler = null;

    private RequestCallBackIterFace callBackIterFace = null;

    protected Context mContext = null;

    /**
     * Created by the first doRequest and reused, so cancelRequest reaches the request it started;
     * before that, cancelRequest does nothing.
     */
    private HttpUtil util = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as context for connectivity checks, HttpUtil and
        // preferences, so requests must wait until onCreate has run.
        mContext = getActivity();
        if (null != Looper.myLooper()) {
            eventHandler = new EventHandler(Looper.myLooper());
        } else if (null != Looper.getMainLooper()) {
            eventHandler = new EventHandler(Looper.getMainLooper());
        } else {
            eventHandler = null;
        }

    }

    public abstract void onResponseSuccessful(NewHYTask task, BaseResult result);

    public abstract void onResponseError(NewHYTask task, BaseResult baseResult);

    /**
     * errorCode is -2 for no network, -3 for a failed request or an empty, HTML or unparseable
     * body, 3 for a cancelled request and 4 for a socket timeout.
     */
    public abstract void onServerError(NewHYTask task, int errorCode);

    public abstract void onResponseBefore(NewHYTask task);

    /**
     * Runs for each result message before any parsing, so it also runs when the body turns out to
     * be unusable.
     */
    public abstract void onResponseAfter(NewHYTask task);

    /**
     * 表示是大数据量请求 默认实现
     */
    protected void onResponseBigData(NewHYTask requestTask) {
    }

    /**
     * True only when ConnectivityManager, reached through mContext, reports an active network that
     * is connected.
     */
    public boolean isCanConnectNetWorker() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Without a network, the waiting queue is first emptied if this is the marked login, and
     * onServerError(-2) is then called on the calling thread, with no onResponseBefore or
     * onResponseAfter.
     */
    public void executeRequest(NewHYTask requestTask) {
        if (isCanConnectNetWorker()) {
            // Holding the fragment's own monitor keeps the queuing of message 10 and the start of
            // the request together when several threads call executeRequest.
            synchronized (this) {
                beforeDoTask(requestTask);
                doRequest(requestTask);
            }
        } else {
            // no network
            clearQueueIfAutoLogin(requestTask);
            onServerError(requestTask, -2);
        }
    }

    /**
     * Empties the re-login queue only when the task is a login marked isThirdAutoLogin "1" or "2";
     * a null handler, queue, task or params map leaves everything as it is. The waiting tasks are
     * dropped without callbacks.
     */
    private void clearQueueIfAutoLogin(NewHYTask task) {
        if (eventHandler == null || eventHandler.tasks == null || task == null || task.getParamsMap() == null)
            return;
        Object flag = task.getParamsMap().get("isThirdAutoLogin");
        if ("1".equals(flag) || "2".equals(flag))
            eventHandler.tasks.clear();
    }

    private void beforeDoTask(NewHYTask requestTask) {
        Message msg = new Message();
        msg.obj = requestTask;
        msg.what = 10;
        eventHandler.sendMessage(msg);
    }

    /**
     * The first matching rule decides: an image file map or attach params means upload even for a
     * big service, a big service means download, and anything else is a JSON request. Calling it
     * directly skips the connectivity check and message 10.
     */
    public void doRequest(NewHYTask requestTask) {
        if (util == null) util = new HttpUtil();
        if (requestTask.getImgFileMap() != null) {
            util.oKHttpFileUpload(mContext, requestTask, getCallBackIterFace());
        } else if (requestTask.getAttachParams() != null) {
            util.oKHttpFileUpload(mContext, requestTask, getCallBackIterFace());
        } else if (requestTask.getService().isBig()) {
            util.okhttpFileDownLoad(mContext, requestTask, getCallBackIterFace());
        } else {
            util.okhttpRequestJsonStream(mContext, requestTask, getCallBackIterFace());
        }
    }

    protected void cancelRequest() {
        if (util != null)
            util.cancelRequest();
    }

    /**
     * Built once with the handler that exists at that moment and shared by every request.
     */
    public RequestCallBackIterFace getCallBackIterFace() {
        if (callBackIterFace == null) {
            callBackIterFace = new RequestCallBack(eventHandler);
        }
        return callBackIterFace;
    }

    class EventHandler extends Handler {

        /**
         * Holds the requests that got error code 100 and wait for the marked login. It stays null
         * until the first such response.
         */
        private ArrayList<NewHYTask> tasks = null;

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int type = msg.what;
            NewHYTask requestTask = (NewHYTask) msg.obj;
            // Every message except 10 and 0 first empties the queue when it belongs to the marked
            // login, so a cancelled, failed, timed-out or big-data login leaves nothing waiting.
            // Example: the login times out, message 4 empties the queue, and the next code-100
            // response finds it empty and sends a new login.
            if (type != 10 && type != 0) {
                clearQueueIfAutoLogin(requestTask);
            }
            switch (type) {
                // before the request is sent
                case 10: {
                    onResponseBefore(requestTask);
                    break;
                }
                // response received
                case 0: {
                    onResponseAfter(requestTask);
                    String result_json = requestTask.getResult();
                    // An empty body, or one containing "<html>", is reported as -3 without
                    // parsing.
                    if (!TextUtils.isEmpty(result_json) && !result_json.contains("<html>")) {
                        JSONObject json = null;
                        BaseResult result;
                        try {
                            json = new JSONObject(result_json);
                            result = requestTask.parse(json);
                        } catch (JSONException e) {
                            // A JSONException empties the queue for the marked login, reports -3
                            // and returns before super.handleMessage.
                            clearQueueIfAutoLogin(requestTask);
                            onServerError(requestTask, -3);
                            return;
                        }
                        if (result != null) {
                            if (result.isResult()) {
                                onResponseSuccessful(requestTask, result);
                                // an automatic re-login succeeded: resend the queued tasks with the new token
                                if ("1".equals(requestTask.getParamsMap().get("isThirdAutoLogin")) || "2".equals(requestTask.getParamsMap().get("isThirdAutoLogin"))) {
                                    if (tasks.size() > 0) {
                                        if (result instanceof DataParser) {
                                            DataParser<UserInfo> mResult = (DataParser<UserInfo>) result;
                                            if (mResult != null && mResult.getObjects() != null && mResult.getObjects().size() > 0) {
                                                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                                                if (userInfo != null) {
                                                    userInfo.setToken(mResult.getObjects().get(0).getToken());
                                                    MyApplication.getInstance().saveUserInfo(userInfo);
                                                }
                                                for (NewHYTask tk : tasks) {
                                                    tk.getParamsMap().put("token", mResult.getObjects().get(0).getToken());
                                                    executeRequest(tk);
                                                }
                                            }
                                        } else {
                                            String token = result.getData();
                                            if (!TextUtils.isEmpty(token)) {
                                                SharedPreferencedUtils.getInstance(mContext).putString("token", token);
                                                // requests read the token from the stored UserInfo, so refresh it there too
                                                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                                                if (userInfo != null) {
                                                    userInfo.setToken(token);
                                                    MyApplication.getInstance().updateUserInfo(userInfo);
                                                }
                                                for (NewHYTask tk : tasks) {
                                                    tk.getParamsMap().put("token", token);
                                                    executeRequest(tk);
                                                }
                                            }
                                        }
                                    }
                                    // Emptied even when no token was found, in which case the
                                    // waiting tasks get no further callback.
                                    tasks.clear();
                                }
                            } else {
                                switch (result.getErrorcode()) {
                                    case 1: {
                                        // Error code 1 on a normal task goes to onResponseError.
                                        // On the marked login, it empties the queue and passes the
                                        // login task to onAutoLogin with 1.
                                        if (!"1".equals(requestTask.getParamsMap().get("isThirdAutoLogin")) && !"2".equals(requestTask.getParamsMap().get("isThirdAutoLogin"))) {
                                            onResponseError(requestTask, result);
                                        } else {
                                            tasks.clear();
                                            onAutoLogin(requestTask, 1);
                                        }
                                        break;
                                    }
                                    // queue the task and log in again once
                                    case 100: {
                                        // Example: three requests return 100 in turn. The first
                                        // makes the size 1 and sends one login; the other two only
                                        // wait, and all three are resent when that login succeeds.
                                        if (tasks == null) {
                                            tasks = new ArrayList<NewHYTask>();
                                        }
                                        tasks.add(requestTask);
                                        // The login is built from saved preferences. An empty or
                                        // "0" type uses the saved loginName and password and is
                                        // marked "1". Types "1" to "3" send empty credentials with
                                        // the saved type, forumID, name, photo and sex and are
                                        // marked "2". Any other type sends nothing.
                                        if (tasks.size() <= 1) {
                                            String loginType = SharedPreferencedUtils.getInstance(mContext).getString("type");
                                            NewLogUtil.debug("自动登录");
                                            if (TextUtils.isEmpty(loginType))
                                                loginType = "0";
                                            if ("0".equals(loginType)) {
                                                HashMap<String, String> params = new HashMap<>();
                                                params.put("loginName", SharedPreferencedUtils.getInstance(mContext).getString("loginName"));
                                                params.put("password", SharedPreferencedUtils.getInstance(mContext).getString("password"));
                                                params.put("type", "0");
                                                params.put("devicetype", "1");
                                                params.put("isThirdAutoLogin", "1");
                                                NewHYTask taskAutoLogin = new LoginTask(RequestServiceList.CLIENT_LOGIN, params);
                                                executeRequest(taskAutoLogin);
                                            } else if ("1".equals(loginType) || "2".equals(loginType) || "3".equals(loginType)) {
                                                //自动登录
                                                HashMap<String, String> params = new HashMap<>();
                                                params.put("loginName", "");
                                                params.put("password", "");
                                                params.put("type", SharedPreferencedUtils.getInstance(mContext).getString("type"));
                                                params.put("forumID", SharedPreferencedUtils.getInstance(mContext).getString("forumID"));
                                                params.put("name", SharedPreferencedUtils.getInstance(mContext).getString("name"));
                                                params.put("photo", SharedPreferencedUtils.getInstance(mContext).getString("photo"));
                                                params.put("sex", SharedPreferencedUtils.getInstance(mContext).getString("sex"));
                                                params.put("isThirdAutoLogin", "2");
                                                params.put("devicetype", "1");
                                                NewHYTask taskThirdLogin = new LoginTask(RequestServiceList.CLIENT_LOGIN, params);
                                                executeRequest(taskThirdLogin);
                                            }
                                        }
                                        break;
                                    }
                                    default: {
                                        // Any other error code empties the queue if this was the
                                        // marked login, then goes to onResponseError.
                                        clearQueueIfAutoLogin(requestTask);
                                        onResponseError(requestTask, result);
                                    }
                                }
                            }
                        } else {
                            // A null parse result counts as a failure: the queue is emptied for
                            // the marked login, then -3 is reported.
                            clearQueueIfAutoLogin(requestTask);
                            onServerError(requestTask, -3);
                        }
                    } else {
                        clearQueueIfAutoLogin(requestTask);
                        onServerError(requestTask, -3);
                    }
                    break;
                }
                // big-data response
                case 2: {
                    // A big-data result skips parsing; the queue was already handled before the
                    // switch.
                    onResponseAfter(requestTask);
                    onResponseBigData(requestTask);
                    break;
                }
                // cancelled
                case 3: {
                    // Cancel, request error, timeout and no-network messages each run
                    // onResponseAfter and pass their own code to onServerError.
                    onResponseAfter(requestTask);
                    onServerError(requestTask, 3);
                    break;
                }
                // request error
                case -3: {
                    onResponseAfter(requestTask);
                    onServerError(requestTask, -3);
                    break;
                }
                // socket timeout
                case 4: {
                    onResponseAfter(requestTask);
                    onServerError(requestTask, 4);
                    break;
                }
                // no network
                case -2: {
                    onResponseAfter(requestTask);
                    onServerError(requestTask, -2);
                    break;
                }
                default: {

                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Each HttpUtil event only becomes a pooled message with its code (success 0, error -3, big
     * data 2, cancelled 3, timeout 4), so handling runs on the handler's thread whatever thread
     * HttpUtil calls from.
     */
    private class RequestCallBack implements RequestCallBackIterFace {

        private EventHandler eventHandler = null;

        public RequestCallBack(EventHandler eventHandler) {
            this.eventHandler = eventHandler;
        }

        @Override
        public void onResponseSuc(NewHYTask requestTask) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 0;
            msg.obj = requestTask;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onResponseErr(NewHYTask requestTask) {
            Message msg = eventHandler.obtainMessage();
            msg.what = -3;
            msg.obj = requestTask;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onResponseBigData(NewHYTask requestTask) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 2;
            msg.obj = requestTask;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onResponseCanceld(NewHYTask requestTask) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 3;
            msg.obj = requestTask;
            eventHandler.sendMessage(msg);
        }

        @Override
        public void onConnectSocketTimeout(NewHYTask requestTask) {
            Message msg = eventHandler.obtainMessage();
            msg.what = 4;
            msg.obj = requestTask;
            eventHandler.sendMessage(msg);
        }
    }

    /**
     * Called only when the marked login returns error code 1, after the queue has been emptied.
     */
    public abstract void onAutoLogin(NewHYTask requestTask, int error);


}
