/*
 * Shows a list of StateModel records for the current user, fetched from the myDynamic endpoint on
 * each onResume, with the same layout and empty-state handling as the project list; rows have no
 * click action.
 */
package com.drarilia.chuangye.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.adapter.MyStateAdapter;
import com.drarilia.chuangye.model.StateModel;
import com.drarilia.chuangye.request.HttpUtil;

import java.util.HashMap;
import java.util.List;

public class MyStateActivity extends BaseActivity {

    ListView listView;
    private MyStateAdapter adapter;
    private List<StateModel> list;
    RelativeLayout emptyBox;

    @Override
    protected void initData() {
        super.initData();
        adapter = new MyStateAdapter(getApplicationContext());

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Reuses the project screen's layout, so the same listview and empty_box ids are found
        // here.
        setContentView(R.layout.activity_my_project);
        listView = findViewById(R.id.listview);
        emptyBox = findViewById(R.id.empty_box);
        initTob("我的动态");
        listView.setAdapter(adapter);
    }

    @Override
    protected void initActions() {
        super.initActions();

    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        HashMap params = new HashMap<>();
        new HttpUtil().req("cy/dynamic/myDynamic?user_id=" + sharedPreferencesDB.getUserId()).res(params, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JSONUtil.parseObj(result);
                int code = object.getInt("code");

                if (code == 1) {
                    // Gson turns the data field's JSON text into StateModel objects; a missing
                    // field leaves list null, which setEmpty treats as empty.
                    list = new Gson().fromJson(JSONUtil.parseObj(result).getStr("data"),
                            new TypeToken<List<StateModel>>() {
                            }.getType());
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    setEmpty();
                } else {
                     // list is not reset here, so a failed reload still shows the result of the
                     // last successful one.
                     setEmpty();
                    Toast.makeText(getApplicationContext(), object.getStr("info"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                setEmpty();
            }
        });
    }

    private void setEmpty() {
        // Shows the empty box when there is no list yet or it has no entries, and the list
        // otherwise.
        if (list == null || list.size() == 0) {
            emptyBox.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyBox.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}
