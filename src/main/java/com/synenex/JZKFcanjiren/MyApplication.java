/*
 * Application subclass that keeps a static instance, starts third-party SDKs when the process
 * starts, and owns the greenDAO session used to store the logged-in user. attachBaseContext
 * installs MultiDex before onCreate runs. onCreate sets the instance first, then starts Bugly,
 * opens the database, creates the speech utility and starts the map SDK. The user helpers reach
 * the DAO through getInstance().getmDaoSession(), so they work only after onCreate has run.
 */
package com.synenex.JZKFcanjiren;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.SpeechUtility;
import com.synenex.JZKFcanjiren.Activity.HomeFragActivity;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.Utils.SharedPreferencedUtils;
import com.synenex.JZKFcanjiren.config.NewHYConfig;
import com.synenex.JZKFcanjiren.db.CustomOpenHelper;
import com.synenex.JZKFcanjiren.gen.DaoMaster;
import com.synenex.JZKFcanjiren.gen.DaoSession;
import com.synenex.JZKFcanjiren.gen.UserInfoDao;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.socialize.PlatformConfig;

import java.util.List;

import org.greenrobot.greendao.query.Query;

/**
 * 当前Application的配置
 *
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate assigns it; getInstance returns this field as is.
     */
    private static MyApplication instance = null;//本类的实例

    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase db;
    /**
     * 完成基础组件库的初始化工作
     */
    {
        // Instance initializer: runs when the Application object is constructed, before
        // attachBaseContext and onCreate, so the platform credentials are set before any screen
        // opens.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //微信 appid appsecret
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // QQ和Qzone appid appkey
    }

        @Override
        public void onCreate() {
            super.onCreate();

            // Assigned first so that any later startup code calling getInstance gets this object.
            instance = this;
            // 设置允许弹出提示
            Beta.canShowUpgradeActs.add(HomeFragActivity.class);

            //腾讯bugly平台
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            // Opens the database synchronously during startup, so getmDaoSession is non-null once
            // onCreate returns.
            initDataBase();
                // 参数间使用“,”分隔。
                // 设置你申请的应用appid
                StringBuffer param = new StringBuffer();
                param.append("appid=" + "YOUR_IFLYTEK_APP_ID");
                // Entries are joined with commas into one string of key=value pairs, passed to
                // createUtility.
                param.append(",");
                param.append("engine_mode=msc");
                SpeechUtility.createUtility(MyApplication.this.getApplicationContext(), param.toString());

                if(NewHYConfig.DEBUG) {
            }
                // Given the application context rather than a screen's context.
                SDKInitializer.initialize(getApplicationContext());
        }

    /**
     * 得到 DaoSession的实例
     *
     */
    public void initDataBase() {
        //得到一个SQLiteOpenHelper 对象
        mHelper = new CustomOpenHelper(this, "demo_db", null);

        //通过 SQLiteOpenHelper 对象得到一个可读可写的数据库
        db = mHelper.getWritableDatabase();

        //创建DaoMaster的一个对象
        mDaoMaster = new DaoMaster(db);

        //创建DaoSession的一个对象
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Returns null if initDataBase has not run yet.
     */
    public DaoSession getmDaoSession() {
        return mDaoSession;
    }

    /**
     * 查询用户对象
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = null;
        // Returns null when no login name is stored or no row matches.
        if(!TextUtils.isEmpty(SharedPreferencedUtils.getInstance(MyApplication.this.getApplicationContext()).getString("loginName"))) {
            UserInfoDao userInfoDao = MyApplication.getInstance().getmDaoSession().getUserInfoDao();
            String loginName = SharedPreferencedUtils.getInstance(MyApplication.this.getApplicationContext()).getString("loginName");
            // Matches rows whose Username equals the stored loginName; if several match, the first
            // in the list is returned.
            Query<UserInfo> query = userInfoDao.queryBuilder().where(UserInfoDao.Properties.Username.eq(loginName)).build();
            List<UserInfo> userInfoList = query.list();
            if (userInfoList != null && userInfoList.size() > 0) {
                userInfo = userInfoList.get(0);
            }
        }
        return userInfo;
    }

    /**
     * 保存用户对象
     */
    public boolean saveUserInfo(UserInfo userInfo) {
        UserInfoDao userInfoDao = MyApplication.getInstance().getmDaoSession().getUserInfoDao();
        // username is unique, so a new login replaces that user's row instead of adding one
        long rowId = userInfoDao.insertOrReplace(userInfo);
        // The row id returned by insertOrReplace counts as success only when above 0.
        return rowId > 0;
    }

    /**
     * 更新用户对象
     */
    public void updateUserInfo(UserInfo userInfo) {
        UserInfoDao userInfoDao = MyApplication.getInstance().getmDaoSession().getUserInfoDao();
        // greenDAO's update finds the row by its primary key, so userInfo must carry the key of an
        // existing row.
        userInfoDao.update(userInfo);
    }

    /**
     * 删除所有用户相关信息
     */
    public void deleteUserInfo() {
        UserInfoDao userInfoDao = MyApplication.getInstance().getmDaoSession().getUserInfoDao();
        // Removes every UserInfo row, not only the current user's.
        userInfoDao.deleteAll();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can be loaded before
        // onCreate.
        MultiDex.install(this);
    }

    /**
     * 实例化当前的Application
     */
    public static MyApplication getInstance() {
        return instance;
    }

}
