/*
 * Shows one policy passed in as a PolicyInfoBean. BaseActivity.onCreate runs initViews,
 * getExtraParam and setListener; showPolicy then sets the title bar by keytype and fills the
 * title, subtitle, date, area, document number and HTML body. The body is wrapped in HTML_TEMPLATE
 * and loaded into the WebView; without a bean or a body, only the empty-state text shows. No
 * request is sent, so the network callbacks do nothing.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.PolicyInfoBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.NewUtil;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.config.NewHYConfig;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;

import java.io.Serializable;

/**
 * 政策详情：显示列表传来的 PolicyInfoBean（extra "bean"）的标题、发布日期、地区（政策等级）和正文（HTML）。
 * keytype "1" 为政策法规，"2" 为适配政策，只影响标题栏文字。
 */
public class ActivityPolicyContent extends BaseActivity {

    private TitleView mTitleView;
    private TextView mTvTitle;
    private TextView mTvSubtitle;
    private TextView mTvDate;
    private TextView mTvArea;
    private TextView mTvReference;
    private TextView mTvEmpty;
    private WebView mWebView;

    private PolicyInfoBean policyInfoBean = null;
    private String keytype;

    /** 正文外层的 HTML，###content### 替换为政策内容；图片按屏宽缩放 */
    private static final String HTML_TEMPLATE = "<html><head><meta charset=\"UTF-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
            + "<style>body{background:#ffffff;margin:0px;padding:10px;font-size:15px;color:#333333;line-height:1.6;word-wrap:break-word;}"
            + "img{max-width:100%;height:auto;} table{max-width:100%;}</style></head>"
            + "<body>###content###</body></html>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because BaseActivity.onCreate calls initViews,
        // which looks up these views.
        setContentView(R.layout.activity_policy_content);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, whose getExtraParam has already read the bean and keytype.
        showPolicy();
    }

    @Override
    public void initViews() {
        mTitleView = (TitleView) findViewById(R.id.titleview);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSubtitle = (TextView) findViewById(R.id.tv_policy_content_subtitle);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mTvReference = (TextView) findViewById(R.id.tv_policy_content_reference);
        mTvEmpty = (TextView) findViewById(R.id.tv_policy_content_empty);
        mWebView = (WebView) findViewById(R.id.wv_policy_content);
        // A wide viewport with overview mode lets the page scale to the screen width, together
        // with the viewport meta tag in the template.
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    public void getExtraParam() {
        Serializable extra = getIntent().getSerializableExtra("bean");
        // Anything other than a PolicyInfoBean, including a missing extra, leaves the bean null,
        // and showPolicy treats that as no content.
        if (extra instanceof PolicyInfoBean) {
            policyInfoBean = (PolicyInfoBean) extra;
        }
        keytype = getIntent().getStringExtra("keytype");
    }

    @Override
    public void setListener() {
        mTitleView.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        }, null);
    }

    /**
     * 把政策内容填到界面上；没有 bean 时只显示“暂无内容”。
     */
    public void showPolicy() {
        // Any other keytype, null included, gets the generic title.
        if ("2".equals(keytype)) {
            mTitleView.setTextName("适配政策详情");
        } else if ("1".equals(keytype)) {
            mTitleView.setTextName("政策法规详情");
        } else {
            mTitleView.setTextName("政策详情");
        }
        // Without a bean, the subtitle, document number and WebView are hidden and only the
        // empty-state text is shown.
        if (policyInfoBean == null) {
            mTvTitle.setText("");
            mTvSubtitle.setVisibility(View.GONE);
            mTvReference.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            return;
        }
        mTvTitle.setText(policyInfoBean.getTitle());
        if (TextUtils.isEmpty(policyInfoBean.getSubtitle())) {
            mTvSubtitle.setVisibility(View.GONE);
        } else {
            mTvSubtitle.setVisibility(View.VISIBLE);
            mTvSubtitle.setText(policyInfoBean.getSubtitle());
        }
        // 与列表一致，日期只显示前 10 位（yyyy-MM-dd）
        String date = policyInfoBean.getPublishDate();
        if (TextUtils.isEmpty(date)) {
            // An empty publish date falls back to the creation date. A value such as yyyy-MM-dd
            // HH:mm:ss keeps its first 10 characters below, and a null value prints as an empty
            // date.
            date = policyInfoBean.getCreateDate();
        }
        if (date == null) {
            date = "";
        } else if (date.length() > 10) {
            date = date.substring(0, 10);
        }
        mTvDate.setText("发布日期:" + date);
        // 地区取政策等级（国家/省/市/区县）
        String area = "";
        if (!TextUtils.isEmpty(policyInfoBean.getPolicyLevel())) {
            // The level code is mapped to its name through the PolicyLevel dictionary; a null
            // result prints as an empty area.
            area = NewUtil.keyNumToValues(mContext, policyInfoBean.getPolicyLevel(), "PolicyLevel");
        }
        mTvArea.setText("地区:" + (area == null ? "" : area));
        // Rows with no value are hidden rather than shown empty.
        if (TextUtils.isEmpty(policyInfoBean.getReference())) {
            mTvReference.setVisibility(View.GONE);
        } else {
            mTvReference.setVisibility(View.VISIBLE);
            mTvReference.setText("发文字号:" + policyInfoBean.getReference());
        }

        String content = policyInfoBean.getPolicyContent();
        if (TextUtils.isEmpty(content)) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            // 正文中的相对地址（如图片）以服务器根路径为基准
            mWebView.loadDataWithBaseURL(NewHYConfig.ROOT, HTML_TEMPLATE.replace("###content###", content),
                    "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy so no page load goes on
        // after the screen is gone.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * This screen sends no request, so the callbacks below have nothing to handle.
     */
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
}
