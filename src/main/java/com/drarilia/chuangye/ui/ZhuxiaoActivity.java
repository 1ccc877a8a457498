/*
 * Account cancellation screen. The button opens a HintDialog, and confirming it calls
 * cancelAccount, which posts the stored user id to the server. When the reply's code is 1, the
 * stored user id and phone are reset to "" and LoginActivity replaces this screen. Any other code
 * shows the server's info message.
 */
package com.drarilia.chuangye.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.dialog.HintDialog;
import com.drarilia.chuangye.request.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Account cancellation. After confirmation it cancels the stored account on the server, clears
 * the stored login and opens LoginActivity.
 */
public class ZhuxiaoActivity extends BaseActivity {
    Button zhuxiaoBtn;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_zhuxiao);
        initTob("注销账号");
        zhuxiaoBtn = findViewById(R.id.zhuxiao_btn);
    }

    @Override
    protected void initActions() {
        super.initActions();
        zhuxiaoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog only asks; nothing is sent until positive is called.
                HintDialog hintDialog = new HintDialog(ZhuxiaoActivity.this, R.style.dialog, "确定注销账号吗？注销后账号信息将无法恢复");
                hintDialog.setListener(new HintDialog.DialogClickLisener() {
                    @Override
                    public void positive() {
                        cancelAccount();
                    }

                    // Cancel does nothing beyond the dialog closing itself.
                    @Override
                    public void nativee() {

                    }
                });
                hintDialog.show();
            }
        });
    }

    /**
     * 注销账号
     */
    public void cancelAccount() {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", sharedPreferencesDB.getUserId());
        new HttpUtil()
                .req("cy/user/cancelAccount")
                .res(param, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = JSONUtil.parseObj(response);
                        if (jsonObject.getInt("code") == 1) {
                            // "" is what the getters return for an unset key, so the user now
                            // reads as signed out.
                            sharedPreferencesDB.setUserId("");
                            sharedPreferencesDB.setPhone("");
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            // Finishing removes this screen, so going back from LoginActivity does
                            // not return here.
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String response) {
                        // Failures are only logged; the stored login is kept and no message is
                        // shown.
                        super.onError(response);
                    }
                });
    }
}
