/*
 * Shows the user's points: a total plus a list of records split into income and expense tabs.
 * getData runs on each onResume, fills incomeList and expenseList from the server response and
 * shows the income list; the two tab labels then swap the adapter between the lists. select
 * restyles the two labels so only the chosen one stands out. One adapter serves both tabs, so it
 * must exist from initData before initViews binds it to the ListView.
 */
package com.drarilia.chuangye.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.adapter.PointsRecoAdapter;
import com.drarilia.chuangye.media.GromoreAdUtil;
import com.drarilia.chuangye.model.PointModel;
import com.drarilia.chuangye.request.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPointsActivity extends BaseActivity {

    TextView backText;
    TextView huoquText;
    TextView zhichuText;
    Button tixianBtn;
    /**
     * Filled by getData from records whose type is "income"; expenseList gets every other record.
     */
    private List<PointModel> incomeList = new ArrayList<>();
    private List<PointModel> expenseList = new ArrayList<>();
    private PointsRecoAdapter adapter;
    ListView listView;
    private int points;
    TextView countText;

    @Override
    protected void initData() {
        super.initData();

        adapter = new PointsRecoAdapter(getApplicationContext());

    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_my_points);
        backText = findViewById(R.id.back_text);
        huoquText = findViewById(R.id.huoqu_text);
        zhichuText = findViewById(R.id.zhichu_text);
        listView = findViewById(R.id.listview);
        tixianBtn = findViewById(R.id.tixian_btn);
        countText = findViewById(R.id.count_text);
        // adapter is created in initData, so this relies on initData having run first.
        listView.setAdapter(adapter);

        tixianBtn.setVisibility(View.GONE);
        expandViewTouchDelegate(backText, 10, 10, 10, 10);
        GromoreAdUtil gromoreAdUtil = new GromoreAdUtil();
        gromoreAdUtil.showChaPing(sharedPreferencesDB.getCPCode());
    }

    @Override
    protected void initActions() {
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        huoquText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(huoquText);
                // Swapping the list and notifying redraws the same ListView with the chosen tab's
                // records.
                adapter.setList(incomeList);
                adapter.notifyDataSetChanged();
            }
        });

        zhichuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(zhichuText);
                adapter.setList(expenseList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Resets both labels to size 12, normal style (0) and text8, then gives the chosen one size
     * 14, bold style (1) and text_color.
     */
    private void select(TextView textView) {
        huoquText.setTextSize(12);
        huoquText.setTypeface(null, 0);
        huoquText.setTextColor(getResources().getColorStateList(R.color.text8));
        zhichuText.setTextSize(12);
        zhichuText.setTypeface(null, 0);
        zhichuText.setTextColor(getResources().getColorStateList(R.color.text8));

        textView.setTextColor(getResources().getColorStateList(R.color.text_color));
        textView.setTextSize(14);
        textView.setTypeface(null, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the total and the lists after returning from another
        // screen.
        getData();
    }

    public void getData() {
        // Both lists are cleared before the request so a reload does not add the same records a
        // second time.
        incomeList.clear();
        expenseList.clear();
        HashMap params = new HashMap<>();
        new HttpUtil().req("api/appUser/getPointsDetails?user_id=" + sharedPreferencesDB.getUserId()).res(params, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String result) {

                int code = JSONUtil.parseObj(result).getInt("code");
                if (code == 1) {
                    // totalAdPoints is read as an int and turned into text by appending an empty
                    // string.
                    countText.setText(JSONUtil.parseObj(result).getInt("totalAdPoints") + "");
                    for (Object itemObj : JSONUtil.parseObj(result).getJSONArray("points_details")) {
                        JSONObject item = JSONUtil.parseObj(itemObj);
                        PointModel pointModel = new PointModel();
                        pointModel.id = item.getInt("id");
                        pointModel.user_id = item.getInt("user_id");
                        pointModel.points = item.getInt("points");
                        pointModel.type = item.getStr("type");
                        pointModel.source = item.getStr("source");
                        pointModel.description = item.getStr("description");
                        pointModel.created_at = item.getStr("created_at");

                        // Example: records typed income, spend and income give two income entries
                        // and one expense entry.
                        if (pointModel.type.equals("income")) {
                            incomeList.add(pointModel);
                        } else {
                            expenseList.add(pointModel);
                        }

                    }

                    // After a load the income list is shown, and its tab is highlighted again.
                    select(huoquText);
                    adapter.setList(incomeList);
                    adapter.notifyDataSetChanged();
                } else {
                    // Any code other than 1 shows the server's message field, and the lists stay
                    // as they were cleared.
                    Toast.makeText(getApplicationContext(), JSONUtil.parseObj(result).getStr("message"), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }
        });
    }
}
