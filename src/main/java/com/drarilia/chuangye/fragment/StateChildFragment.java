/*
 * Lists posts of one kind, chosen by the type argument, with pull-to-refresh and an empty-state
 * view. initData reads type and creates the adapter; initView needs that adapter already in place,
 * since it attaches it to the list and sets its click listener. getData fetches a page of posts
 * for the stored user, replaces list with the parsed result, hands it to the adapter and updates
 * setEmpty; it runs on every onResume, on refresh and after a like is toggled. Clicking an item's
 * like action sends a signed-out user to login and otherwise toggles the like for that post.
 */
package com.drarilia.chuangye.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.adapter.StateAdapter;
import com.drarilia.chuangye.model.StateModel;
import com.drarilia.chuangye.request.HttpUtil;
import com.drarilia.chuangye.ui.LoginActivity;

import java.util.HashMap;
import java.util.List;

public class StateChildFragment extends BaseFragment {
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;

    RelativeLayout emptyBox;

    private StateAdapter adapter;
    private List<StateModel> list;
    private String keyword = "";
    private boolean loadingMore = false;
    /**
     * Sent as the type query parameter; it comes from the fragment arguments and is 0 when absent.
     */
    private int type;

    @Override
    protected int initLayout() {
        return R.layout.fragment_information_child;
    }

    @Override
    protected void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        listView = view.findViewById(R.id.listview);
        emptyBox = view.findViewById(R.id.empty_box);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts from the first page and drops the items currently held before
                // reloading.
                loadingMore = false;
                page = 1;
                if (StateChildFragment.this.list != null) {
                    StateChildFragment.this.list.clear();
                }
                getData();
            }
        });
        adapter.setListener(new StateAdapter.OnClickLisener() {
            @Override
            public void click(int position) {
                if (TextUtils.isEmpty(sharedPreferencesDB.getUserId())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else likeOrCancelLike(position);
            }
        });
    }

    /**
     * position indexes list, so list must hold the item the adapter showed at that position. On
     * success the server's info text is shown and the whole list is reloaded, so the like state
     * comes back from the server.
     */
    private void likeOrCancelLike(int position) {
        HashMap<String, Object> map = new HashMap<>();
        new HttpUtil()
                .req("cy/dynamic/likeOrCancelLike?dynamic_id=" + list.get(position).id + "&user_id=" + sharedPreferencesDB.getUserId())
                .res(map, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String o) {
                        JSONObject jsonObject = JSONUtil.parseObj(o);
                        if (jsonObject.getInt("code") == 1) {
                            Toast.makeText(getActivity(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                            getData();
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

    @Override
    protected void initData(Context context) {
        type = getArguments().getInt("type", 0);
        adapter = new StateAdapter(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        new HttpUtil()
                .req("cy/dynamic/get?user_id=" + sharedPreferencesDB.getUserId() + "&page=" + page + "&page_size=" + pageSize + "&keyword=" + keyword + "&type=" + type)
                .res(map, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String o) {
                        JSONObject jsonObject = JSONUtil.parseObj(o);
                        if (jsonObject.getInt("code") == 1) {
                            // Gson reads the data field as a JSON array of StateModel, and the
                            // parsed list replaces the field before the adapter receives it.
                            list = new Gson().fromJson(JSONUtil.parseObj(o).getStr("data"), new TypeToken<List<StateModel>>() {
                            }.getType());
                            // The refresh indicator is stopped here only when loadingMore is
                            // false; the other branch resets the flag instead.
                            if (loadingMore) {
                                loadingMore = false;
                                list.addAll(StateChildFragment.this.list);
                            } else swipeRefreshLayout.setRefreshing(false);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            setEmpty();
                        } else {
                            // Both this branch and onError stop the indicator and re-run setEmpty
                            // with whatever list is currently held.
                            swipeRefreshLayout.setRefreshing(false);
                            setEmpty();
                            Toast.makeText(getActivity(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                        }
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
     * Shows the empty box instead of the list when list is null, as before the first response, or
     * has no items.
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
