/*
 * Shows the installed app's version name and offers a button that starts an upgrade check through
 * the Bugly Beta library. Alongside that sits a handler-driven update path. dealUpdataData turns a
 * JSON server answer into a message code, the handler prompts on code 128, and VersionUpdate
 * downloads the APK from NewHYConfig.ROOT plus the returned address. requestStoragePermission and
 * onRequestPermissionsResult tie storage permission to that download, reusing the address kept in
 * UpdateURl. The NewHYTask callbacks are empty.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.VesionUpdate.ApkUpdateUtils;
import com.synenex.JZKFcanjiren.View.PhotoSelect.CommonMethod;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.config.NewHYConfig;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.tencent.bugly.beta.Beta;

import org.json.JSONException;
import org.json.JSONObject;

public class MineAboutActivity extends BaseActivity {

    private TitleView title_about;
    private TextView tv_checknew;
    /**
     * Holds the download address between the handler's prompt and the later download, whether that
     * starts from the dialog or from a granted permission request.
     */
    private String UpdateURl = "";
    /**
     * Created in requestStoragePermission. onRequestPermissionsResult uses it only for request
     * code 129, which only that method issues, so it is set by then.
     */
    private CommonMethod commonMethod;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.page_mine_about);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {

    }

    @Override
    public void onResponseAfter(NewHYTask task) {

    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {

    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {

    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {

    }

    @Override
    public void initViews() {
        title_about = (TitleView) findViewById(R.id.titleview_mine_about);
        // Both listeners are passed as null, so this screen attaches no title click handling of
        // its own.
        title_about.setOnTitleClik(null,null);
        tv_checknew = (TextView) findViewById(R.id.tv_mine_about_checknew);
        tv_checknew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckNewDialog();
            }
        });

        try {
            // The version name is looked up for this app's own package, so it matches the
            // installed build; if the lookup throws, the label keeps its layout text.
            PackageInfo packageInfo=getPackageManager().getPackageInfo(getPackageName(), 0);
            ((TextView)findViewById(R.id.tv_sversion)).setText("版本号"+packageInfo.versionName);
        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void setListener() {

    }

    //进行版本检查
    private void CheckNewDialog() {
        // The Beta check runs whatever the connectivity; the toast below is only an extra notice
        // when testConnectivityManager returns false.
        Beta.checkUpgrade(true, false);
        if (!testConnectivityManager()){
            ToastUtils.showShortToast(this,"当前未连接任何网络");
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only codes 128 and 131 have handling here; any other what value falls to default and
            // does nothing.
            switch (msg.what) {
                case 128:
                    // msg.obj carries the address string set by dealUpdataData. It is stored in
                    // the field so the yes callback and a later permission grant can read it.
                    UpdateURl = String.valueOf(msg.obj);
                    ChoiceTishiDialog("服务器有新版本,是否更新?", false, new OnChoiceDialogYes() {
                        @Override
                        public void onChoiceDialogYes(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            VersionUpdate(UpdateURl);
                        }
                    }, new OnChoiceDialogNo() {
                        @Override
                        public void onChoiceDialogNo(DialogInterface dialog, int id) {
                            ToastUtils.showShortToast(MineAboutActivity.this, "您稍后可以通过此功能进行手动更新");
                            dialog.dismiss();
                        }
                    });
                    break;
                case 131:
                    ToastUtils.showShortToast(MineAboutActivity.this, "您当前APP是最新版本");
                    new Gson();
                    break;
                default:
                    break;
            }
        }
    };

    private void dealUpdataData(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            // optBoolean gives false when result is missing, so such an answer takes the -2 path,
            // the same as a parse failure.
            boolean isSuccess = jsonObj.optBoolean("result");
            if (isSuccess) {
                Message msg = handler.obtainMessage();
                JSONObject jsonObject = jsonObj.optJSONObject("data");

                PackageInfo packageInfo = null;
                try {
                    packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The checks run in order: a forced update with a differing versionCode gives 129,
                // else isUpdate "1" gives 128, else 131. For example, isForce "0" and isUpdate "1"
                // yields 128 with the address in msg.obj.
                if ("1".equals(jsonObject.optString("isForce")) && packageInfo.versionCode != jsonObject.optInt("version")) {// 如果需要强制客户更新,而且没有装最新版本
                    msg.obj = jsonObject.optString("address");
                    msg.what = 129;
                } else if ("1".equals(jsonObject.optString("isUpdate"))) {// 如果需要更新
                    msg.what = 128;
                    msg.obj = jsonObject.optString("address");
                } else {// 不需要更新
                    msg.what = 131;
                }
            handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(-2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(-2);
        }

    }
    /**
     * 用于更新版本升级
     *
     * 检查下载服务是否可用（download service）
     */
    public void VersionUpdate(String URl) {
        // When canDownloadState returns false, the user is told, sent to showDownloadSetting, and
        // no download starts. Otherwise the APK URL is NewHYConfig.ROOT with the relative address
        // appended, and the app name string is passed along.
        if (!canDownloadState()) {
            Toast.makeText(this, "下载服务不可用,请您启用", Toast.LENGTH_SHORT).show();
            showDownloadSetting();
        } else {
            ApkUpdateUtils.download(this, NewHYConfig.ROOT + URl, getResources().getString(R.string.app_name));
        }
    }
    //请求读写存储权限
    public void requestStoragePermission(){
        commonMethod = new CommonMethod(this);
        // Runtime permission requests exist only from API 23; below that, nothing is asked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            // At most one request is made per call. Storage is asked first with code 129, and
            // camera is asked with code 130 only when storage is already granted.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},129);
            }else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},130);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 129:
                // Only the first result, write storage, is checked. On a grant, the download
                // resumes with the address kept in UpdateURl.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 用户同意授予权限
                    VersionUpdate(UpdateURl);
                } else {
                    // Both branches show the same settings dialog, so a plain refusal and a
                    // do-not-ask-again refusal are handled alike.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        commonMethod.dialogAndInset("读写手机存储权限");// 用户拒绝
                    } else {
                        commonMethod.dialogAndInset("读写手机存储权限");// 用户选择不再提醒
                    }
                }
                break;
            default:
                // Code 130 from the camera request, and any other code, goes to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
