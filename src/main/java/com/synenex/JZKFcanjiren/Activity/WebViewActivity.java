/*
 * Displays a bundled HTML page from the app assets, chosen by the "type" Intent extra: "1" is the
 * privacy agreement and "2" the registration statement, each with a matching title. A progress bar
 * follows page loading and hides at 100 percent, and long presses on the page are swallowed. For
 * type "3", Back asks for confirmation and closes with RESULT_OK, while other types use the
 * default back handling. On destroy the WebView is detached and destroyed.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.View.NewWebView;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;

/**
 * 显示本地协议网页
 */
public class WebViewActivity extends BaseActivity implements NewWebView.OnWebViewCallBackImpl {

	private NewWebView webview;
	private TitleView title_ysxy;
	/**
	 * Set from the Intent by getExtraParam; it selects both the page and the title, and any value
	 * other than "1" or "2" leaves the page empty and the title unchanged.
	 */
	private String  type;
	private ProgressBar mBar=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.page_mine_xsxieyi);
		super.onCreate(savedInstanceState);
		// type and webview are read here, so getExtraParam and initViews must have run before this
		// line.
		if ("1".equals(type)){
			webview.loadUrl("file:///android_asset/" + "xieyi.html");
		}else if ("2".equals(type)){
			webview.loadUrl("file:///android_asset/" + "reg.html");
		}
	}

	@Override
	public void onSuccess(WebView view, String url) {

	}

	@Override
	public void onError(WebView view, WebResourceRequest request, WebResourceError error) {

	}
	/**
	 * WebView设置
	 */
	public void initWebView(){
		webview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the load is complete and the bar is hidden; each lower value shows the
				// bar and sets the current progress.
				if (newProgress==100){
					mBar.setVisibility(View.GONE);
				}else {
					mBar.setVisibility(View.VISIBLE);
					mBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		webview.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the WebView's own long-press
				// handling, such as text selection, does not start.
				return true;
			}
		});
	}

	@Override
	public void initViews() {
		mBar= (ProgressBar) findViewById(R.id.myProgressBar);
		title_ysxy = (TitleView) findViewById(R.id.titleview_mine_ysxy);
		webview = (NewWebView) findViewById(R.id.webview);
		// initWebView uses mBar and webview, so it must stay after both lookups.
		initWebView();
	}

	@Override
	public void getExtraParam() {
		type=getIntent().getStringExtra("type");
	}

	@Override
	public void setListener() {
		if ("1".equals(type)){
			title_ysxy.setTextName("隐私协议");
		}else if ("2".equals(type)){
			title_ysxy.setTextName("注册声明");
		}
		title_ysxy.setOnTitleClik(new TitleView.BackListenner() {

			@Override
			public void BackSet() {
				WebViewActivity.this.finish();
			}
		}, null);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((KeyEvent.KEYCODE_BACK == event.getKeyCode())){
			// Only type "3" overrides Back; other types fall through to the default key handling.
			if ("3".equals(type)){
				ChoiceTishiDialog("确定退出需求调查?", false, new OnChoiceDialogYes() {
					@Override
					public void onChoiceDialogYes(DialogInterface dialog, int which) {
						// Confirming returns RESULT_OK before closing; cancelling leaves the page
						// open.
						WebViewActivity.this.setResult(RESULT_OK);
						finish();
					}
				}, new OnChoiceDialogNo() {
					@Override
					public void onChoiceDialogNo(DialogInterface dialog, int which) {

					}
				});
				// Consumes the Back key, so the activity stays open until the user answers the
				// dialog.
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webview!=null){
			// The WebView is removed from its parent before it is destroyed, and the field is then
			// nulled so a second pass skips this block.
			webview.removeAllViews();
			((ViewGroup)(webview.getParent())).removeView(webview);
			webview.setTag(null);
			webview.clearHistory();
			webview.destroy();
			webview=null;
		}
	}
}
