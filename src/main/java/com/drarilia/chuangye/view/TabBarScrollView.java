package com.drarilia.chuangye.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of text tabs. The listener styles every tab (each tab's tag is its
 * Integer index) and hears taps; the selected tab is scrolled into the middle of the view.
 */
public class TabBarScrollView extends HorizontalScrollView {

    public interface ClickSubNavListener {
        void initTextView(TextView textView);

        void onClickSubNav(View view, int position, TextView textView);
    }

    private final LinearLayout tabBox;
    private final List<TextView> textViews = new ArrayList<>();
    private ClickSubNavListener listener;
    private boolean containArrow;

    public TabBarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabBox = new LinearLayout(context);
        tabBox.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabBox, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the bounds of the tab box: left and right are x positions in pixels measured from the
     * screen's left edge, kept as the tab row's left padding and (screen width - right) as its
     * right padding. The view argument is unused (callers pass null).
     */
    public void setTabBoxView(View tabBoxView, int left, int right) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        tabBox.setPadding(left, 0, screenWidth - right, 0);
    }

    public void setContainArrow(boolean containArrow) {
        this.containArrow = containArrow;
    }

    /**
     * Builds one tab per text, each as wide as the tab box (this view's width, or the screen width
     * while not yet measured, less the box's padding) divided by visibleCount.
     */
    public void init(Context context, List<String> tabs, int visibleCount, ClickSubNavListener listener) {
        this.listener = listener;
        tabBox.removeAllViews();
        textViews.clear();
        int width = (getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels)
                - tabBox.getPaddingLeft() - tabBox.getPaddingRight();
        int tabWidth = width / visibleCount;
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            final TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setText(tabs.get(i));
            textView.setTag(i);
            listener.initTextView(textView);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabBarScrollView.this.listener.onClickSubNav(v, position, textView);
                    selectCurrentTab(position);
                }
            });
            tabBox.addView(textView, new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            textViews.add(textView);
        }
    }

    public void selectCurrentTab(int position) {
        int x = markTab(position);
        if (x >= 0) {
            smoothScrollTo(x, 0);
        }
    }

    public void selectCurrentTabNoAnimation(int position) {
        int x = markTab(position);
        if (x >= 0) {
            scrollTo(x, 0);
        }
    }

    /**
     * Marks the tab at position as selected, restyles every tab and returns the scroll x that
     * centres it, or -1 when there is no such tab.
     */
    private int markTab(int position) {
        for (int i = 0; i < textViews.size(); i++) {
            TextView textView = textViews.get(i);
            textView.setSelected(i == position);
            listener.initTextView(textView);
        }
        if (position < 0 || position >= textViews.size()) {
            return -1;
        }
        TextView tab = textViews.get(position);
        return Math.max(0, tab.getLeft() + (tab.getWidth() - getWidth()) / 2);
    }
}
