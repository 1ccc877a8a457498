/*
 * Shows the project chosen by the "projectId" intent extra and lets the user like or collect it.
 * getData runs on every onResume: it fetches the detail for the stored user id and that project,
 * maps the data object onto ProjectModel, and fills in the texts, the images and the like and
 * collect button states. Both buttons send a signed-out user to LoginActivity with type 1. For a
 * signed-in user they call likeOrCancelLike, which refetches the detail on success so the buttons
 * redraw from the server's state. Coming back from login also resumes this screen, so the detail
 * reloads with the new user id.
 */
package com.drarilia.chuangye.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.media.GromoreAdUtil;
import com.drarilia.chuangye.model.ProjectModel;
import com.drarilia.chuangye.request.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class ProjectDetailActivity extends BaseActivity {
    TextView backText;
    ImageView headImg;
    TextView time_text;
    TextView see_text;
    TextView username_text;
    TextView industry_text;
    TextView startup_funds_text;
    TextView profit_ratio_text;
    TextView titleText;
    TextView phone_value_text;
    TextView qq_value_text;
    TextView wechat_value_text;
    TextView contentText;
    Button collectBtn;
    Button likeBtn;

    ImageView imageView;

    private String projectId;
    /**
     * Replaced as a whole on each successful getData, and null until the first response.
     */
    private ProjectModel model;


    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_project_detail);
        imageView = findViewById(R.id.imageview);
        backText = findViewById(R.id.back_text);
        titleText = findViewById(R.id.title_text);
        headImg = findViewById(R.id.head_img);
        profit_ratio_text = findViewById(R.id.profit_ratio_text);
        startup_funds_text = findViewById(R.id.startup_funds_text);
        industry_text = findViewById(R.id.industry_text);
        phone_value_text = findViewById(R.id.phone_value_text);
        time_text = findViewById(R.id.time_text);
        see_text = findViewById(R.id.see_text);
        username_text = findViewById(R.id.username_text);
        collectBtn = findViewById(R.id.collect_button);
        likeBtn = findViewById(R.id.like_button);
        contentText = findViewById(R.id.content_text);
        wechat_value_text = findViewById(R.id.wechat_value_text);
        qq_value_text = findViewById(R.id.qq_value_text);

        // Passes the code stored under getCPCode to showChaPing each time the views are built.
        GromoreAdUtil gromoreAdUtil = new GromoreAdUtil();
        gromoreAdUtil.showChaPing(sharedPreferencesDB.getCPCode());
    }

    @Override
    protected void initData() {
        super.initData();
        // Read once; every request on this screen puts it in the query string.
        projectId = getIntent().getStringExtra("projectId");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up a sign-in made in LoginActivity, because the user id is
        // read fresh for each request.
        getData();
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
        expandViewTouchDelegate(backText, 10, 10, 10, 10);

        collectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null stored user id counts as signed out.
                if (TextUtils.isEmpty(sharedPreferencesDB.getUserId())) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    // 2 selects collect, while likeBtn passes 1 for like.
                    likeOrCancelLike(2);
                }
            }
        });
        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(sharedPreferencesDB.getUserId())) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    likeOrCancelLike(1);
                }
            }
        });
    }

    /**
     * 获取项目详情
     */
    private void getData() {
        Map<String, Object> param = new HashMap<>();
        new HttpUtil()
                .req("cy/project/detail?user_id=" + sharedPreferencesDB.getUserId() + "&project_id=" + projectId)
                .res(param, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = JSONUtil.parseObj(response);
                        if (jsonObject.getInt("code") == 1) {
                            // The data object is read again as a string so that Gson can map it
                            // onto ProjectModel's fields.
                            model = new Gson().fromJson(JSONUtil.parseObj(response).getStr("data"), ProjectModel.class);
                            titleText.setText(model.project_name);
                            // Concatenating with "" turns these values into text whatever their
                            // type, so setText always receives a string.
                            industry_text.setText("" + model.industry);
                            startup_funds_text.setText("" + model.startup_funds);
                            profit_ratio_text.setText("" + model.profit_ratio);
                            phone_value_text.setText(model.phone_number);
                            qq_value_text.setText(model.qq_number);
                            wechat_value_text.setText(model.wechat_number);
                            contentText.setText(model.project_details);
                            time_text.setText(model.created_at);
                            // Puts the view count after the label; for example, a view of 12 shows
                            // 浏览  12.
                            see_text.setText("浏览  " + model.view);
                            username_text.setText(model.nickname);
                            // Glide is skipped for missing image URLs, so the view keeps whatever
                            // it already shows.
                            if (model.user_image != null) {
                                Glide.with(getApplicationContext()).load(model.user_image).into(headImg);
                            }
                            if (model.project_image != null) {
                                Glide.with(getApplicationContext()).load(model.project_image).into(imageView);
                            }
                            // Only 1 counts as liked; any other value shows the unliked image. The
                            // collect button follows the same rule below.
                            if (model.is_like == 1) {
                                likeBtn.setBackgroundResource(R.mipmap.info_like_h);
                            } else {
                                likeBtn.setBackgroundResource(R.mipmap.info_like_n);
                            }
                            if (model.is_collect == 1) {
                                collectBtn.setBackgroundResource(R.mipmap.detail_collect_h);
                            } else {
                                collectBtn.setBackgroundResource(R.mipmap.detail_collect_n);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 点赞/收藏，或取消
     *
     * @param type 1点赞 2收藏
     */
    private void likeOrCancelLike(int type) {
        Map<String, Object> param = new HashMap<>();
        new HttpUtil()
                .req("cy/project/likeOrCancelLike?project_id=" + projectId + "&user_id=" + sharedPreferencesDB.getUserId() + "&type=" + type)
                .res(param, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = JSONUtil.parseObj(response);
                        if (jsonObject.getInt("code") == 1) {
                            Toast.makeText(getApplicationContext(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                            // Refetching redraws both buttons from the server instead of flipping
                            // them locally.
                            getData();
                        } else {
                            // Both branches show the info text, but only a success triggers the
                            // refresh.
                            Toast.makeText(getApplicationContext(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String response) {
                        super.onError(response);
                    }
                });
    }

}
