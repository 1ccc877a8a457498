/*
 * Shows a filterable, pull-to-refresh list of projects under a three-tab drop-down menu, and puts
 * a server-checked rewarded video ad in front of a project's detail screen. Each tab's choices
 * come from their own label request. Picking a label stores its name in a filter field and reloads
 * the list through getData. Tapping a project saves its position in current and starts a chain:
 * getOutNetIP on a worker thread, then canFetchAd on the main thread through messageHandler, then
 * loadRewardVideoAd. When the ad closes, the chain either calls addInocme with the ad's ecpm or
 * calls goDetail directly. Most failure branches in the chain end in goDetail, so the tap still
 * opens the project.
 */
package com.drarilia.chuangye.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.adapter.GirdDropDownAdapter;
import com.drarilia.chuangye.adapter.HomeAdapter;
import com.drarilia.chuangye.dialog.RedDialog;
import com.drarilia.chuangye.media.GromoreAdUtil;
import com.drarilia.chuangye.model.LabelModel;
import com.drarilia.chuangye.model.ProjectModel;
import com.drarilia.chuangye.request.HttpUtil;
import com.drarilia.chuangye.ui.ProjectDetailActivity;
import com.drarilia.chuangye.utils.PhoneUtil;
import com.drarilia.chuangye.view.DropDownMenu;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseSearchFragment {
    /**
     * Built in initView rather than looked up from the layout; it wraps listView and serves as the
     * drop-down menu's content view.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    RelativeLayout emptyBox;
    /**
     * Given to the drop-down menu together with popupViews, which are added in the same order:
     * industry, startup funds, profit ratio.
     */
    private String[] headers = {"行业分类", "启动资金", "利润比例"};
    private List<View> popupViews = new ArrayList<>();
    private HomeAdapter homeAdapter;
    /**
     * Replaced as a whole on each successful load; goDetail reads it at index current after the
     * asynchronous ad chain.
     */
    private List<ProjectModel> list;
    /**
     * While false, a successful load stops the refresh spinner instead of taking the loading-more
     * branch.
     */
    private boolean loadingMore = false;
    /**
     * Position of the last tapped row, kept until goDetail runs at the end of the ad chain.
     */
    private int current = 0;
    private GirdDropDownAdapter startupFundsAdapter, ratioAdapter, industryAdapter;
    private List<LabelModel> startupFundsList, ratioList, industryList;
    /**
     * Label names chosen in the drop-downs, sent by getData as query values; each stays null until
     * a label is picked.
     */
    private String startup_funds, profit_ratio, industry, keyword;
    private TTRewardVideoAd mTTRewardVideoAd;
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    /**
     * Price string of the shown ad. It is reset to null in loadRewardVideoAd and set only in
     * onRewardArrived; onAdClose uses it to choose addInocme over goDetail. After addInocme
     * succeeds, it holds the server's points value instead.
     */
    private String mEcpm;
    /**
     * Ad network name taken from the show ecpm info and sent to addInocme as advert_type.
     */
    private String sdkName;

    DropDownMenu dropDownMenu;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        dropDownMenu = root.findViewById(R.id.dropDownMenu);
        emptyBox = root.findViewById(R.id.empty_box);

        // Popup list for startup funds; it is added to popupViews second, after the industry list.
        final ListView ftView = new ListView(getActivity());
        startupFundsAdapter = new GirdDropDownAdapter(getActivity());
        ftView.setDividerHeight(0);
        ftView.setAdapter(startupFundsAdapter);
        ftView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the choice, shows it as the tab text and reloads with the current page.
                // The other two filters keep their values, so the choices combine.
                startupFundsAdapter.setCheckItem(position);
                dropDownMenu.setTabText(startupFundsList.get(position).name);
                dropDownMenu.closeMenu();
                startup_funds = startupFundsList.get(position).name;
                getData();
            }
        });

        final ListView srView = new ListView(getActivity());
        ratioAdapter = new GirdDropDownAdapter(getActivity());
        srView.setDividerHeight(0);
        srView.setAdapter(ratioAdapter);
        // Shows an interstitial ad each time initView runs, using the code stored in preferences;
        // it does not depend on the ratio list around it.
        new GromoreAdUtil().showChaPing(sharedPreferencesDB.getCPCode());
        srView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ratioAdapter.setCheckItem(position);
                dropDownMenu.setTabText(ratioList.get(position).name);
                dropDownMenu.closeMenu();
                profit_ratio = ratioList.get(position).name;

                getData();
            }
        });

        final ListView hyView = new ListView(getActivity());
        industryAdapter = new GirdDropDownAdapter(getActivity());
        hyView.setDividerHeight(0);
        hyView.setAdapter(industryAdapter);
        // This order must match headers, so that each tab opens its own list.
        popupViews.add(hyView);
        popupViews.add(ftView);
        popupViews.add(srView);
        hyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                industryAdapter.setCheckItem(position);
                dropDownMenu.setTabText(industryList.get(position).name);
                dropDownMenu.closeMenu();
                industry = industryList.get(position).name;
                getData();
            }
        });

        // The list container is built in code at full size, and listView is put inside it so
        // pull-to-refresh works on the list.
        swipeRefreshLayout = new SwipeRefreshLayout(getActivity());
        swipeRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView = new ListView(getActivity());
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setDivider(null);
        // Removing the drawable and then setting a 10dp height, converted to pixels, leaves a
        // blank gap between rows with no line drawn.
        listView.setDividerHeight(PhoneUtil.dip2px(10.0F));

        swipeRefreshLayout.addView(listView);

        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, swipeRefreshLayout);

        // The three label requests run concurrently. Each fills its own adapter whenever its
        // response arrives.
        getStartupFunds();
        getIndustry();
        getProfitRatio();

        // Depends on initData having already created homeAdapter.
        listView.setAdapter(homeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only saves the position and starts the IP, eligibility and ad chain; navigation
                // happens later, from goDetail.
                current = position;

                getOutNetIP();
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

        getData();
    }

    /**
     * Sends the id of the row at current as a string extra. list must still hold more than current
     * items when this runs, because any reload during the ad chain replaces it.
     */
    private void goDetail() {
        Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
        intent.putExtra("projectId", "" + list.get(current).id);
        startActivity(intent);
    }

    @Override
    protected void initData(Context context) {
        super.initData(context);
        // Creates the list adapter that initView later attaches.
        homeAdapter = new HomeAdapter(getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Requests the startup-fund labels. When code is 1, Gson parses the data field into LabelModel
     * items for the funds popup. Any other code shows the server's info text, and network errors
     * are left to the base callback.
     */
    private void getStartupFunds() {
        HashMap map = new HashMap();
        HttpUtil.BaseRequest baseRequest = new HttpUtil().req("cy/project/getStartupFunds");
        baseRequest.res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONUtil.parseObj(result);
                if (jsonObject.getInt("code") == 1) {
                    startupFundsList = new Gson().fromJson(JSONUtil.parseObj(result).getStr("data"), new TypeToken<List<LabelModel>>() {
                    }.getType());
                    startupFundsAdapter.setList(startupFundsList);
                    startupFundsAdapter.notifyDataSetChanged();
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

    /**
     * Works the same way as getStartupFunds, but fills the industry popup.
     */
    private void getIndustry() {
        HashMap map = new HashMap();
        HttpUtil.BaseRequest baseRequest = new HttpUtil().req("cy/project/getIndustry");
        baseRequest.res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONUtil.parseObj(result);
                if (jsonObject.getInt("code") == 1) {
                    industryList = new Gson().fromJson(JSONUtil.parseObj(result).getStr("data"), new TypeToken<List<LabelModel>>() {
                    }.getType());
                    industryAdapter.setList(industryList);
                    industryAdapter.notifyDataSetChanged();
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

    /**
     * Works the same way as getStartupFunds, but fills the profit-ratio popup.
     */
    private void getProfitRatio() {
        HashMap map = new HashMap();
        HttpUtil.BaseRequest baseRequest = new HttpUtil().req("cy/project/getProfitRatio");
        baseRequest.res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONUtil.parseObj(result);
                if (jsonObject.getInt("code") == 1) {
                    ratioList = new Gson().fromJson(JSONUtil.parseObj(result).getStr("data"), new TypeToken<List<LabelModel>>() {
                    }.getType());
                    ratioAdapter.setList(ratioList);
                    ratioAdapter.notifyDataSetChanged();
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

    /**
     * Asks for one page of up to 1000 projects filtered by the three drop-down values and the
     * keyword. On code 1 it replaces list and redraws the adapter. Every path ends in setEmpty, so
     * the empty box matches whatever list holds afterwards.
     */
    private void getData() {
        HashMap map = new HashMap();
        map.put("page", page);
        map.put("page_size", 1000);
        map.put("industry", industry);
        map.put("startup_funds", startup_funds);
        map.put("profit_ratio", profit_ratio);
        map.put("keyword", keyword);
        HttpUtil.BaseRequest baseRequest = new HttpUtil().req("cy/project/get");
        baseRequest.res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONUtil.parseObj(result);
                if (jsonObject.getInt("code") == 1) {
                    list = new Gson().fromJson(JSONUtil.parseObj(result).getStr("data"), new TypeToken<List<ProjectModel>>() {
                    }.getType());
                    if (loadingMore) {
                        loadingMore = false;
                        list.addAll(list);
                    } else {
                        // Ends the spinner started by onRefresh.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    homeAdapter.setList(list);
                    homeAdapter.notifyDataSetChanged();
                    setEmpty();
                } else {
                    // On a failed load list keeps its previous contents, or stays empty after a
                    // pull cleared it, so setEmpty then shows the empty box.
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
     * Shows either the empty box or the whole swipe container, never both. While the list is empty
     * the container is gone, so pull-to-refresh cannot be reached until a filter change reloads
     * the list.
     */
    private void setEmpty() {
        if (list == null || list.size() == 0) {
            emptyBox.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            emptyBox.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a vertical ad slot for the given code and attaches freshly made listeners. The load
     * runs asynchronously, and the ad is shown from the cache callbacks, not here.
     */
    private void loadRewardVideoAd(String AdCode) {

        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(AdCode) // 激励广告ID
                .setOrientation(TTAdConstant.VERTICAL) // 激励广告方向
                .build();

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        // Each ad starts without an ecpm, so one closed without a reward credits nothing.
        mEcpm = null;

        //设置激励广告监听器
        initListenersjili();

        //加载激励广告
        mTTAdNative.loadRewardVideoAd(mAdSlot, mRewardVideoListener);
    }


    /**
     * Returns without doing anything if no ad has loaded yet. Otherwise it attaches the
     * interaction listener before showing the ad, so the close and reward callbacks are in place.
     */
    private void showRewardVideoAd() {
        if (mTTRewardVideoAd == null) {
            Log.i("DetailActivity", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);

        //将广告Activity的Context传给广告
        mTTRewardVideoAd.showRewardVideoAd(getActivity());
    }

    /**
     * Creates two listeners. The load listener stores the ad and shows it once it is cached. The
     * interaction listener records the price when the reward arrives and decides, when the ad
     * closes, whether to credit income or go straight to the detail screen.
     */
    private void initListenersjili() {
        //设置激励广告监听器
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.i("CategoryFragment", "reward load fail: errCode: " + errCode + ", errMsg: " + errMsg);
                // A failed load still opens the tapped project.
                goDetail();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("CategoryFragment", "reward load success");
                mTTRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("CategoryFragment", "reward cached success");
                // Shows the ad only if mediation reports it ready; otherwise this callback does
                // nothing more.
                if (mTTRewardVideoAd.getMediationManager().isReady()) {
                    showRewardVideoAd();
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                //视频缓存成功
                Log.i("CategoryFragment", "reward cached success 2");
                // Stores the ad handed to this overload before showing it, so showRewardVideoAd
                // finds it.
                mTTRewardVideoAd = ttRewardVideoAd;
                showRewardVideoAd();
            }
        };

        //设置广告交互监听器
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i("CategoryFragment", "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("CategoryFragment", "reward click");
            }

            @Override
            public void onAdClose() {
                // A non-empty mEcpm means onRewardArrived recorded a price, so addInocme credits
                // it and navigates after its dialog. For example, an ad closed before its reward
                // arrives leaves mEcpm null, and the code goes straight to goDetail.
                if (mEcpm != null && !mEcpm.isEmpty()) {
                    addInocme();
                } else {
                    LogUtils.e("ttttttttttttttttttttttttttttttt");
                    goDetail();
                }
            }

            @Override
            public void onVideoComplete() {
                Log.i("CategoryFragment", "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i("CategoryFragment", "reward onVideoError");
                // A playback failure skips the reward and opens the project.
                goDetail();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.i("CategoryFragment", "reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                //获取本次展示广告的价格
                MediationRewardManager mediationManager = mTTRewardVideoAd.getMediationManager();
                // Reads the show price without checking isRewardValid. sdkName is set even when
                // the price itself is null.
                if (mediationManager != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    if (showEcpm != null) {
                        sdkName = showEcpm.getSdkName();
                        if (showEcpm.getEcpm() != null) {
                            mEcpm = showEcpm.getEcpm();
                        }
                    }
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.i("CategoryFragment", "reward onSkippedVideo");
            }
        };
    }

    /**
     * Both are written by the worker thread in getOutNetIP and read on the main thread by
     * canFetchAd once the handler message arrives.
     */
    protected String ip = "";
    private String data;

    /**
     * Fetches the URL from the ip_url string resource on a new thread. It keeps the response's ip
     * string and its data object serialized as text, then messages the handler to continue with
     * canFetchAd. An IOException posts goDetail to the main thread instead.
     */
    public String getOutNetIP() {
        final String[] outNet = {""};
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(getString(R.string.ip_url))
                        .get()
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    String responseBody = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseBody);

                    ip = jsonObject.getStr("ip");
                    JSONObject el = jsonObject.getJSONObject("data");
                    data = el.toString();

                    Log.e("test", outNet[0]);
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = outNet[0];
                    // Hands control to the main thread. The handler ignores what and obj.
                    messageHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            goDetail();
                        }
                    });
                }
            }
        });
        thread.start();
        return outNet[0];
    }

    // 取得 IP 信息后检查是否可以拉取广告
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            canFetchAd();
        }
    };
    /**
     * Static, so it is shared by all instances; canFetchAd dismisses it when it is set.
     */
    private static ProgressDialog mSaveDialog = null;

    /**
     * Sends the user id, the fetched ip and data, and the package name, and asks whether a
     * rewarded ad may be fetched. Only code 1 with can_fetch true loads the ad; every other reply,
     * and any error, goes to goDetail. Unlike the other requests, a failure message is read from
     * the message key.
     */
    public void canFetchAd() {
        HashMap map = new HashMap();
        map.put("type", "jili");
        map.put("user_id", sharedPreferencesDB.getUserId());
        map.put("ip", ip);
        map.put("package_type", "a");
        map.put("data", data);
        map.put("package", getActivity().getPackageName());
        HttpUtil.BaseRequest baseRequest = new HttpUtil().req("cy/advert/canFetchAd");
        baseRequest.res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONUtil.parseObj(result);
                if (mSaveDialog != null) {
                    mSaveDialog.dismiss();
                }
                if (jsonObject.getInt("code") == 1) {
                    if (jsonObject.getBool("can_fetch")) {
                        loadRewardVideoAd(sharedPreferencesDB.getJiLiCode());
                    } else {
                        goDetail();
                    }
                } else {
                    Toast.makeText(getActivity(), JSONUtil.parseObj(result).getStr("message"), Toast.LENGTH_SHORT).show();
                    goDetail();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                goDetail();
            }
        });

    }

    /**
     * Reports the shown ad's price as income. All parameters go in the URL query string, joined as
     * they are, and the map stays empty.
     */
    private void addInocme() {
        HashMap map = new HashMap();
        HttpUtil.BaseRequest baseRequest = new HttpUtil().req("cy/advert/addInocme?" + "type=jili&"
                + "advert=" + sharedPreferencesDB.getJiLiCode() + "&"
                + "user_id=" + sharedPreferencesDB.getUserId() + "&"
                + "ecpm=" + mEcpm + "&" + "advert_type=" + sdkName);
        baseRequest.res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONUtil.parseObj(result);
                if (jsonObject.getInt("code") == 1) {
                    JSONObject ele = jsonObject.getJSONObject("data");
                    // mEcpm now holds the points returned by the server, which the dialog
                    // displays; the next loadRewardVideoAd clears it.
                    mEcpm = ele.getStr("points");

                    RedDialog dialog = new RedDialog(getActivity(), R.style.dialog, mEcpm);
                    // The project opens only when the dialog's positive action fires.
                    dialog.setListener(new RedDialog.DialogClickLisener() {
                        @Override
                        public void positive() {
                            goDetail();
                        }
                    });
                    // Clears the window background so that only the dialog's own layout shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();

                } else {
                    Toast.makeText(getActivity(), JSONUtil.parseObj(result).getStr("info"), Toast.LENGTH_SHORT).show();
                    goDetail();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                goDetail();
            }
        });
    }

}
