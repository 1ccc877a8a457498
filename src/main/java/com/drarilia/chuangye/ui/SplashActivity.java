/*
 * Decides where the app goes at start-up. On first run it shows the agreement dialog and fetches
 * settings only after the positive choice; on later runs it fetches at once. getSetting clears the
 * old ad codes, then stores the show flag, the ad SDK app id and up to four ad codes in
 * preferences, and then initializes the SDK. Whether that init succeeds or fails, and whenever the
 * request fails, control reaches goMain, which picks the next screen from the stored splash code
 * and phone.
 */
package com.drarilia.chuangye.ui;

import android.content.Intent;
import android.widget.Toast;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.dialog.XieyiDialog;
import com.drarilia.chuangye.request.HttpUtil;
import com.drarilia.chuangye.utils.RiskControl;
import com.drarilia.wallpaper.media.utils.CsjAdHolder;

import java.util.HashMap;

/**
 * @desc 闪屏页Activity
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_splash);

        // setFirst(false) is written only from the dialog's positive button, so the dialog returns
        // on every launch until it is accepted.
        if (sharedPreferencesDB.isFirst()) {
            XieyiDialog hintDialog = new XieyiDialog(SplashActivity.this, R.style.dialog);
            hintDialog.setListener(new XieyiDialog.DialogClickLisener() {
                @Override
                public void positive() {
                    sharedPreferencesDB.setFirst(false);
                    getSetting();
                }
            });
            hintDialog.show();
        }else {
            getSetting();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Initializes the ad SDK with the stored appId. Success and fail both call goMain, so a failed
     * init does not block start-up.
     */
    private void initCsj() {
        CsjAdHolder.INSTANCE.init(sharedPreferencesDB.getAppId(), getApplication(), new TTAdSdk.Callback() {
            @Override
            public void success() {
                goMain();
            }

            @Override
            public void fail(int i, String s) {
                goMain();
            }
        });
    }


    public void getSetting() {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtil httpUtil = new HttpUtil().req("cy/advert/list?package=" + getPackageName());
        httpUtil.res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONUtil.parseObj(string);
                // All four codes are cleared before any is read. A type missing from advert_list
                // therefore ends up empty, and the failure branch's goMain sees no splash code.
                resetAd();
                if (jsonObject.getInt("code") == 1) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    sharedPreferencesDB.setIsShow(data.getStr("is_show"));
                    // The flag is stored whatever its value, but RiskControl.fengKong runs only
                    // when it is "1".
                    if(data.getStr("is_show").equals("1")){
                        RiskControl.fengKong(getApplicationContext());
                    }

                    sharedPreferencesDB.setAppId(data.getStr("appId"));
                    JSONArray jsonArray = data.getJSONArray("advert_list");
                    // A response without the list stores no codes, as an empty one does.
                    if (jsonArray == null) {
                        jsonArray = new JSONArray();
                    }
                    // Each entry's type picks one code. A later entry of the same type overwrites
                    // an earlier one, and other types are skipped.
                    for (Object o : jsonArray) {
                        JSONObject advert = JSONUtil.parseObj(o);
                        if (advert.getStr("type").equals("kaiping")) {
                            sharedPreferencesDB.setSplashCode(advert.getStr("advert"));
                        } else if (advert.getStr("type").equals("banner")) {
                            sharedPreferencesDB.setBannerCode(advert.getStr("advert"));
                        } else if (advert.getStr("type").equals("chaping")) {
                            sharedPreferencesDB.setCPCode(advert.getStr("advert"));
                        } else if (advert.getStr("type").equals("jili")) {
                            sharedPreferencesDB.setJiLiCode(advert.getStr("advert"));
                        }

                    }
                    initCsj();

                    // With an empty list, all four codes stay empty.
                    if (jsonArray == null || jsonArray.size() == 0) {
                        resetAd();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), JSONUtil.parseObj(string).getStr("info"), Toast.LENGTH_SHORT).show();
                    // goMain runs before resetAd here, but the codes were already cleared above,
                    // so it routes to login or main.
                    goMain();
                    resetAd();
                }
            }

            @Override
            public void onError(String string) {
                super.onError(string);
                // Codes are not reset on a network error, so codes stored by an earlier launch
                // still decide the routing in goMain.
                goMain();
            }
        });
    }

    /**
     * Empty strings mark each code as absent. goMain reads an empty splash code as having no
     * splash ad.
     */
    private void resetAd() {
        sharedPreferencesDB.setSplashCode("");
        sharedPreferencesDB.setBannerCode("");
        sharedPreferencesDB.setJiLiCode("");
        sharedPreferencesDB.setCPCode("");
    }

    /**
     * Routing order: a stored splash code wins. Otherwise an empty phone leads to login, and
     * anything else goes to main. The splash screen then finishes, so back does not return to it.
     */
    private void goMain() {
        Intent intent;
        if (!sharedPreferencesDB.getSplashCode().isEmpty()) {
            intent = new Intent(getApplicationContext(), MediationSplashActivity.class);
        } else if (sharedPreferencesDB.getPhone().isEmpty()) {
            intent = new Intent(getApplicationContext(), LoginActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

}
