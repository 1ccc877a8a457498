/*
 * Shows one news item, chosen by the int "id" extra, with its title, view and like counts, HTML
 * body and a like toggle, and shows an interstitial ad when the views are built. getData loads
 * cy/news/detail on every resume and again after each successful like toggle, so the counts and
 * icon follow the server. Tapping the like icon sends a user with no stored id to LoginActivity
 * with type 1; otherwise it calls likeOrCancelLike.
 */
package com.drarilia.chuangye.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.google.gson.Gson;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.media.GromoreAdUtil;
import com.drarilia.chuangye.model.InformationModel;
import com.drarilia.chuangye.request.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class InformationDetailActivity extends BaseActivity {


    TextView contentText;

    TextView seeText;

    TextView likeImg;

    TextView likeText;

    TextView titleText1;

    private InformationModel model;
    /**
     * Defaults to 0 when the extra is missing, and 0 is still sent to the server.
     */
    private int newsId;

    @Override
    protected void initData() {
        super.initData();
        newsId = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_information_detail);

        titleText1 = findViewById(R.id.title_text1);
        contentText = findViewById(R.id.content_text);
        seeText = findViewById(R.id.see_text);
        likeText = findViewById(R.id.like_text);
        likeImg = findViewById(R.id.like_img);

        initTob("详情");
        // The ad slot code comes from the stored preferences.
        new GromoreAdUtil().showChaPing(sharedPreferencesDB.getCPCode());
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void initActions() {
        super.initActions();
        likeImg.setOnClickListener(v -> {
            if (TextUtils.isEmpty(sharedPreferencesDB.getUserId())) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                // With type 1, LoginActivity only finishes after logging in, so the user comes
                // back here and onResume reloads the item with the new user id.
                intent.putExtra("type", 1);
                startActivity(intent);
            } else {
                likeOrCancelLike();
            }
        });
    }



    private void likeOrCancelLike() {
        Map<String, Object> map = new HashMap<>();
        // The same endpoint both likes and unlikes, so the request carries no desired state; the
        // reply's "info" is shown either way, and only success triggers a reload.
        new HttpUtil().req("cy/news/likeOrCancelLike?news_id=" + newsId + "&user_id=" + sharedPreferencesDB.getUserId())
                .res(map, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = JSONUtil.parseObj(response);
                        if (jsonObject.getInt("code") == 1) {
                            Toast.makeText(getApplicationContext(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                            getData();
                        } else {
                            Toast.makeText(getApplicationContext(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                    }
                });
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // user_id is sent even when empty, which happens when nobody is logged in.
        new HttpUtil().req("cy/news/detail?news_id=" + newsId + "&user_id=" + sharedPreferencesDB.getUserId())
                .res(map, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = JSONUtil.parseObj(response);
                        if (jsonObject.getInt("code") == 1) {
                            model = new Gson().fromJson(jsonObject.getStr("data"), InformationModel.class);
                            titleText1.setText(model.title);
                            seeText.setText("浏览 "+model.view);
                            likeText.setText("点赞 "+model.like);
                            // The ImageGetter returns null, so images in the HTML are not loaded.
                            contentText.setText(Html.fromHtml(model.content, new Html.ImageGetter() {
                                @Override
                                public Drawable getDrawable(String source) {
                                    return null;
                                }
                            }, null));
                            // is_like 0 shows the not-liked icon; any other value shows the liked
                            // one.
                            if (model.is_like == 0) {
                                likeImg.setBackgroundResource(R.mipmap.info_like_n);
                            } else {
                                likeImg.setBackgroundResource(R.mipmap.info_like_h);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                    }
                });

    }


}
