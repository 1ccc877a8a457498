/*
 * Shows a full-screen splash ad through the ad SDK and then leaves for the next screen.
 * loadAndShowSplashAd builds the slot and starts the load with the listeners that initListeners
 * creates; once rendered, the ad view goes into mSplashContainer. A load or render failure, or the
 * ad closing, leads to startMain, which picks the main or login screen and finishes this activity.
 * onDestroy releases the ad's mediation manager when an ad was rendered.
 */
package com.drarilia.chuangye.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.utils.AdUtils;
import com.drarilia.chuangye.utils.UIUtils;

public class MediationSplashActivity extends BaseActivity {

    private FrameLayout mSplashContainer;
    private CSJSplashAd mCsjSplashAd;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediation_activity_splash);
        mSplashContainer = findViewById(R.id.fl_content);
        loadAndShowSplashAd();

    }

    private void loadAndShowSplashAd() {

        // The slot uses the splash code stored in sharedPreferencesDB and asks for an image the
        // size of the screen in pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sharedPreferencesDB.getSplashCode())
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this))
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Must run before the load call, because mCSJSplashAdListener is null until initListeners
        // assigns it.
        initListeners();
        // 3500 is the timeout value handed to the SDK for this load.
        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
    }

    private void initListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashLoadSuccess(CSJSplashAd splashAd) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.d("test1111", "splash load fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                startMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                Log.d("test", "splash render success");
                mCsjSplashAd = splashAd;
                // The interaction listener is attached only after render, so click and close
                // events are reported for the ad that is actually shown.
                mCsjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);

                View view = splashAd.getSplashView();
                // The view is detached from any earlier parent first, since Android does not let a
                // view be added to a second parent; clearing the container leaves only this ad on
                // screen.
                UIUtils.removeFromParent(view);
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);

                AdUtils.printShowEcpmInfo(mCsjSplashAd.getMediationManager());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
                Log.d("test1111", "splash render fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                startMain();
            }

            public void onSplashLoadSuccess() {
                Log.d("test", "splash load success");
            }
        };
        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                Log.d("test", "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                Log.d("test", "splash click");
            }

            // Every close type, including values other than 1, 2 and 3, ends in startMain; the
            // type only changes what is logged.
            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                if (closeType == 1) {
                    Log.d("test", "开屏广告点击跳过");
                } else if (closeType == 2) {
                    Log.d("test", "开屏广告点击倒计时结束");
                } else if (closeType == 3) {
                    Log.d("test", "点击跳转");
                }

                startMain();
            }
        };

    }

    /**
     * A stored phone number counts as logged in. An empty one sends the user to login. The splash
     * screen then finishes, so back does not return to it.
     */
    private void startMain() {
        Intent intent;
        // isEmpty is called on the result directly, so getPhone must return a non-null string.
        if (!sharedPreferencesDB.getPhone().isEmpty()) {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), LoginActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mCsjSplashAd is only set on render success, so nothing is destroyed when loading or
        // rendering failed.
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            mCsjSplashAd.getMediationManager().destroy();
        }
    }

}
