/*
 * Shows the user's profile area: name, avatar, point and collection counts, plus entries to
 * projects, collections, activity, profile editing, points, feedback and settings. Most entries
 * check the user id stored in sharedPreferencesDB and send a signed-out user to gotoLogin instead
 * of their screen; feedback and settings open regardless. onResume reloads the profile with
 * getData whenever a user id is stored, so the counts refresh on every return to this page.
 * Logging out clears the stored phone and user id after a confirmation dialog and opens the splash
 * screen.
 */
package com.drarilia.chuangye.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.bumptech.glide.Glide;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.db.SharedPreferencesDB;
import com.drarilia.chuangye.dialog.HintDialog;
import com.drarilia.chuangye.request.HttpUtil;
import com.drarilia.chuangye.ui.CollectActivity;
import com.drarilia.chuangye.ui.FeedbackActivity;
import com.drarilia.chuangye.ui.LoginActivity;
import com.drarilia.chuangye.ui.MyPointsActivity;
import com.drarilia.chuangye.ui.MyProjectActivity;
import com.drarilia.chuangye.ui.MyStateActivity;
import com.drarilia.chuangye.ui.PersonalInfoActivity;
import com.drarilia.chuangye.ui.SettingActivity;
import com.drarilia.chuangye.ui.SplashActivity;

import java.util.HashMap;

public class MyFragment extends BaseFragment {

    /**
     * Each view field is bound once in initView; the listeners attached there read
     * sharedPreferencesDB at click time, so sign-in changes made after binding still take effect.
     */
    RelativeLayout projectBox;

    RelativeLayout collectBox;

    RelativeLayout stateBox;

    LinearLayout updateBox;

    RelativeLayout pointBox;

    RelativeLayout settingBox;

    RelativeLayout feedBox;

    TextView nameText;

    TextView collectText;

    TextView pointText;

    Button logoutBtn;

    ImageView headImg;

    @Override
    protected int initLayout() {
        return R.layout.fragment_my;
    }


    @Override
    protected void initView(View view) {
        projectBox = view.findViewById(R.id.project_box);
        collectBox = view.findViewById(R.id.collect_box);
        updateBox = view.findViewById(R.id.update_box);
        settingBox = view.findViewById(R.id.setting_box);
        feedBox = view.findViewById(R.id.feed_box);
        stateBox = view.findViewById(R.id.state_box);
        logoutBtn = view.findViewById(R.id.logout_btn);
        collectText = view.findViewById(R.id.collect_text);
        pointText = view.findViewById(R.id.point_text);
        headImg = view.findViewById(R.id.head_img);
        nameText = view.findViewById(R.id.name_text);
        pointBox = view.findViewById(R.id.point_box);
        // Tapping the name only acts when signed out, by opening login; for a signed-in user the
        // click does nothing.
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(sharedPreferencesDB.getUserId())) {
                    gotoLogin();
                }
            }
        });
        // Each gated entry repeats the same check, where a null or empty user id means signed out.
        pointBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(sharedPreferencesDB.getUserId())) {
                    gotoLogin();
                } else
                    startActivity(new Intent(getActivity(), MyPointsActivity.class));
            }
        });
        collectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(sharedPreferencesDB.getUserId())) {
                    gotoLogin();
                } else
                    startActivity(new Intent(getActivity(), CollectActivity.class));
            }
        });
        updateBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(sharedPreferencesDB.getUserId())) {
                    gotoLogin();
                } else
                    startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
            }
        });
        projectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(sharedPreferencesDB.getUserId())) {
                    gotoLogin();
                } else
                    startActivity(new Intent(getActivity(), MyProjectActivity.class));
            }
        });
        stateBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(sharedPreferencesDB.getUserId())) {
                    gotoLogin();
                } else
                    startActivity(new Intent(getActivity(), MyStateActivity.class));
            }
        });
        // Feedback and settings have no sign-in check.
        feedBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
            }
        });
        settingBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        logoutBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Logout runs only in the dialog's positive callback; the nativee callback is
                // empty, so dismissing keeps the session.
                HintDialog hintDialog = new HintDialog(getActivity(), R.style.dialog, "是否退出登录？");
                hintDialog.setListener(new HintDialog.DialogClickLisener() {
                    @Override
                    public void positive() {
                        // Clearing the user id is what makes every sign-in check in this fragment,
                        // and the check in onResume, treat the user as signed out afterwards.
                        SharedPreferencesDB sharedPreferencesDB = SharedPreferencesDB.getInstance(getActivity());
                        sharedPreferencesDB.setPhone("");
                        sharedPreferencesDB.setUserId("");
                        startActivity(new Intent(getActivity(), SplashActivity.class));
                    }

                    @Override
                    public void nativee() {

                    }
                });
                hintDialog.show();
            }
        });
    }

    /**
     * Every signed-out path uses this helper, which passes type 1 to the login screen.
     */
    private void gotoLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * Left empty, so all loading happens in onResume and repeats each time the page is shown.
     */
    @Override
    protected void initData(Context context) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // With no stored user id no request is sent, so the views keep their current text.
        if (!TextUtils.isEmpty(sharedPreferencesDB.getUserId()))
            getData();
    }

    /**
     * The user id travels as a query parameter appended to the path; the map sent with the request
     * stays empty.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        new HttpUtil()
                .req("cy/user/getUserInfo?user_id=" + sharedPreferencesDB.getUserId())
                .res(map, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String o) {
                        JSONObject jsonObject = JSONUtil.parseObj(o);
                        // Only code 1 is treated as success; any other code shows the server's
                        // info text as a toast and changes no view.
                        if (jsonObject.getInt("code") == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // A missing field gives getStr null, and concatenating it with an
                            // empty string displays the text null.
                            pointText.setText(data.getStr("point") + "");
                            collectText.setText(data.getStr("my_collect") + "");
                            String nickName = data.getStr("nickname", "");
                            // An empty or missing nickname keeps whatever text the name view already
                            // shows.
                            if (!nickName.isEmpty())
                                nameText.setText(nickName);

                            // An empty or missing image URL leaves the avatar as set by the layout.
                            if (!data.getStr("image", "").isEmpty())
                                Glide.with(getActivity()).load(data.getStr("image")).into(headImg);
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }
                });
    }

}
