/*
 * Edits one text value, either the nickname (type 1) or the introduction (any other type), which
 * the caller passes in through the intent extras. The button hands the edited text back under the
 * extra "data" and closes the screen.
 */
package com.drarilia.chuangye.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarilia.chuangye.R;

public class PersonalInfoEditActivity extends BaseActivity {
    EditText editText;
    Button updateBtn;

    private int type;
    private String value = "";

    @Override
    protected void initData() {
        super.initData();
        // Defaults to 0 when the extra is absent, which selects the introduction layout.
        type = getIntent().getIntExtra("type", 0);
        // Replaces the "" default, and becomes null if the caller sent no value.
        value = getIntent().getStringExtra("value");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_personal_info_edit);
        editText = findViewById(R.id.edit);
        updateBtn = findViewById(R.id.update_pwd);

        // type is read here, so initData must already have run for the nickname branch to be
        // chosen.
        initTob(type == 1 ? "昵称" : "个人简介");

        if (type == 1) {
            editText.setHint("请输入昵称");
        } else {
            editText.setHint("请输入个人简介");
            editText.getLayoutParams().height = 300;
            editText.requestLayout();
        }
        editText.setText(value);
    }

    @Override
    protected void initActions() {
        super.initActions();
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                data.putExtra("data", editText.getText().toString());
                // Result 3 or 4 matches REQUEST_NAME or REQUEST_PHONE, although
                // PersonalInfoActivity only checks the request code.
                setResult(type == 1 ? 3 : 4, data);
                finish();
            }
        });
    }
}
