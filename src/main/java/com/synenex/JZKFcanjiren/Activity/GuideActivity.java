/*
 * Shows the guide layout. Its enter button opens HomeFragActivity and finishes this screen, so
 * Back does not return to the guide.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.synenex.JZKFcanjiren.R;

/**
 * 引导页（SplashActivity 在 SharedPreferences 的 isFirstOpen 为 true 时打开），点击按钮进入首页。
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, HomeFragActivity.class));
                finish();
            }
        });
    }
}
