/*
 * A vertical layout holds a tab row, a 1 px underline and a container that takes the remaining
 * height. setDropDownMenu must be called to fill the container, which stacks the content view,
 * then the mask, then the popup container, so later children draw on top. Tabs and popup views are
 * paired by index. switchMenu and closeMenu keep currentTabPosition, the tab styling and the
 * visibility of the mask and popups in step. Opening from the closed state and closing both
 * animate, while switching between tabs only swaps which popup is visible.
 */
package com.drarilia.chuangye.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarilia.chuangye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs above a content view. Tapping a tab drops its popup view down over the
 * content behind a mask; tapping the same tab or the mask closes it, tapping another tab switches.
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    /**
     * Both this field and maskView stay null until setDropDownMenu runs. No tab can be tapped
     * before then, and closeMenu returns early while currentTabPosition is -1, so neither is
     * touched while null.
     */
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * Kept in the same order as the tab row, so an index into this list is also an index into the
     * popup children.
     */
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * Index of the open tab, -1 while the menu is closed.
     */
    private int currentTabPosition = -1;

    private final int maskColor;
    private final int textSelectedColor;
    private final int textUnselectedColor;
    private final int menuSelectedIcon;
    private final int menuUnselectedIcon;
    private final int menuTextSize;
    /**
     * Fraction of the whole screen height, not of this view, given to the popup container; the
     * default of 0.5 on a 2000 px tall screen gives 1000 px.
     */
    private final float menuHeightPercent;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The TypedArray is recycled once every attribute has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        int dividerColor = a.getColor(R.styleable.DropDownMenu_dddividerColor, 0xffdddddd);
        int underlineColor = a.getColor(R.styleable.DropDownMenu_ddunderlineColor, 0xffdddddd);
        int menuBackgroundColor = a.getColor(R.styleable.DropDownMenu_ddmenuBackgroundColor, Color.WHITE);
        maskColor = a.getColor(R.styleable.DropDownMenu_ddmaskColor,
                ContextCompat.getColor(context, R.color.mask_color));
        textSelectedColor = a.getColor(R.styleable.DropDownMenu_ddtextSelectedColor,
                ContextCompat.getColor(context, R.color.drop_down_selected));
        textUnselectedColor = a.getColor(R.styleable.DropDownMenu_ddtextUnselectedColor,
                ContextCompat.getColor(context, R.color.drop_down_unselected));
        menuSelectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuSelectedIcon,
                R.mipmap.drop_down_selected_icon);
        menuUnselectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuUnselectedIcon,
                R.mipmap.drop_down_unselected_icon);
        // The 14 sp default is converted to pixels here, and addTab applies the size in px units
        // so it is not scaled twice.
        menuTextSize = a.getDimensionPixelSize(R.styleable.DropDownMenu_ddmenuTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        menuHeightPercent = a.getFloat(R.styleable.DropDownMenu_ddmenuMenuHeightPercent, 0.5f);
        a.recycle();

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(menuBackgroundColor);
        // Dividers are drawn between the tabs, so the row's children are exactly the tabs.
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(dividerColor);
        divider.setSize(1, 1);
        tabMenuView.setDividerDrawable(divider);
        tabMenuView.setShowDividers(SHOW_DIVIDER_MIDDLE);
        // A 1 px wide divider is drawn between neighbouring tabs, inset 12 dp from the top and
        // bottom of the row.
        tabMenuView.setDividerPadding(dp(12));
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View underline = new View(context);
        underline.setBackgroundColor(underlineColor);
        addView(underline, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        // A height of 0 with weight 1 makes the container fill whatever height is left below the
        // tab row and the underline.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * The popup view at index i opens with tab i; a tab with no popup at its index opens an empty
     * popup area over the mask.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        // Added first, so the mask and the popup container added after it draw on top of the
        // content.
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(maskColor);
        // Hidden until a tab first opens, so the content stays tappable while the menu is closed.
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Taps below a short popup view fall through this (non-clickable) container to the mask.
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // The height is fixed in pixels when this method runs and does not follow later changes to
        // the screen size.
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (getResources().getDisplayMetrics().heightPixels * menuHeightPercent)));
        for (View popupView : popupViews) {
            popupView.setVisibility(GONE);
            // WRAP_CONTENT height keeps a short popup at the top of the container, leaving the
            // area below it free to reach the mask.
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addTab(String text, final int index) {
        TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        // The size is already in pixels, so the PX unit avoids a second scaling.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        tab.setPadding(dp(5), dp(12), dp(5), dp(12));
        tab.setText(text);
        setTabSelected(tab, false);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(index);
            }
        });
        // Zero width with weight 1 gives every tab an equal share of the row's width.
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tabs.add(tab);
    }

    private void switchMenu(int index) {
        // Tapping the open tab closes the menu rather than opening it again.
        if (index == currentTabPosition) {
            closeMenu();
            return;
        }
        // Opening from the closed state fades in the mask and slides in the popup container.
        // Switching from another open tab only deselects that tab, because the mask and container
        // are already showing.
        if (currentTabPosition == -1) {
            popupMenuViews.setVisibility(VISIBLE);
            popupMenuViews.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
            maskView.setVisibility(VISIBLE);
            maskView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
        } else {
            setTabSelected(tabs.get(currentTabPosition), false);
        }
        // Only the child whose index matches the tab stays visible, so exactly one popup shows
        // when one exists at that index.
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        setTabSelected(tabs.get(index), true);
        currentTabPosition = index;
    }

    private void setTabSelected(TextView tab, boolean selected) {
        tab.setTextColor(selected ? textSelectedColor : textUnselectedColor);
        // The selected or unselected arrow goes in the end (right) drawable slot, with its
        // intrinsic size.
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? menuSelectedIcon : menuUnselectedIcon, 0);
    }

    /**
     * Sets the text of the open tab.
     */
    public void setTabText(String text) {
        // Has no effect once the menu is closed, so callers must set the text before calling
        // closeMenu, which resets the index.
        if (currentTabPosition != -1) {
            tabs.get(currentTabPosition).setText(text);
        }
    }

    public void closeMenu() {
        if (currentTabPosition == -1) {
            return;
        }
        setTabSelected(tabs.get(currentTabPosition), false);
        // A view with a running animation is still drawn while GONE, so the slide-out plays.
        popupMenuViews.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
        popupMenuViews.setVisibility(GONE);
        maskView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
        maskView.setVisibility(GONE);
        // Resetting to -1 makes the next tab tap take the opening path with its animations.
        currentTabPosition = -1;
    }

    private int dp(float value) {
        // Unlike UIUtils.dp2px, this truncates without adding 0.5: 5 dp at density 2.625 gives
        // 13.125, so 13.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
