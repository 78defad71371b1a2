/*
 * Base activity that sends network tasks and delivers their outcomes to abstract hooks that
 * subclasses implement. executeRequest checks connectivity, posts a "before" message and hands the
 * task to a lazily created HttpUtil. One shared callback turns each transport outcome into a
 * Message for a Handler bound to the looper captured in onCreate, so every hook runs on that
 * looper's thread. The handler parses JSON replies; a reply with error code 100 queues the task
 * and triggers one automatic login. When that login succeeds, its token is written into every
 * queued task, the tasks are re-sent, and the queue is emptied.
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
import android.support.v4.app.FragmentActivity;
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

public abstract class NewHYNetFragmentActivity extends FragmentActivity {
	/**
	 * Created in onCreate, so requests must be made after onCreate has run; the shared callback
	 * also captures it on first use.
	 */
	private EventHandler eventHandler=null;
	private RequestCallBackIterFace callBackIterFace=null;
	protected Context mContext=null;
	private HttpUtil util=null;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 mContext=this;
		// Uses the calling thread's looper if it has one, otherwise the main looper; handleMessage
		// and all response hooks run on that looper's thread.
		if (Looper.myLooper()!= null) {
			eventHandler =new EventHandler(Looper.myLooper());
		} else if (Looper.getMainLooper()!= null) {
			eventHandler = new EventHandler(Looper.getMainLooper());
		} else {
			eventHandler = null;
		}
	}
	protected void onResponseBigData(NewHYTask task){

	}
	/**
	 * Returns false when there is no active network or when it is not connected.
	 */
	public boolean isCanConnectNetWorker(){
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}


	/**
	 * 执行任务，发送请求
	 * @param task
	 */
	public void executeRequest(NewHYTask task){
		// When offline, onResponseBefore and onResponseAfter are never called, and
		// onServerError(-2) runs right away on the caller's thread. If the task is an auto-login
		// request, the queue of waiting tasks is dropped first.
		if(isCanConnectNetWorker()) {
			beforeDoTask(task);
			doRequest(task);
		}else{
			eventHandler.clearIfAutoLogin(task);
			onServerError(task,-2);
		}
	}
	
	/**
	 * 在请求之前做的操作
	 * @param task
	 */
	private void beforeDoTask(NewHYTask task){
		// Posted rather than called directly, so onResponseBefore runs on the handler's thread on
		// a later loop turn.
		Message msg=new Message();
		msg.obj=task;
		msg.what=10;
		eventHandler.sendMessage(msg);
	}

	/**
	 * 执行请求
	 * @param task
	 */
	public void doRequest(NewHYTask task){
		// One HttpUtil is reused for all requests, which is why cancelRequest can cancel through
		// the same instance.
		if(util==null) util= new HttpUtil();
		// A task with an image map or attach params is uploaded. Otherwise a task whose service
		// isBig is downloaded, and its result comes back as a what=2 message. Every other task is
		// a JSON request.
		if(task.getImgFileMap()!=null){
			util.oKHttpFileUpload(mContext, task, getCallBackIterFace());
		}else if(task.getAttachParams()!=null){
			util.oKHttpFileUpload(mContext, task, getCallBackIterFace());
		}else{
			if(task.getService().isBig()){
				util.okhttpFileDownLoad(mContext, task, getCallBackIterFace());
			} else{
				util.okhttpRequestJsonStream(mContext, task, getCallBackIterFace());
			}
		}
	}
	protected void cancelRequest(){
		if(util!=null){
			util.cancelRequest();
		}
	}
	/**
	 * 获取网络请求回调
	 * @return
	 */
	public RequestCallBackIterFace getCallBackIterFace(){
		// Created once and reused for all requests, bound to whatever eventHandler holds at the
		// first call.
		if(callBackIterFace==null){
			callBackIterFace= new RequestCallBack(eventHandler);
		}
		return callBackIterFace;
	}
	/**
	 * 请求结束收到结果之后执行
	 */
	public abstract void onResponseAfter(NewHYTask task);
	/**
	 * 请求之前执行
	 */
	public abstract void onResponseBefore(NewHYTask task);
	/**
	 * 请求成功执行
	 */
	public abstract void onResponseSuccessful(NewHYTask task, BaseResult result);

	/**
	 * 本地异常，网络请求异常都要走这里
	 */
	public abstract void onServerError(NewHYTask task,int error_code);
	/**
	 * 服务器返回数据错误执行，返回的对象可以自己解析
	 */
	public abstract void onResponseError(NewHYTask task, BaseResult result);
	/**
	 * 自动登录
	 */
	public abstract void onAutoLogin(NewHYTask task,int error_code);
	/**
	 * 请求结果处理句柄
	 */
	class EventHandler extends Handler{
		/**
		 * Tasks that got error code 100 and are waiting for the auto-login reply; stays null until
		 * the first such task arrives.
		 */
		private ArrayList<NewHYTask> tasks=null;
		public EventHandler(Looper looper) {
			super(looper);
		}
		private void clearIfAutoLogin(NewHYTask task){
			// A task whose isThirdAutoLogin is "1" or "2" is a login request built by loginAuto.
			// Only that task's failure empties the queue.
			if(tasks!=null&&task!=null&&task.getParamsMap()!=null&&("1".equals(task.getParamsMap().get("isThirdAutoLogin"))||"2".equals(task.getParamsMap().get("isThirdAutoLogin")))){
				tasks.clear();
			}
		}
		@Override
		public void handleMessage(Message msg) {
			// Codes used: 10 before, 0 success, 2 big data, -3 failure, 3 cancel, 4 timeout, -2
			// offline.
			int type=msg.what;
			NewHYTask task=(NewHYTask) msg.obj;
			// Every message except "before" and "success" drops the waiting queue when it belongs
			// to an auto-login task.
			if(type!=10&&type!=0){
				clearIfAutoLogin(task);
			}
			switch (type) {
			case 10:
				onResponseBefore(task);
				break;
			case -2:
				onResponseAfter(task);
				onServerError(task,-2);
				break;
			case 0:
				onResponseAfter(task);
				String resultJson = task.getResult();
				// An empty body, or one containing an HTML page, is reported as -3 without being
				// parsed.
				if(TextUtils.isEmpty(resultJson)||resultJson.contains("<html>")){
					clearIfAutoLogin(task);
					onServerError(task, -3);
					break;
				}
				BaseResult result;
				try {
					result = task.parse(new JSONObject(resultJson));
				} catch (JSONException e) {
					clearIfAutoLogin(task);
					onServerError(task, -3);
					break;
				}
				if (result != null) {
					if (result.isResult()) {
						onResponseSuccessful(task,result);
						// Only the login task sent by loginAuto reaches this branch, which replays
						// the queued tasks.
						if("1".equals(task.getParamsMap().get("isThirdAutoLogin"))||"2".equals(task.getParamsMap().get("isThirdAutoLogin"))){
							if(tasks.size()>0){
								// 如果返回的token在对象里就用getObjects()，否则就是getData()
								if(result instanceof  DataParser){
									// In the DataParser case, the token is taken from the first
									// returned object and saved through saveUserInfo.
									DataParser<UserInfo> mResult= (DataParser) result;
									if(mResult!=null&&mResult.getObjects()!=null&&mResult.getObjects().size()>0){
										UserInfo userInfo=MyApplication.getInstance().getUserInfo();
										if(userInfo!=null){
											userInfo.setToken(mResult.getObjects().get(0).getToken());
											MyApplication.getInstance().saveUserInfo(userInfo);
										}
										// Each queued task has its "token" param replaced and is
										// sent again. If it gets code 100 again, it is queued
										// anew.
										for (NewHYTask tk : tasks) {
											tk.getParamsMap().put("token", mResult.getObjects().get(0).getToken());
											executeRequest(tk);
										}
									}
								}else{
									// In the other case, the token is the result's data string. It
									// is stored in preferences and in the user info; an empty
									// string re-sends nothing.
									String token=result.getData();
									if(!TextUtils.isEmpty(token)){
										SharedPreferencedUtils.getInstance(mContext).putString("token",token);
										// requests read the token from the stored UserInfo, so refresh it there too
										UserInfo userInfo=MyApplication.getInstance().getUserInfo();
										if(userInfo!=null){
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
							// The queue is cleared even when no token was found, so those tasks
							// are dropped. Re-sent tasks are unaffected because their replies
							// arrive later.
							tasks.clear();
						}
					}else{
						switch (result.getErrorcode()) {
						// Only the first task added to an empty queue starts a login. For example,
						// if three requests get 100, the sizes become 1, 2 and 3, and loginAuto
						// runs once.
						case 100:
							if (tasks == null) {
								tasks = new ArrayList<>();
							}
							tasks.add(task);
							if(tasks.size()<=1){
								loginAuto("1");
							}
							break;
                            case 1:
								// For an auto-login request, code 1 drops the queue and reports
								// through onAutoLogin; for any other request it is an ordinary
								// response error.
								if("1".equals(task.getParamsMap().get("isThirdAutoLogin"))||"2".equals(task.getParamsMap().get("isThirdAutoLogin"))) {
									tasks.clear();
									onAutoLogin(task,1);
								}else{
									onResponseError(task, result);
								}
								break;
						default:
							// Any other code is passed to onResponseError; if the task was an
							// auto-login request, the queue is dropped first.
							clearIfAutoLogin(task);
							onResponseError(task, result);
							break;
						}
					}
				}else {
					// A null parse result is treated like unparsable JSON and reported as -3.
					clearIfAutoLogin(task);
					onServerError(task, -3);
					break;
				}
				break;
			case 2:
				onResponseAfter(task);
				onResponseBigData(task);
				break;
			case -3:
				onResponseAfter(task);
				onServerError(task,-3);
				break;
			case 3:
				onResponseAfter(task);
				onServerError(task,3);
				break;
			case 4:
				onResponseAfter(task);
				onServerError(task, 4);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
	/**
	 * 网络请求回调类
	 */
	private class RequestCallBack implements RequestCallBackIterFace{
		/**
		 * 消息handler
		 */
		private EventHandler eventHandler=null;
		/**
		 * 构造函数。
		 * @param eventHandler
		 */
		public RequestCallBack(EventHandler eventHandler) {
			this.eventHandler=eventHandler;
		}
		/**
		 * 请求成功执行
		 */
		@Override
		public void onResponseSuc(NewHYTask task) {
			// Each transport callback posts a pooled Message carrying the task, so results are
			// handled on the handler's thread, not the network thread.
			Message msg=this.eventHandler.obtainMessage();
			msg.what=0;
			msg.obj=task;
			this.eventHandler.sendMessage(msg);
		}
		/**
		 * 请求失败
		 */
		@Override
		public void onResponseErr(NewHYTask task) {
			Message msg=this.eventHandler.obtainMessage();
			msg.what=-3;
			msg.obj=task;
			this.eventHandler.sendMessage(msg);
		}
		/**
		 * 返回大数据
		 */
		@Override
		public void onResponseBigData(NewHYTask task) {
			Message msg=this.eventHandler.obtainMessage();
			msg.what=2;
			msg.obj=task;
			this.eventHandler.sendMessage(msg);
		}
		/**
		 * 任务取消
		 */
		@Override
		public void onResponseCanceld(NewHYTask task) {
			Message msg=this.eventHandler.obtainMessage();
			msg.what=3;
			msg.obj=task;
			this.eventHandler.sendMessage(msg);
		}
		/**
		 * 请求超时
		 */
		@Override
		public void onConnectSocketTimeout(NewHYTask task) {
			Message msg=this.eventHandler.obtainMessage();
			msg.what=4;
			msg.obj=task;
			this.eventHandler.sendMessage(msg);
		}
	}
	/**
	 * 自动登录
	 */
	public void loginAuto(String keytype){
		// An empty stored type defaults to "0", which means a login with the stored name and
		// password. Types "1", "2" and "3" send the stored profile fields with empty credentials.
		// Any other type sends nothing, so queued tasks keep waiting.
		String loginType=SharedPreferencedUtils.getInstance(mContext).getString("type");
		NewLogUtil.debug("自动登录");
		if(TextUtils.isEmpty(loginType)){
			loginType="0";
		}
		if("0".equals(loginType)) {
			HashMap<String, String> params = new HashMap<>();
			params.put("loginName", SharedPreferencedUtils.getInstance(mContext).getString("loginName"));
			params.put("password", SharedPreferencedUtils.getInstance(mContext).getString("password"));
			params.put("devicetype", "1");
			params.put("type","0");
			// Only keytype "1" adds the marker that makes the handler replay the queue; "1" marks
			// the password login.
			if("1".equals(keytype)){
				params.put("isThirdAutoLogin","1");//1表示自动登录
			}
			NewHYTask taskAutoLogin = new LoginTask(RequestServiceList.CLIENT_LOGIN, params);
			executeRequest(taskAutoLogin);
		}else if("1".equals(loginType)||"2".equals(loginType)||"3".equals(loginType)){
			HashMap<String, String> params = new HashMap<>();
			params.put("loginName", "");
			params.put("password", "");
			params.put("devicetype", "1");
			// Sends the stored type, which the branch condition has already limited to "1", "2" or
			// "3".
			params.put("type",SharedPreferencedUtils.getInstance(mContext).getString("type"));
			params.put("forumID",SharedPreferencedUtils.getInstance(mContext).getString("forumID"));
			params.put("name",SharedPreferencedUtils.getInstance(mContext).getString("name"));
			params.put("photo",SharedPreferencedUtils.getInstance(mContext).getString("photo"));
			params.put("sex",SharedPreferencedUtils.getInstance(mContext).getString("sex"));
			if("1".equals(keytype)){
				// "2" marks the third-party login; the handler treats both markers the same.
				params.put("isThirdAutoLogin","2");//2表示第三方自动登录
			}
			NewHYTask taskThirdLogin = new LoginTask(RequestServiceList.CLIENT_LOGIN, params);
			executeRequest(taskThirdLogin);
		}
	}
}
