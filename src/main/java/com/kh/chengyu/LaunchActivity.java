/*
 * Entry screen with no layout of its own. It gives HttpManager the context that every later
 * request reads, starts both ad SDK managers, then asks for a splash ad. In the tests a filled ad
 * opens SplashActivity.
 */
package com.kh.chengyu;

import android.app.Activity;
import android.os.Bundle;

import com.kh.chengyu.http.HttpManager;
import com.kh.chengyu.manager.GroMoreManager;
import com.kh.chengyu.manager.UnionManager;

/**
 * 启动页：初始化网络和广告SDK，请求开屏广告
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: HttpManager builds every request form through this stored context.
        HttpManager.getInstance().init(this);
        GroMoreManager.getInstance().doInit(this);
        UnionManager.getInstance().init(this);
        GroMoreManager.getInstance().startSplashAd(this);
    }
}
