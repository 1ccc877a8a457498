/*
 * Shows two fixed post lists as tabs over a ViewPager, each page a StateChildFragment. initData
 * adds the two tab titles, and initView then builds the tab bar and pager from them, so the titles
 * must already be in tabs when initView runs. currentPosition is written by tab clicks and page
 * swipes and read by the tab styling callback to bold the selected title. The adapter maps each
 * page index to the type argument its child page requests.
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

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.utils.PhoneUtil;
import com.drarilia.chuangye.view.TabBarScrollView;

import java.util.ArrayList;
import java.util.List;

public class StateFragment extends BaseSearchFragment {

    TabBarScrollView subWidget;

    ViewPager viewPager;

    //tab分类标题item变量
    private List<String> tabs = new ArrayList<>();
    private SubPageFragmentAdapter subPageFragmentAdapter;
    //tab分类页面当前页
    private int currentPosition;
    /**
     * Lets the first onPageSelected after setup move the tab bar without animation; it is cleared
     * there.
     */
    private boolean isInitView = false;

    @Override
    protected int initLayout() {
        return R.layout.fragment_forum;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        subWidget = view.findViewById(R.id.tabbar);
        viewPager = view.findViewById(R.id.view_pager);
        // carouselView comes from the base class and is hidden on this page.
        carouselView.setVisibility(View.GONE);
        // 设置左右两个边距
        subWidget.setTabBoxView(null, PhoneUtil.dip2px(40), PhoneUtil.getDisplayWidth(getActivity()) - PhoneUtil
                .dip2px(40));
        subWidget.setContainArrow(true);
        isInitView = true;
        subWidget.init(getActivity(), tabs, 2, new TabBarScrollView.ClickSubNavListener() {

            @Override
            public void initTextView(TextView textView) {
                if (textView != null && textView.getTag() != null) {
                    // 初始化tab
                    textView.setTextSize(14);
                    // Each title view's tag is its tab index; comparing it with currentPosition
                    // makes the selected tab bold and opaque and the rest half transparent.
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
                // Recording the position before paging keeps initTextView in step with the pager.
                StateFragment.this.currentPosition = currentPosition;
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
        // With two tabs the limit is 2, so both child pages stay alive after they are first
        // created.
        viewPager.setOffscreenPageLimit(tabs.size());
        subPageFragmentAdapter = new SubPageFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(subPageFragmentAdapter);
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    protected void initData(Context context) {
        super.initData(context);
        tabs.add("最热");
        tabs.add("最新");
    }


    public class SubPageFragmentAdapter extends FragmentPagerAdapter {
        public SubPageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Page 0 asks for type 2 and page 1 for type 1; the mapping goes by position, so
            // reordering the titles in initData changes which list each title shows.
            bundle.putInt("type", position == 0 ? 2 : 1);
            Fragment fragment = new StateChildFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        /**
         * This empty override skips the superclass, so the pager never detaches a child page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

}
