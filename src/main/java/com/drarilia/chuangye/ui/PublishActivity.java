/*
 * Lets the user publish either a project listing or a post with several pictures, switching
 * between the two forms with a pair of tabs. initViews binds the views and sets up the picture
 * grid, and initActions attaches every listener. The industry, startup funds and profit ratio
 * fields are filled from server lists shown in a SelectDialog. Picked pictures go through image(),
 * and whether the post box is visible decides both where a picture is stored and which form the
 * publish button checks. A valid form is sent with HttpUtil by addState or subject, and the screen
 * closes only when the server answers with code 1.
 */
package com.drarilia.chuangye.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.adapter.ImageAdapter;
import com.drarilia.chuangye.dialog.SelectDialog;
import com.drarilia.chuangye.model.LabelModel;
import com.drarilia.chuangye.request.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses the inherited fields type, single, singleImage and sharedPreferencesDB and the inherited
 * selectPic, subject and image. initActions attaches listeners to views bound in initViews, so
 * initViews has to run first.
 */
public class PublishActivity extends BaseSelectPicActivity1 {


    EditText contentEdit;
    EditText stateContentEdit;
    ImageView coverImage;
    ImageView stateCoverImage;
    TextView ratioEdit;
    EditText phoneEdit;
    EditText qqEdit;
    EditText wechatEdit;
    TextView initialCapitalEdit;
    TextView industryEdit;
    TextView cancelText;
    TextView publishText;
    EditText titleEdit;
    View stateView;
    View projectView;
    GridView gridView;
    TextView stateText;
    TextView projectText;
    LinearLayout stateBox;
    LinearLayout projectBox;

    @Override
    protected void initViews() {
        super.initViews();
        // The layout must be set before the findViewById calls below, or they would find nothing
        // and leave the fields null.
        setContentView(R.layout.activity_publish);

        contentEdit = findViewById(R.id.content_edit);
        stateContentEdit = findViewById(R.id.state_content_edit);
        coverImage = findViewById(R.id.cover_image);
        ratioEdit = findViewById(R.id.ratio_edit);
        phoneEdit = findViewById(R.id.phone_edit);
        qqEdit = findViewById(R.id.qq_edit);
        wechatEdit = findViewById(R.id.wechat_edit);
        initialCapitalEdit = findViewById(R.id.initial_capital_edit);
        industryEdit = findViewById(R.id.industry_edit);
        cancelText = findViewById(R.id.cancel_text);
        publishText = findViewById(R.id.publish_text);
        titleEdit = findViewById(R.id.title_edit);
        stateView = findViewById(R.id.state_view);
        // The project tab's indicator and label are looked up under the protect_* ids, while its
        // box uses project_box.
        projectView = findViewById(R.id.protect_view);
        gridView = findViewById(R.id.gridView);
        stateText = findViewById(R.id.state_text);
        projectText = findViewById(R.id.protect_text);
        stateBox = findViewById(R.id.state_box);
        projectBox = findViewById(R.id.project_box);
        stateCoverImage = findViewById(R.id.state_cover_image);


        type = 2;

        // The list starts with one entry, "1", before any picture is picked. image() inserts each
        // new picture at index 0, so this entry stays last in the adapter's list.
        uploadImages.add("1");
        imageAdapter = new ImageAdapter(getApplicationContext(),uploadImages);
        gridView.setAdapter(imageAdapter);

        // Tapping the adapter's add cell opens the same picker as the cover images.
        imageAdapter.setListener(new ImageAdapter.OnClickLisener() {
            @Override
            public void addImg() {
                selectPic();
            }
        });

    }

    /**
     * Created in initViews over uploadImages and refreshed by image() after each post picture is
     * added.
     */
    private ImageAdapter imageAdapter;

    @Override
    protected void initActions() {
        super.initActions();
        // Each tab shows its own box and hides the other's. The project tab sets the inherited
        // single flag to true and the post tab sets it to false before the tab is highlighted.
        projectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                single = true;
                projectBox.setVisibility(View.VISIBLE);
                stateBox.setVisibility(View.GONE);
                selectTab(projectText,projectView);
            }
        });

        stateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                single = false;

                stateBox.setVisibility(View.VISIBLE);
                projectBox.setVisibility(View.GONE);
                selectTab(stateText,stateView);
            }
        });

        // Closes the screen without sending anything.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The three picker fields are TextViews that get their text only from a server list
        // dialog, so each tap starts a new request and builds a new dialog.
        industryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getIndustry();
            }
        });

        ratioEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getProfitRatio();
            }
        });

        initialCapitalEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getStartupFunds();
            }
        });

        // Both cover images open the same picker. image() chooses where the result goes by which
        // box is visible, not by which view was tapped.
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPic();
            }
        });

        stateCoverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPic();
            }
        });

        publishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same stateBox visibility test as image(), so the form that is checked
                // matches the place where pictures were stored.
                if (stateBox.getVisibility() == View.VISIBLE){
                    if (stateContentEdit.getText().toString().isEmpty()){
                        ToastUtils.showShort("动态内容不能为空");
                        return;
                    }
                    // uploadImgs is empty until a post picture arrives. The "1" entry in
                    // uploadImages does not count toward this check.
                    if (uploadImgs.isEmpty()){
                        ToastUtils.showShort("请上传图片");
                        return;
                    }
                    addState();

                }else{

                    // The project checks run in this order, and the first empty field shows its
                    // message and stops, so one message appears at a time. For example, with a
                    // title but no industry, only the industry message appears and no request is
                    // sent.
                    if (titleEdit.getText().toString().isEmpty()){
                        ToastUtils.showShort("项目名称不能为空");
                        return;
                    }
                    if (industryEdit.getText().toString().isEmpty()){
                        ToastUtils.showShort("请选择所属行业");
                        return;
                    }
                    if (initialCapitalEdit.getText().toString().isEmpty()){
                        ToastUtils.showShort("请选择启动资金");
                        return;
                    }
                    if (ratioEdit.getText().toString().isEmpty()){
                        ToastUtils.showShort("请选择利润比例");
                        return;
                    }
                    if (phoneEdit.getText().toString().isEmpty()){
                        ToastUtils.showShort("请填写手机号");
                        return;
                    }
                    if (qqEdit.getText().toString().isEmpty()){
                        ToastUtils.showShort("请填写QQ号码");
                        return;
                    }
                    if (wechatEdit.getText().toString().isEmpty()){
                        ToastUtils.showShort("请填写微信号码");
                        return;
                    }
                    // singleImage is filled by image() only while the project box is visible.
                    if (singleImage.isEmpty()){
                        ToastUtils.showShort("请选择项目封面图片");
                        return;
                    }
                    if (contentEdit.getText().toString().isEmpty()){
                        ToastUtils.showShort("请填写项目详情");
                        return;
                    }
                    subject();
                }
            }
        });

    }

    /**
     * Resets both tabs to the text8 color and a white indicator, then colors the chosen label and
     * indicator, so exactly one tab stays highlighted.
     */
    private void selectTab(TextView view,View view1){
        projectText.setTextColor(getResources().getColorStateList(R.color.text8));
        stateText.setTextColor(getResources().getColorStateList(R.color.text8));
        projectView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        stateView.setBackgroundColor(Color.parseColor("#FFFFFF"));

        view1.setBackgroundColor(Color.parseColor("#FC4956"));
        view.setTextColor(getResources().getColorStateList(R.color.text_color));

    }



    /**
     * Sends the post with the user id, the comma-joined picture string as images and the typed
     * content. The log line prints the adapter list, which still contains the trailing "1" entry.
     */
    private void addState(){

        LogUtils.e(uploadImages.toString());
        HashMap<String,Object> map = new HashMap<>();
        map.put("user_id",sharedPreferencesDB.getUserId());
        map.put("images",uploadImgs);
        map.put("content",stateContentEdit.getText().toString());

        new HttpUtil().req("cy/dynamic/add").res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String s) {
                JSONObject data = JSONUtil.parseObj(s);
                // Code 1 shows the server's info text and closes the screen. Any other code shows
                // the info text and leaves the form open so it can be sent again. onError only
                // calls the CallBackImpl default.
                if (data.getInt("code") == 1){
                 Toast.makeText(getApplicationContext(),data.getStr("info"),Toast.LENGTH_SHORT).show();
                 finish();
                }else{
                    Toast.makeText(getApplicationContext(),data.getStr("info"),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(String s) {
                super.onError(s);
            }
        });
    }


    /**
     * Calls the inherited subject first, then sends ten fields. The picker fields are sent as
     * their displayed label names, not as separate ids.
     */
    protected void subject(){
        super.subject();
        HashMap<String,Object> map = new HashMap<>();
        map.put("user_id",sharedPreferencesDB.getUserId());
        map.put("project_name",titleEdit.getText().toString());
        map.put("industry",industryEdit.getText().toString());
        map.put("startup_funds",initialCapitalEdit.getText().toString());
        map.put("profit_ratio",ratioEdit.getText().toString());
        map.put("phone_number",phoneEdit.getText().toString());
        map.put("qq_number",qqEdit.getText().toString());
        map.put("wechat_number",wechatEdit.getText().toString());
        map.put("project_image",singleImage);
        map.put("project_details",contentEdit.getText().toString());

        new HttpUtil().req("cy/project/add").res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String s) {
                JSONObject data = JSONUtil.parseObj(s);
                // The result is handled the same way as in addState: the screen closes only on
                // code 1.
                if (data.getInt("code") == 1){
                    Toast.makeText(getApplicationContext(),data.getStr("info"),Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(getApplicationContext(),data.getStr("info"),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(String s) {
                super.onError(s);
            }
        });
    }

    /**
     * Sends an empty parameter map, turns the reply's data into a LabelModel list and shows it in
     * a bottom dialog. The chosen label's name becomes the startup funds text.
     */
    private void getStartupFunds(){
        HashMap<String,Object> map = new HashMap<>();


        new HttpUtil().req("cy/project/getStartupFunds").res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String s) {
                JSONObject data = JSONUtil.parseObj(s);
                if (data.getInt("code") == 1){
                    Gson gson = new Gson();
                    // data is read as a string and handed to Gson with a TypeToken, because a
                    // plain class cannot carry the List<LabelModel> element type.
                    List<LabelModel> models = gson.fromJson(JSONUtil.parseObj(s).getStr("data"), new TypeToken<List<LabelModel>>(){}.getType());

                    SelectDialog dialog = new SelectDialog(PublishActivity.this, R.style.dialog, models);
                    Window window = dialog.getWindow();

                    // Setting the gravity to bottom anchors the picker dialog at the bottom of the
                    // screen.
                    window.setGravity(Gravity.BOTTOM);

                    getWindow().getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度
                    dialog.setListener(new SelectDialog.DialogClickLisener() {
                        @Override
                        public void positive(LabelModel labelModel) {
                            // Only the label name is kept, and picking again overwrites the
                            // previous choice.
                            initialCapitalEdit.setText(labelModel.name);
                        }
                    });

                    dialog.show();

                }else{
                    // On a non-1 code no dialog is shown and the field keeps its old text.
                    Toast.makeText(getApplicationContext(),data.getStr("info"),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(String s) {
                super.onError(s);
            }
        });
    }



    /**
     * Holds every post picture as one comma-separated string, and addState sends it as images.
     */
    private String uploadImgs = "";

    /**
     * Backs the picture grid, with the newest picture first and the "1" entry last.
     */
    private List<String> uploadImages = new ArrayList<>();
    /**
     * In the post form, each picture is appended to uploadImgs and inserted at the head of the
     * grid list, and the post cover view is hidden after the first one. In the project form, the
     * picture replaces singleImage and is shown on the cover.
     */
    protected void image(String s){
        super.image(s);
        if (stateBox.getVisibility() == View.VISIBLE) {
            stateCoverImage.setVisibility(View.GONE);
            // The first picture is stored on its own so the string never starts with a comma. For
            // example, picking a.jpg and then b.jpg gives "a.jpg,b.jpg".
            if (uploadImgs.isEmpty()) {
                uploadImgs = s;
            } else {
                uploadImgs = uploadImgs + "," + s;
            }

            // The same two picks give ["b.jpg", "a.jpg", "1"], so the grid shows pictures in the
            // reverse of the order in which they appear in the uploadImgs string.
            uploadImages.add(0, s);
            imageAdapter.setList(uploadImages);
            imageAdapter.notifyDataSetChanged();
        }else{
            // Only the latest project picture is kept, and Glide loads it into the cover view as a
            // preview.
            singleImage = s;
            Glide.with(getApplicationContext()).load(s).into(coverImage);
        }
    }

    /**
     * Works like getStartupFunds against its own endpoint, but writes the chosen name into the
     * industry field.
     */
    private void getIndustry(){
        HashMap<String,Object> map = new HashMap<>();


        new HttpUtil().req("cy/project/getIndustry").res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String s) {
                JSONObject data = JSONUtil.parseObj(s);
                if (data.getInt("code") == 1){
                    Gson gson = new Gson();
                    List<LabelModel> models = gson.fromJson(JSONUtil.parseObj(s).getStr("data"), new TypeToken<List<LabelModel>>(){}.getType());

                    SelectDialog dialog = new SelectDialog(PublishActivity.this, R.style.dialog, models);
                    Window window = dialog.getWindow();

                    window.setGravity(Gravity.BOTTOM);

                    getWindow().getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度
                    dialog.setListener(new SelectDialog.DialogClickLisener() {
                        @Override
                        public void positive(LabelModel labelModel) {
                            industryEdit.setText(labelModel.name);
                        }
                    });

                    dialog.show();

                }else{
                    Toast.makeText(getApplicationContext(),data.getStr("info"),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(String s) {
                super.onError(s);
            }
        });
    }


    /**
     * Works like getStartupFunds against its own endpoint, but writes the chosen name into the
     * profit ratio field.
     */
    private void getProfitRatio(){
        HashMap<String,Object> map = new HashMap<>();


        new HttpUtil().req("cy/project/getProfitRatio").res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String s) {
                JSONObject data = JSONUtil.parseObj(s);
                if (data.getInt("code") == 1){
                    Gson gson = new Gson();
                    List<LabelModel> models = gson.fromJson(JSONUtil.parseObj(s).getStr("data"), new TypeToken<List<LabelModel>>(){}.getType());

                    SelectDialog dialog = new SelectDialog(PublishActivity.this, R.style.dialog, models);
                    Window window = dialog.getWindow();

                    window.setGravity(Gravity.BOTTOM);

                    getWindow().getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度
                    dialog.setListener(new SelectDialog.DialogClickLisener() {
                        @Override
                        public void positive(LabelModel labelModel) {
                            // The ratio is stored as the label text exactly as the server supplied
                            // it, and subject sends that text unchanged.
                            ratioEdit.setText(labelModel.name);
                        }
                    });

                    dialog.show();

                }else{
                    Toast.makeText(getApplicationContext(),data.getStr("info"),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(String s) {
                super.onError(s);
            }
        });
    }



    /**
     * Passes every result to the base class unchanged and adds no handling of its own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
