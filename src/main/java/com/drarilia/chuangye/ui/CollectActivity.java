/*
 * Shows the user's collected projects in a list and opens ProjectDetailActivity for a tapped row.
 * The list is fetched from cy/project/myCollect on every resume, and after each reply setEmpty
 * switches between the list and an empty placeholder. The adapter is created in initData and
 * attached in initViews, so it must exist before initViews runs.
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
import com.drarilia.chuangye.adapter.HomeAdapter;
import com.drarilia.chuangye.model.ProjectModel;
import com.drarilia.chuangye.request.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectActivity extends BaseActivity {

    ListView listView;
    RelativeLayout emptyBox;
    /**
     * Null until the first successful reply; the click handler reads rows from it by position, so
     * it must hold the same items the adapter shows.
     */
    private List<ProjectModel> list;
    private HomeAdapter adapter;

    @Override
    protected void initData() {
        super.initData();
        adapter = new HomeAdapter(getApplicationContext());
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_my_project);
        listView = findViewById(R.id.listview);
        emptyBox = findViewById(R.id.empty_box);

        initTob("我的收藏");
        listView.setAdapter(adapter);
    }

    @Override
    protected void initActions() {
        super.initActions();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ProjectDetailActivity.class);
                // The id is concatenated with an empty string so it travels as a String extra.
                intent.putExtra("projectId", list.get(position).id + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume keeps the list current after the user comes back from another
        // screen.
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        new HttpUtil().req("cy/project/myCollect?user_id=" + sharedPreferencesDB.getUserId())
                .res(map, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = JSONUtil.parseObj(response);
                        if (jsonObject.getInt("code") == 1) {
                            // The "data" field is parsed again from the raw response and mapped by
                            // Gson into a list of ProjectModel.
                            list = new Gson().fromJson(JSONUtil.parseObj(response).getStr("data"), new TypeToken<List<ProjectModel>>() {
                            }.getType());
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            setEmpty();
                        } else {
                            // list keeps its previous value here, so a list loaded earlier stays
                            // visible after a failed refresh.
                            setEmpty();
                            Toast.makeText(getApplicationContext(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        // Network errors also leave list unchanged before the empty check.
                        setEmpty();
                    }
                });
    }

    private void setEmpty() {
        // Both a null list and an empty list show the placeholder.
        if (list == null || list.size() == 0) {
            emptyBox.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyBox.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}
