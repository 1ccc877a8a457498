/*
 * Shows news categories as a scrolling tab bar linked to a ViewPager, with one child page per
 * category. initView finds the views and calls getCategory, which requests the category list,
 * appends each name to tabs and each id to tabIds at the same index, and then calls initTab to
 * build the tab bar and pager. currentPosition is shared state: tab clicks and page swipes both
 * write it, and the tab styling callback reads it to decide which title is bold.
 * SubPageFragmentAdapter turns a page index into an InformationChildFragment for the id at that
 * index.
 */
package com.drarilia.chuangye.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.request.HttpUtil;
import com.drarilia.chuangye.utils.PhoneUtil;
import com.drarilia.chuangye.view.TabBarScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InformationFragment extends BaseSearchFragment {
    TabBarScrollView subWidget;

    ViewPager viewPager;

    //tab分类标题item变量
    private List<String> tabs = new ArrayList<>();
    /**
     * Kept parallel to tabs: index i holds the id for the title at tabs index i, so both lists
     * must be appended together.
     */
    private List<String> tabIds = new ArrayList<>();
    private SubPageFragmentAdapter subPageFragmentAdapter;
    //tab分类页面当前页
    private int currentPosition;
    /**
     * True only between initTab and the first onPageSelected call, so that first selection moves
     * the tab bar without animation.
     */
    private boolean isInitView = false;

    @Override
    protected int initLayout() {
        return R.layout.fragment_information;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        subWidget = view.findViewById(R.id.tabbar);
        viewPager = view.findViewById(R.id.view_pager);
        getCategory();
        addImg.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Context context) {
        super.initData(context);
    }

    /**
     * Tabs are only built once the request succeeds; entries are appended to the existing lists,
     * which are not cleared here.
     */
    protected void getCategory() {
        HashMap<String, Object> map = new HashMap<>();
        new HttpUtil().req("cy/news/getCategory").res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String o) {
                JSONArray datas = JSONUtil.parseObj(o).getJSONArray("data");
                for (int i = 0; i < datas.size(); i++) {
                    JSONObject data = datas.getJSONObject(i);
                    tabs.add(data.getStr("name"));
                    tabIds.add(data.getStr("id"));
                }
                initTab();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }
        });
    }

    private void initTab() {
        // 设置左右两个边距
        subWidget.setTabBoxView(null, PhoneUtil.dip2px(40), PhoneUtil.getDisplayWidth(getActivity()) - PhoneUtil
                .dip2px(40));
        subWidget.setContainArrow(true);
        isInitView = true;
        subWidget.init(getActivity(), tabs, 3, new TabBarScrollView.ClickSubNavListener() {
            @Override
            public void initTextView(TextView textView) {
                if (textView != null && textView.getTag() != null) {
                    // 初始化tab
                    textView.setTextSize(14);
                    // The tab bar tags each title view with its index; a view whose index equals
                    // currentPosition is drawn opaque and bold, and the rest are half transparent
                    // and normal weight.
                    int index = (Integer) textView.getTag();
                    textView.setTextColor(getResources().getColorStateList(R.color.text_color));
                    if (index == currentPosition) { //设置正在选中的tab
                        textView.setAlpha(1.0f);
                        textView.setTypeface(null, Typeface.BOLD);
                    } else {   //没选中的tab
                        textView.setAlpha(0.5f);
                        textView.setTypeface(null, Typeface.NORMAL);
                    }
                }
            }

            @Override
            public void onClickSubNav(View view, int currentPosition, TextView textView) {
                InformationFragment.this.currentPosition = currentPosition;
                viewPager.setCurrentItem(currentPosition, true);
            }
        });
        subWidget.selectCurrentTab(currentPosition);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Example: if the pager's first selection is page 2, the tab bar jumps to tab 2
                // without animation and isInitView turns false, so later swipes animate.
                if (isInitView) {
                    subWidget.selectCurrentTabNoAnimation(currentPosition);
                    isInitView = false;
                } else {
                    subWidget.selectCurrentTab(currentPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A limit equal to the tab count keeps every category page alive once it is created,
        // instead of recreating it on swipe.
        viewPager.setOffscreenPageLimit(tabs.size());
        subPageFragmentAdapter = new SubPageFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(subPageFragmentAdapter);
        viewPager.setCurrentItem(currentPosition);
    }


    public class SubPageFragmentAdapter extends FragmentPagerAdapter {
        public SubPageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();

            Fragment fragment = new InformationChildFragment();
            // position indexes tabIds directly, so getCount, which returns tabs.size(), relies on
            // the two lists having the same length.
            bundle.putString("category_id", tabIds.get(position).toString());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        /**
         * Overriding without calling the superclass leaves the page fragment attached when the
         * pager drops the page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

}
