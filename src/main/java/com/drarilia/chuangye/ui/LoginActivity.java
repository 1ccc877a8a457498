/*
 * One screen handles both login and registration: tapping skipText flips isLogin, which swaps the
 * labels and decides whether the submit button calls login() or register(). Submitting requires a
 * non-empty account and password and the agreement flag set, and both fields are posted as
 * "account" and "password". A successful login stores the returned id and account, then opens
 * MainActivity unless the screen was started with type 1, and finishes in both cases. A successful
 * registration only shows a toast and keeps the user on this screen.
 */
package com.drarilia.chuangye.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.request.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    TextView skipText;

    TextView loginText;

    EditText phoneEdit;

    //是否是【已有账号，点击登录】
    boolean isLogin = false;
    /**
     * Agreement flag, toggled both by the check icon and by its text; it starts false, so one tap
     * is needed before submitting.
     */
    boolean isCheck = false;

    TextView skipLoginText, protocolText,yinText;

    TextView agText;

    ImageView checkImg;

    EditText pwdEdit;

    /**
     * Read from the "type" extra; 1 means the screen only finishes after login instead of opening
     * MainActivity.
     */
    private int type = 0;

    private long exitTime;

    @Override
    protected void initData() {
        super.initData();
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_login);

        skipText = findViewById(R.id.skip_text);
        loginText = findViewById(R.id.login_text);
        phoneEdit = findViewById(R.id.phone_edit);
        skipLoginText = findViewById(R.id.skip_login_Text);
        agText = findViewById(R.id.login_ag);
        yinText = findViewById(R.id.login_yin);
        protocolText = findViewById(R.id.login_protocol);
        checkImg = findViewById(R.id.login_check);
        pwdEdit = findViewById(R.id.pwd_edit);
    }

    @Override
    protected void initActions() {
        super.initActions();
        skipLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping goes straight to MainActivity without storing any user id.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }
        });
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLogin false is login mode; true is register mode, where the button label reads
                // as registration.
                isLogin = !isLogin;
                if (!isLogin) {
                    skipText.setText("注册");
                    loginText.setText("登录");
                } else {
                    skipText.setText("已有账号，点击登录");
                    loginText.setText("注册");
                }
            }
        });
        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and the first one that fails shows its toast and stops
                // the submit.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "账号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(pwdEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isCheck) {
                    Toast.makeText(getApplicationContext(), "请阅读用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                }
                // false calls login() and true calls register(), matching the labels set in the
                // skipText handler.
                if (!isLogin) {
                    login();
                } else {
                    register();
                }

            }
        });
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                // Both document links take their URL from string resources and open in
                // WebViewActivity.
                intent.putExtra("url", getApplicationContext().getString(R.string.app_user));
                startActivity(intent);
            }
        });

        yinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", getApplicationContext().getString(R.string.app_agreement));
                startActivity(intent);

            }
        });

        checkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheck = !isCheck;
                if (isCheck) {
                    checkImg.setBackgroundResource(R.mipmap.unselect_img);
                } else {
                    checkImg.setBackgroundResource(R.mipmap.select_img);
                }
            }
        });
        // This does the same toggle as the check icon's handler, so tapping the text works like
        // tapping the box; the two must stay in step.
        agText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheck = !isCheck;
                if (isCheck) {
                    checkImg.setBackgroundResource(R.mipmap.unselect_img);
                } else {
                    checkImg.setBackgroundResource(R.mipmap.select_img);
                }
            }
        });
    }

    /**
     * On success nothing is stored and the mode stays on register, so the user must switch back to
     * log in.
     */
    public void register() {
        Map<String, Object> map = new HashMap<>();
        map.put("account", phoneEdit.getText().toString());
        map.put("password", pwdEdit.getText().toString());
        new HttpUtil().req("cy/user/register").res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSONUtil.parseObj(response);
                if (jsonObject.getInt("code") == 1) {
                    Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), JSONUtil.parseObj(response).getStr("info"), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(String s) {
                super.onError(s);
            }
        });
    }

    public void login() {
        Map<String, Object> map = new HashMap<>();
        map.put("account", phoneEdit.getText().toString());
        map.put("password", pwdEdit.getText().toString());
        new HttpUtil().req("cy/user/login").res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSONUtil.parseObj(response);
                if (jsonObject.getInt("code") == 1) {
                    // The stored id is the user_id the other screens send in their queries.
                    JSONObject data = JSONUtil.parseObj(response).getJSONObject("data");
                    sharedPreferencesDB.setUserId(data.getStr("id"));
                    sharedPreferencesDB.setPhone(data.getStr("account"));
                    startManActivity();
                } else {
                    Toast.makeText(getApplicationContext(), JSONUtil.parseObj(response).getStr("info"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String s) {
                super.onError(s);
            }
        });
    }

    private void startManActivity() {
        // With type 1 the screen just finishes, returning to the activity that started it.
        if (type != 1) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        finish();
    }
}
