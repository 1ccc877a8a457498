/*
 * Lists the user's projects from the server, reloading on each onResume, and opens
 * ProjectDetailActivity for a tapped row. After every load attempt setEmpty switches between the
 * list and an empty-state box based on the list field, which stays null until the first successful
 * load.
 */
package com.drarilia.chuangye.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.adapter.MyProjectAdapter;
import com.drarilia.chuangye.model.ProjectModel;
import com.drarilia.chuangye.request.HttpUtil;

import java.util.HashMap;
import java.util.List;

public class MyProjectActivity extends BaseActivity {

    ListView listView;
    /**
     * Created in initData so it exists when initViews sets it on the ListView.
     */
    private MyProjectAdapter adapter;
    List<ProjectModel> list;

    RelativeLayout emptyBox;

    @Override
    protected void initData() {
        super.initData();
        adapter = new MyProjectAdapter(getApplicationContext());
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_my_project);

        listView = findViewById(R.id.listview);
        emptyBox = findViewById(R.id.empty_box);
        initTob("我的项目");

        listView.setAdapter(adapter);
    }

    @Override
    protected void initActions() {
        super.initActions();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ProjectDetailActivity.class);
                // position indexes list, the same object handed to the adapter, so rows and ids
                // line up; the id goes out as a string extra named projectId.
                intent.putExtra("projectId", list.get(position).id + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        HashMap params = new HashMap<>();
        new HttpUtil().req("cy/project/myProject?user_id=" + sharedPreferencesDB.getUserId()).res(params, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JSONUtil.parseObj(result);
                int code = object.getInt("code");

                if (code == 1) {
                    // The data field is read back as JSON text and parsed by Gson into the project
                    // list; if data is missing, the list becomes null and the empty box shows.
                    list = new Gson().fromJson(JSONUtil.parseObj(result).getStr("data"),
                            new TypeToken<List<ProjectModel>>() {
                            }.getType());


                    adapter.setList(list);
                    adapter.notifyDataSetChanged();

                    setEmpty();
                } else {
                    // list keeps whatever the last successful load put there, so the empty box
                    // reflects that earlier result.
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
        // Null (no successful load yet) and an empty list both count as empty.
        if (list == null || list.size() == 0) {
            emptyBox.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyBox.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}
