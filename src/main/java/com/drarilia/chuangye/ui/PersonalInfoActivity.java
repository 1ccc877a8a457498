/*
 * Shows and edits the signed-in user's profile: avatar, nickname, introduction and sex. Each
 * onResume calls getData, which loads the profile for the stored user id into the fields name,
 * content and sex and into the views. Every change, whether a nickname or introduction returned
 * from PersonalInfoEditActivity or a tap on a sex box, ends in subject. subject posts all the
 * profile values at once and, on success, calls getData again so the screen redraws from what the
 * server stored. Because subject always sends every field, values not yet loaded by getData go out
 * as null.
 */
package com.drarilia.chuangye.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.bumptech.glide.Glide;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.request.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends BaseSelectPicActivity1 {

    ImageView nanImg;
    ImageView nvImg;
    ImageView headImg;
    TextView nameText;
    TextView phoneText;

    RelativeLayout nameBox;
    RelativeLayout phoneBox;
    RelativeLayout nanBox;
    RelativeLayout nvBox;

    /**
     * Request codes for startActivityForResult; onActivityResult tells the two edits apart by
     * these alone and ignores the result code.
     */
    public static int REQUEST_NAME = 3;
    public static int REQUEST_PHONE = 4;

    private String name;
    /**
     * Holds the introduction text, which is shown in phoneText and edited through phoneBox.
     */
    private String content;
    /**
     * Default used until getData replaces it with the server's value.
     */
    private String sex = "男";

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_personal_info);
        nanImg = findViewById(R.id.nan_img);
        nvImg = findViewById(R.id.nv_img);
        headImg = findViewById(R.id.head_img);
        nameText = findViewById(R.id.name_text);
        phoneText = findViewById(R.id.intro_text);

        nameBox = findViewById(R.id.name_box);
        phoneBox = findViewById(R.id.intro_box);
        nanBox = findViewById(R.id.nan_box);
        nvBox = findViewById(R.id.nv_box);


        initTob("个人资料");

        type = 1;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initActions() {
        super.initActions();

        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPic();
            }
        });

        phoneBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PersonalInfoEditActivity.class);
                // Type 2 makes PersonalInfoEditActivity use the introduction title, hint and
                // taller box; value pre-fills it with the current text.
                intent.putExtra("type", 2);
                intent.putExtra("value", content);
                startActivityForResult(intent, REQUEST_PHONE);
            }
        });

        nameBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PersonalInfoEditActivity.class);
                // Type 1 selects the nickname layout in the editor, which is pre-filled with the
                // current name.
                intent.putExtra("type", 1);
                intent.putExtra("value", name);
                startActivityForResult(intent, REQUEST_NAME);
            }
        });
        // Each sex box applies the same image pair that getData uses for that sex, then saves at
        // once without a confirm step.
        nanBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nanImg.setBackgroundResource(R.mipmap.unselect_img);
                nvImg.setBackgroundResource(R.mipmap.select_img);
                sex = "男";
                subject();
            }
        });
        nvBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nvImg.setBackgroundResource(R.mipmap.unselect_img);
                nanImg.setBackgroundResource(R.mipmap.select_img);
                sex = "女";
                subject();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_NAME) {
            // A null intent means the editor closed without its button being pressed, for example
            // through back, so nothing is changed or sent.
            if (data == null) {
                return;
            }
            // For example, typing Tom in the editor returns "data" = "Tom", which replaces name
            // and is then sent by subject.
            name = data.getStringExtra("data");
            subject();
        } else if (requestCode == REQUEST_PHONE) {
            if (data == null) {
                return;
            }
            content = data.getStringExtra("data");
            subject();
        }
        // Android delivers this result before onResume, so getData also runs on return, in
        // addition to the refresh after subject succeeds.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the screen in step with the server after coming back
        // from the editor or any other screen.
        getData();
    }

    private void getData() {
        Map<String, Object> param = new HashMap<>();
        new HttpUtil()
                .req("cy/user/getUserInfo?user_id=" + sharedPreferencesDB.getUserId())
                .res(param, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = JSONUtil.parseObj(response);
                        if (jsonObject.getInt("code") == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            name = data.getStr("nickname");
                            content = data.getStr("content");
                            nameText.setText(name);
                            phoneText.setText(content);
                            sex = data.getStr("sex");
                            // Any value other than 男 is drawn as 女.
                            if (sex.equals("男")) {
                                nanImg.setBackgroundResource(R.mipmap.unselect_img);
                                nvImg.setBackgroundResource(R.mipmap.select_img);
                            } else {
                                nvImg.setBackgroundResource(R.mipmap.unselect_img);
                                nanImg.setBackgroundResource(R.mipmap.select_img);
                            }
                            // Glide loads the avatar URL asynchronously into headImg.
                            Glide.with(getApplicationContext()).load(data.getStr("image")).into(headImg);
                        } else {
                            Toast.makeText(PersonalInfoActivity.this, jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    protected void subject() {
        super.subject();
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", sharedPreferencesDB.getUserId());
        param.put("nickname", name);
        // singleImage is a field inherited from BaseSelectPicActivity1; it is sent with the text
        // fields on every save.
        param.put("image", singleImage);
        param.put("content", content);
        param.put("sex", sex);
        new HttpUtil()
                .req("cy/user/updateUserInfo")
                .res(param, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = JSONUtil.parseObj(response);
                        if (jsonObject.getInt("code") == 1) {
                            // Reloading after success shows the stored profile rather than the
                            // local copies. There is no onError override here, so failures get
                            // only the default handling of CallBackImpl.
                            getData();
                        } else {
                            Toast.makeText(PersonalInfoActivity.this, jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
