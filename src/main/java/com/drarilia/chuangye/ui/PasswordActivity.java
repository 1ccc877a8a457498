/*
 * Lets a signed-in user change their password. initViews binds the back link, the three password
 * fields and the submit button, and initActions wires them so that a tap on submit checks the
 * fields locally before update sends the request. update posts the stored phone as the account,
 * together with the old and new passwords. On a success code it clears the stored user id and
 * phone, closes this screen and opens LoginActivity, so the user must sign in again. Any other
 * code shows the server's info text and leaves the form as it is.
 */
package com.drarilia.chuangye.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.request.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class PasswordActivity extends BaseActivity {
    EditText pwdEdit;
    EditText newPwdEdit;
    EditText surePwdEdit;

    Button updataBtn;
    TextView backText;
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_password);
        backText = findViewById(R.id.back_text);
        pwdEdit = findViewById(R.id.pwd_edit);
        newPwdEdit = findViewById(R.id.new_pwd_edit);
        surePwdEdit = findViewById(R.id.sure_pwd_edit);
        updataBtn = findViewById(R.id.update_pwd);
        // Runs after findViewById because it needs backText already bound; 10 is passed for each
        // of the four sides.
        expandViewTouchDelegate(backText, 10, 10, 10, 10);
    }

    @Override
    protected void initActions() {
        super.initActions();
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        updataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in field order and stop at the first empty one, then at a confirmation
                // that differs, so each tap shows at most one toast. Whitespace-only input counts
                // as non-empty.
                if (TextUtils.isEmpty(pwdEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "原密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(newPwdEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(surePwdEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the new password and its confirmation are compared; the old password is
                // never checked here and goes to the server as typed.
                if (!surePwdEdit.getText().toString().equals(newPwdEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only when all three fields are filled and the two new entries match
                // exactly.
                update();
            }
        });
    }

    /**
     * 修改密码
     */

    public void update() {
        Map<String, Object> param = new HashMap<>();
        Toast.makeText(getApplicationContext(), sharedPreferencesDB.getPhone(), Toast.LENGTH_SHORT).show();
        // The account comes from the stored phone, not from a typed value, so this needs
        // sharedPreferencesDB to still hold the phone from sign-in.
        param.put("account", sharedPreferencesDB.getPhone());
        param.put("password", pwdEdit.getText().toString());
        param.put("new_password", newPwdEdit.getText().toString());
        new HttpUtil()
                .req("cy/user/changePassword")
                .res(param, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = JSONUtil.parseObj(response);
                        // A "code" of 1 is the only success; any other value falls through to the
                        // server's info message.
                        if (jsonObject.getInt("code") == 1) {
                            Toast.makeText(getApplicationContext(), "修改成功！", Toast.LENGTH_SHORT).show();
                            // Clearing both stored values signs the user out locally; finishing
                            // first keeps this screen off the back stack behind LoginActivity.
                            sharedPreferencesDB.setUserId("");
                            sharedPreferencesDB.setPhone("");
                            finish();
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        } else {
                            Toast.makeText(getApplicationContext(), JSONUtil.parseObj(response).getStr("info"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String response) {
                        // No toast is added here; failures get only the default handling of
                        // HttpUtil.CallBackImpl.
                        super.onError(response);
                    }
                });
    }
}
