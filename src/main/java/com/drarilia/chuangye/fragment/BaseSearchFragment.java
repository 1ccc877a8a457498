/*
 * Builds a screen with an image carousel, a publish button, a search box and an ad banner.
 * initView wires the views and starts the banner load, while initData fills the list of image URLs
 * that the inner adapter reads by index. The ad path runs loadBannerAd, which creates the
 * listeners first; the load callback then keeps the first returned ad in mBannerAd, and
 * showBannerAd attaches its callbacks and places its view in the banner container. onDestroy
 * releases that ad if a load ever succeeded.
 */
package com.drarilia.chuangye.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.drarilia.chuangye.R;
import com.drarilia.chuangye.ui.PublishActivityNew;
import com.drarilia.chuangye.ui.SearchActivity;
import com.drarilia.chuangye.utils.AdUtils;
import com.drarilia.chuangye.utils.UIUtils;
import com.drarilia.chuangye.view.BannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseSearchFragment extends BaseFragment {

    /**
     * Protected so subclasses can reach the carousel and the publish button directly.
     */
    protected BannerView carouselView;

    private List<String> datas;
    private List<String> banners;

    protected ImageView addImg;

    private EditText editText;

    private FrameLayout mBannerContainer;

    @Override
    protected int initLayout() {
        return R.layout.fragment_forum;
    }

    @Override
    protected void initView(View mView) {
        carouselView = mView.findViewById(R.id.bannerView);
        carouselView.setAdapter(new MyAdapter());
        addImg = mView.findViewById(R.id.add_img);
        // Opens the publish screen with no extras, so it starts with nothing filled in.
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PublishActivityNew.class));
            }
        });
        editText = mView.findViewById(R.id.search_edit);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed by returning true; any
                // other action returns false so the default handling still runs. An empty box
                // still launches the search screen with an empty "key".
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("key", editText.getText().toString());
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        mBannerContainer = mView.findViewById(R.id.banner_container);

        // The load is asynchronous, so the banner appears only later, through mBannerListener.
        loadBannerAd();
    }


    @Override
    protected void initData(Context mContext) {
        InitDatas();
    }


    /**
     * banners comes from Arrays.asList, so it is fixed-size: entries can be replaced, but adding
     * or removing throws.
     */
    private void InitDatas() {
        datas = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            datas.add("the Item is " + i);
        }


        banners = Arrays.asList("http://gips2.baidu.com/it/u=195724436,3554684702&fm=3028&app=3028&f=JPEG&fmt=auto?w=1280&h=960",
                "http://gips3.baidu.com/it/u=1821127123,1149655687&fm=3028&app=3028&f=JPEG&fmt=auto?w=720&h=1280",
                "http://gips2.baidu.com/it/u=207216414,2485641185&fm=3028&app=3028&f=JPEG&fmt=auto?w=1280&h=720",
                "http://gips2.baidu.com/it/u=207216414,2485641185&fm=3028&app=3028&f=JPEG&fmt=auto?w=1280&h=720",
                "http://gips2.baidu.com/it/u=207216414,2485641185&fm=3028&app=3028&f=JPEG&fmt=auto?w=1280&h=720");
    }

    /**
     * Every method reads banners, so InitDatas must have run before the carousel asks for a count
     * or a view, or the list is still null.
     */
    private class MyAdapter implements BannerView.Adapter {
        @Override
        public View getView(int index) {
            View mView = LayoutInflater.from(getActivity()).inflate(R.layout.item_banner, null);
            ImageView image = mView.findViewById(R.id.image);
            // Glide fetches the image asynchronously. index must lie in 0 to getCount() minus 1,
            // or banners.get throws.
            Glide.with(getActivity())
                    .load(banners.get(index))
                    .into(image);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return mView;
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isEmpty() {
            // Reports empty only when the list has no entries; with the five URLs set in InitDatas
            // the size is 5, so it returns false.
            return banners.size() > 0 ? false : true;
        }
    }

    //////////////////////穿山甲SDK 相关

    private TTNativeExpressAd mBannerAd;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the loaded banner, whose listeners hold this fragment.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }

    private void loadBannerAd() {
        // The code id comes from sharedPreferencesDB, and the requested image is the full screen
        // width by 75 dp converted to pixels. Only one ad is asked for.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sharedPreferencesDB.getBannerCode())
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(getActivity()), UIUtils.dp2px(getContext(), 75))
                .setAdCount(1)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getContext());
        // Must run before the load call below, since mBannerListener is null until initListeners
        // assigns it.
        initListeners();

        mTTAdNative.loadBannerExpressAd(adSlot, mBannerListener);
    }

    /**
     * 展示已加载的Banner广告
     */
    private void showBannerAd() {
        // mBannerAd stays null until a load returns at least one ad, so a call before that only
        // logs.
        if (mBannerAd != null) {
            mBannerAd.setExpressInteractionListener(mBannerInteractionListener);
            mBannerAd.setDislikeCallback(getActivity(), mDislikeCallback);
            View adView = mBannerAd.getExpressAdView();
            if (adView != null && mBannerContainer != null) {
                //把Banner View 添加到容器中
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(adView);
            }
        } else {
            Log.d("MyFragment", "请先加载广告或等待广告加载完毕后再展示广告");
        }
    }

    /**
     * Held in fields so the same instances are handed to the SDK in loadBannerAd and showBannerAd.
     */
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private TTNativeExpressAd.ExpressAdInteractionListener mBannerInteractionListener;
    private TTAdNative.NativeExpressAdListener mBannerListener;

    private void initListeners() {
        mBannerListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load hides the whole container rather than leaving empty space.
                mBannerContainer.setVisibility(View.GONE);
                Log.d("HomeFragment", "banner load fail: errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used, which matches the single ad requested by
                // setAdCount(1); a null or empty list leaves any earlier ad in place.
                if (ads != null && ads.size() > 0) {
                    Log.d("HomeFragment", "banner load success");
                    mBannerAd = ads.get(0);
                    //打印ECPM相关信息; the show ecpm is null until the ad has been shown.
                    if (mBannerAd.getMediationManager().getShowEcpm() != null) {
                        mBannerAd.getMediationManager().getShowEcpm().getEcpm();
                        LogUtils.e("==================" + mBannerAd.getMediationManager().getShowEcpm().getEcpm());
                    }
                    showBannerAd();
                } else {
                    Log.d("HomeFragment", "banner load success, but list is null");
                }
            }
        };
        mBannerInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                Log.d("HomeFragment", "banner clicked");
            }

            // mBannerAd is assigned before showBannerAd attaches this listener, so it is set when
            // the show callback reads it.
            @Override
            public void onAdShow(View view, int i) {
                Log.d("HomeFragment", "banner showed");
                //当广告显示的时候，打印ECPM相关信息
                AdUtils.printShowEcpmInfo(mBannerAd.getMediationManager());
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                Log.d("HomeFragment", "banner renderFail, errCode" + i + ", errMsg: " + s);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                Log.d("HomeFragment", "banner render success");
            }
        };
        // Each dislike callback only logs; choosing a close reason does not remove the ad view
        // from the container.
        mDislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Log.d("HomeFragment", "banner onShow");
            }

            @Override
            public void onSelected(int position, String s, boolean b) {
                Log.d("HomeFragment", "banner closed");
            }

            @Override
            public void onCancel() {
                Log.d("HomeFragment", "banner onCancel");
            }
        };
    }

    //////////////////////穿山甲SDK 相关
}
