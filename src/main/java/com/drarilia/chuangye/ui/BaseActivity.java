package com.drarilia.chuangye.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.db.SharedPreferencesDB;

/**
 * Base of every screen. onCreate runs the hooks initData, initViews and initActions in that
 * order; screens call setContentView inside initViews.
 */
public class BaseActivity extends FragmentActivity {

    protected SharedPreferencesDB sharedPreferencesDB;

    protected int page = 1, pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferencesDB = SharedPreferencesDB.getInstance(this);
        initData();
        initViews();
        initActions();
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void initActions() {
    }

    /**
     * Sets the title of the included top bar and makes its back label close the screen.
     */
    protected void initTob(String title) {
        TextView titleText = findViewById(R.id.title_text);
        titleText.setText(title);
        findViewById(R.id.back_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Grows the touch area of the view by the given amounts (px) through a TouchDelegate on its
     * parent. Runs after layout, when the view's bounds are known.
     */
    public void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
