/*
 * Shows one category of news items in a pull-to-refresh list and opens a detail screen for the
 * tapped item. initData reads the category id from the fragment arguments. getData requests that
 * category's current page and replaces the list, and setEmpty swaps in an empty box when nothing
 * came back. Data reloads on every onResume, so coming back from the detail screen refreshes the
 * list.
 */
package com.drarilia.chuangye.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.hutool.json.JSONUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.adapter.InformationChildAdapter;
import com.drarilia.chuangye.model.InformationModel;
import com.drarilia.chuangye.request.HttpUtil;
import com.drarilia.chuangye.ui.InformationDetailActivity;

import java.util.HashMap;
import java.util.List;

public class InformationChildFragment extends BaseFragment {
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    RelativeLayout emptyBox;
    private InformationChildAdapter adapter;
    private List<InformationModel> list;
    /**
     * Category id taken from the "category_id" argument and put into every getData URL.
     */
    private String category;

    private boolean loadingMore = false;

    @Override
    protected int initLayout() {
        return R.layout.fragment_information_child;
    }

    @Override
    protected void initView(View root) {
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        listView = root.findViewById(R.id.listview);
        emptyBox = root.findViewById(R.id.empty_box);
        // Depends on initData having created adapter before this view setup.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), InformationDetailActivity.class);
                // Reads the tapped row from list, which the most recent load replaced.
                intent.putExtra("id", list.get(position).id);
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to page 1 and empties the shown list before reloading.
                loadingMore = false;
                page = 1;
                if (list != null) {
                    list.clear();
                }
                getData();
            }
        });

    }

    @Override
    protected void initData(Context context) {
        adapter = new InformationChildAdapter(getActivity());
        // Requires arguments to be set, because getArguments is read without a null check.
        category = getArguments().getString("category_id");
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads every time the fragment resumes, including its first appearance.
        getData();
    }

    private void getData() {
        HashMap map = new HashMap();
        // Sends category, page, pageSize and user id in the query string; the map stays empty.
        HttpUtil.BaseRequest baseRequest = new HttpUtil().req("cy/news/get?" + "category_id=" + category + "&page=" + page + "&page_size=" + pageSize + "&user_id=" + sharedPreferencesDB.getUserId());
        baseRequest.res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String result) {
                // Parses the data field straight away, with no check of a response code, and
                // replaces list.
                list = new Gson().fromJson(JSONUtil.parseObj(result).getStr("data"), new TypeToken<List<InformationModel>>() {
                }.getType());
                if (loadingMore) {
                    loadingMore = false;
                    list.addAll(list);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                setEmpty();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                swipeRefreshLayout.setRefreshing(false);
                setEmpty();
            }
        });

    }


    /**
     * Hides only listView and leaves swipeRefreshLayout itself in place.
     */
    private void setEmpty() {
        if (list == null || list.size() == 0) {
            emptyBox.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyBox.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}
