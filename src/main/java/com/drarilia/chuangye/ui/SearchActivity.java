/*
 * Runs a keyword search over three kinds of content, chosen by tab: projects (type 1), dynamics
 * (type 2) and news (type 3). The type set by selectTab decides which request the search button
 * and the history chips send. Each successful answer builds a fresh adapter, hides the search
 * panel and shows the list. History lives in preferences as one comma-joined string:
 * initSearchHistory reads it into mHistoryKeywords and draws chips, and save prepends to it. Hot
 * keywords are fetched once in initViews, and an interstitial ad is shown with the stored CP code.
 */
package com.drarilia.chuangye.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.adapter.HomeAdapter;
import com.drarilia.chuangye.adapter.InformationChildAdapter;
import com.drarilia.chuangye.adapter.StateAdapter;
import com.drarilia.chuangye.media.GromoreAdUtil;
import com.drarilia.chuangye.model.InformationModel;
import com.drarilia.chuangye.model.ProjectModel;
import com.drarilia.chuangye.model.StateModel;
import com.drarilia.chuangye.request.HttpUtil;
import com.drarilia.chuangye.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 搜索Activity
 */
public class SearchActivity extends BaseActivity {
    ImageView deleteImg;
    RelativeLayout searchBox;
    EditText editText;
    FlowLayout hotFlowLayout;
    RelativeLayout historyBox;
    FlowLayout mFlowLayout;
    /**
     * Hot keywords from getHot, in response order. initHotData turns each one into a chip.
     */
    private List<String> hotList = new ArrayList<>();
    /**
     * Parsed history, newest first. save prepends here without redrawing the chips, so a new entry
     * appears only when initSearchHistory runs again, for example on a tab switch.
     */
    private List<String> mHistoryKeywords = new ArrayList<>();
    TextView searchText, statetText, protectText, informationText, backText;
    View stateView, protectView, informationView;
    private String keyword;
    ListView listView;
    private HomeAdapter homeAdapter;

    /**
     * Selected tab: 1 projects, 2 dynamics, anything else news. The search button and the history
     * chips read it to pick the request.
     */
    private int type = 1;

    @Override
    protected void initData() {
        super.initData();
        // Keyword passed by the launcher under "key". It pre-fills the search box.
        keyword = getIntent().getStringExtra("key");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_search);
        backText = findViewById(R.id.back_text);
        deleteImg = findViewById(R.id.delete_img);
        searchText = findViewById(R.id.search_text);
        mFlowLayout = findViewById(R.id.flow_layout);
        editText = findViewById(R.id.search_edit);
        searchBox = findViewById(R.id.search_box);
        historyBox = findViewById(R.id.history_box);
        hotFlowLayout = findViewById(R.id.hot_flow_layout);
        statetText = findViewById(R.id.state_text);
        protectText = findViewById(R.id.protect_text);
        listView = findViewById(R.id.listview);
        informationText = findViewById(R.id.infomation_text);
        informationView = findViewById(R.id.information_view);
        stateView = findViewById(R.id.state_view);
        protectView = findViewById(R.id.protect_view);

        // Reads the keyword set in initData, so initData must have run before this method.
        if (!keyword.isEmpty()) {
            editText.setText(keyword);
        }

        // Opens on the projects tab. This call also draws the saved history.
        selectTab(1, protectText, protectView);

        // Hot chips are requested once per screen. getHot clears hotList, but initHotData appends
        // to hotFlowLayout without clearing it.
        getHot();

        GromoreAdUtil utilCp = new GromoreAdUtil();
        // Shows an interstitial ad with the CP code that the splash screen stored from its
        // "chaping" advert entry.
        utilCp.showChaPing(sharedPreferencesDB.getCPCode());
    }

    /**
     * Records type and resets all three labels and underlines, then highlights the given pair with
     * the fixed color 0xFFFC4956. It always returns to the search panel and hides any results. It
     * then redraws the history chips from preferences, which picks up keywords that save added
     * since the last draw. No request is sent, so results of the new type appear only after a
     * search.
     */
    private void selectTab(int type, TextView textview, View selectView) {
        this.type = type;
        protectText.setTextColor(getResources().getColorStateList(R.color.text8));
        statetText.setTextColor(getResources().getColorStateList(R.color.text8));
        informationText.setTextColor(getResources().getColorStateList(R.color.text8));

        protectView.setBackgroundColor(Color.WHITE);
        stateView.setBackgroundColor(Color.WHITE);
        informationView.setBackgroundColor(Color.WHITE);

        selectView.setBackgroundColor(0xFFFC4956);

        textview.setTextColor(getResources().getColorStateList(R.color.text_color));

        searchBox.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        // The old chips are removed here because initHistoryData only appends. Without this, each
        // switch would duplicate the chips.
        mFlowLayout.removeAllViews();
        initSearchHistory();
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
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanHistory();
            }
        });
        protectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1, protectText, protectView);
            }
        });
        statetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(2, statetText, stateView);
            }
        });
        informationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(3, informationText, informationView);
            }
        });
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // save runs before the request, so the keyword is recorded even if the request
                // fails. The request still goes out with empty text, where save returns early.
                save();
                if (type == 1) {
                    getProjectData();
                } else if (type == 2) {
                    getStateData();
                } else {
                    getNewsData();
                }

            }
        });
        // Position i indexes the list of the adapter shown, which may come from another tab than
        // the selected one when its answer arrived after a switch. Taps on dynamic results do
        // nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapterView.getAdapter() == homeAdapter) {
                    Intent intent = new Intent(getApplicationContext(), ProjectDetailActivity.class);
                    intent.putExtra("projectId", "" + projectModelList.get(i).id);
                    startActivity(intent);
                } else if (adapterView.getAdapter() == stateAdapter) {

                } else {
                    Intent intent = new Intent(getApplicationContext(), InformationDetailActivity.class);
                    intent.putExtra("id", newsList.get(i).id);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Rebuilds mHistoryKeywords from the stored string. Example: "b,a," splits into ["b", "a"]
     * because split drops trailing empty strings, and the box then shows two chips. An empty
     * stored string hides the box and leaves the list empty.
     */
    public void initSearchHistory() {
        mHistoryKeywords.clear();
        String history = sharedPreferencesDB.getHistorySearch();
        if (!TextUtils.isEmpty(history)) {
            List<String> historyList = new ArrayList<>();
            String[] strings = history.split(",");
            for (String s : strings) {
                historyList.add(s);
            }
            mHistoryKeywords = historyList;
            historyBox.setVisibility(View.VISIBLE);
            initHistoryData();
        } else {
            historyBox.setVisibility(View.GONE);
        }
    }

    /**
     * Prepends the box's text to the stored history. It returns without saving when the text is
     * empty, when the stored string already contains the text anywhere (so "ab" is skipped while
     * "abc" is stored), or when more than five keywords are held, which stops growth at six.
     * Example: stored "" with text "tea" stores "tea,", then "milk" stores "milk,tea,".
     */
    public void save() {
        String searchStr = editText.getText().toString();
        String str = sharedPreferencesDB.getHistorySearch();

        if (TextUtils.isEmpty(searchStr)) {
            return;
        }
        if (str.contains(searchStr)) {
            return;
        }
        if (mHistoryKeywords.size() > 5) {
            return;
        }
        sharedPreferencesDB.setHistorySearch(searchStr + "," + str);
        mHistoryKeywords.add(0, searchStr);
    }

    /**
     * 清空历史搜索数据
     */
    public void cleanHistory() {
        // Both the stored string and the in-memory list are emptied, so the next save starts from
        // nothing and the size check starts again from zero.
        sharedPreferencesDB.setHistorySearch("");
        mHistoryKeywords.clear();
        mFlowLayout.removeAllViews();
        historyBox.setVisibility(View.GONE);
    }


    /**
     * Adds one chip per hotList entry to hotFlowLayout and keeps any chips already there.
     */
    private void initHotData() {
        for (int i = 0; i < hotList.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.search_label_tv, hotFlowLayout, false);
            textView.setText(hotList.get(i));
            String str = textView.getText().toString();
            // A hot chip tap puts the chip text in the search box and saves it to history. It does
            // not start a search.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editText.setText(str);
                    save();
                }
            });
            hotFlowLayout.addView(textView);
        }
    }

    /**
     * Adds one chip per history keyword, newest first. Unlike a hot chip, a tap fills the box and
     * at once searches the current tab. It does not call save.
     */
    private void initHistoryData() {
        for (int i = 0; i < mHistoryKeywords.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.search_label_tv, mFlowLayout, false);
            textView.setText(mHistoryKeywords.get(i));
            // Captured per chip, so each listener searches its own keyword.
            final String str = textView.getText().toString();
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editText.setText(str);
                    if (type == 1) {
                        getProjectData();
                    } else if (type == 2) {
                        getStateData();
                    } else {
                        getNewsData();
                    }
                }
            });
            mFlowLayout.addView(textView);
        }
    }

    /**
     * Results of the last news search. The item click handler reads ids from it by position.
     */
    InformationChildAdapter newsAdapter;
    List<InformationModel> newsList = new ArrayList<>();

    /**
     * On code 1, parses data into InformationModel items, shows them with a new adapter and swaps
     * the search panel for the list. Any other code shows the response's info text and leaves the
     * screen as it is. Errors go only to the base callback.
     */
    private void getNewsData() {
        HashMap<String, Object> map = new HashMap<>();
        // Parameters travel in the URL. The keyword is the search box's text.
        HttpUtil httpUtil = new HttpUtil().req("cy/news/get?user_id=" + sharedPreferencesDB.getUserId() + "&page=" + page + "&page_size=" + pageSize + "&keyword=" + editText.getText().toString());
        httpUtil.res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONUtil.parseObj(string);
                if (jsonObject.getInt("code") == 1) {

                    Gson gson = new Gson();
                    newsList = gson.fromJson(JSONUtil.parseObj(string).getStr("data"), new TypeToken<List<InformationModel>>() {
                    }.getType());

                    newsAdapter = new InformationChildAdapter(getApplicationContext());
                    listView.setAdapter(newsAdapter);
                    newsAdapter.setList(newsList);
                    newsAdapter.notifyDataSetChanged();
                    searchBox.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                } else {
                    Toast.makeText(getApplicationContext(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String string) {
                super.onError(string);

            }
        });
    }

    /**
     * Results of the last dynamic search, handed to stateAdapter.
     */
    List<StateModel> stateModelList = new ArrayList<>();
    private StateAdapter stateAdapter;

    /**
     * Same flow as getNewsData, but against the dynamic endpoint and parsing StateModel items. A
     * failure code shows info.
     */
    private void getStateData() {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtil httpUtil = new HttpUtil().req("cy/dynamic/get?user_id=" + sharedPreferencesDB.getUserId() + "&page=" + page + "&page_size=" + pageSize + "&keyword=" + editText.getText().toString());
        httpUtil.res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONUtil.parseObj(string);
                if (jsonObject.getInt("code") == 1) {

                    Gson gson = new Gson();
                    stateModelList = gson.fromJson(JSONUtil.parseObj(string).getStr("data"), new TypeToken<List<StateModel>>() {
                    }.getType());

                    stateAdapter = new StateAdapter(getApplicationContext());
                    listView.setAdapter(stateAdapter);
                    stateAdapter.setList(stateModelList);
                    stateAdapter.notifyDataSetChanged();
                    searchBox.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                } else {
                    Toast.makeText(getApplicationContext(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String string) {
                super.onError(string);

            }
        });
    }

    /**
     * Results of the last project search. Item taps read the project id from it by position.
     */
    List<ProjectModel> projectModelList = new ArrayList<>();

    /**
     * Unlike the other two searches, this one sends user id, keyword, page and page size as a
     * parameter map instead of in the URL. On a failure code it shows the message field, not info.
     */
    public void getProjectData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", sharedPreferencesDB.getUserId());
        map.put("keyword", editText.getText().toString());
        map.put("page", page);
        map.put("page_size", pageSize);
        HttpUtil httpUtil = new HttpUtil().req("cy/project/get");
        httpUtil.res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONUtil.parseObj(string);
                if (jsonObject.getInt("code") == 1) {
                    Gson gson = new Gson();
                    projectModelList = gson.fromJson(JSONUtil.parseObj(string).getStr("data"), new TypeToken<List<ProjectModel>>() {
                    }.getType());
                    homeAdapter = new HomeAdapter(getApplicationContext());
                    listView.setAdapter(homeAdapter);
                    homeAdapter.setList(projectModelList);
                    homeAdapter.notifyDataSetChanged();
                    searchBox.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                } else {
                    Toast.makeText(getApplicationContext(), JSONUtil.parseObj(string).getStr("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String string) {
                super.onError(string);

            }
        });
    }

    /**
     * Fetches hot keywords for this app's package. Each data element's string form goes into
     * hotList, and chips are drawn only after the whole array is read. A failure code shows
     * message.
     */
    public void getHot() {
        hotList.clear();
        HashMap<String, Object> map = new HashMap<>();
        HttpUtil httpUtil = new HttpUtil().req("api/appUser/wallpaperHotSearch?package=" + getPackageName());
        httpUtil.res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONUtil.parseObj(string);
                if (jsonObject.getInt("code") == 1) {
                    JSONArray jsonArray = JSONUtil.parseObj(string).getJSONArray("data");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        String str = jsonArray.get(i).toString();
                        hotList.add(str);
                    }
                    initHotData();
                } else {
                    Toast.makeText(getApplicationContext(), JSONUtil.parseObj(string).getStr("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String string) {
                super.onError(string);

            }
        });
    }

}
