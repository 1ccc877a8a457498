/*
 * Feedback screen. initViews inflates the layout and finds the input and the button, and
 * initActions wires the button. A tap with non-empty text posts the stored user id and the text to
 * the server, shows the server's info message, and closes the screen when code is 1.
 */
package com.drarilia.chuangye.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.request.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a feedback text for the stored user.
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * Found in initViews, which BaseActivity runs before initActions, so the click listener can
     * use them.
     */
    EditText contentEdit;
    Button sureBtn;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_feedback);
        initTob("意见反馈");
        contentEdit = findViewById(R.id.content_edit);
        sureBtn = findViewById(R.id.sure_btn);
    }

    @Override
    protected void initActions() {
        super.initActions();
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty rejects only an empty string; text made only of spaces passes
                // and is sent.
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                submit();
            }
        });
    }

    /**
     * 提交反馈
     */
    public void submit() {
        Map<String, Object> param = new HashMap<>();
        // This is "" when no user is stored.
        param.put("user_id", sharedPreferencesDB.getUserId());
        param.put("content", contentEdit.getText().toString());
        new HttpUtil()
                .req("cy/user/feedback")
                .res(param, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = JSONUtil.parseObj(response);
                        // The info message is shown whatever the code is; only code 1 closes the
                        // screen.
                        Toast.makeText(getApplicationContext(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                        if (jsonObject.getInt("code") == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(String response) {
                        // Only logs, so a network or HTTP failure leaves the screen open with no
                        // message shown.
                        super.onError(response);
                    }
                });
    }
}
