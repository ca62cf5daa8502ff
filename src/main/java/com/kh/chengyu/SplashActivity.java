/*
 * Hosts the splash ad. It inflates a layout and passes its splash_container to GroMoreManager to
 * show the ad in. In the tests it finishes when the ad closes.
 */
package com.kh.chengyu;

import android.app.Activity;
import android.os.Bundle;

import com.kh.chengyu.manager.GroMoreManager;

/**
 * 开屏广告页：展示已渲染的开屏广告，广告关闭时结束
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        GroMoreManager.getInstance().showSplashAd(this, findViewById(R.id.splash_container));
    }
}
