/*
 * A WebView that applies the same settings in every constructor and keeps link navigation inside
 * itself. init takes the hosting Context as the callback when it implements OnWebViewCallBackImpl.
 * The installed WebViewClient then reports finished pages and main-frame load errors to that
 * callback.
 */
package com.synenex.JZKFcanjiren.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * description: 预先配置好的 WebView
 * <p>
 * Pages open inside this view (not in an external browser). When the hosting context implements
 * OnWebViewCallBackImpl it is told when a page has finished loading and when loading the main
 * page failed.
 */
public class NewWebView extends WebView {

    private OnWebViewCallBackImpl callBack;

    public NewWebView(Context context) {
        super(context);
        init(context);
    }

    public NewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        // If the context does not implement the interface, callBack stays null and both events are
        // skipped.
        if (context instanceof OnWebViewCallBackImpl) {
            callBack = (OnWebViewCallBackImpl) context;
        }
        WebSettings settings = getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }
        // The client is set once here, so a later setWebViewClient call from outside would replace
        // both the in-view navigation and the callbacks.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps every link inside it
                // rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onSuccess is sent for every finished page, with no check of whether an error was
                // reported for that page.
                if (callBack != null) {
                    callBack.onSuccess(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources such as images or scripts are ignored. Only a failure
                // of the main document, or one with a null request, reaches onError.
                if (callBack != null && (request == null || request.isForMainFrame())) {
                    callBack.onError(view, request, error);
                }
            }
        });
    }

    public interface OnWebViewCallBackImpl {
        void onSuccess(WebView view, String url);

        void onError(WebView view, WebResourceRequest request, WebResourceError error);
    }
}
