/*
 * setAdapter turns an Adapter into one dot per page and a PagerAdapter whose count is fixed at
 * that moment. A page-change listener registered in the constructor keeps the matching dot opaque
 * and the others dimmed. The advance runnable is posted on the main-thread handler and reposts
 * itself. startTimer, reached from setAdapter or onAttachedToWindow, clears any pending post
 * before posting, and onDetachedFromWindow removes it, so the loop runs only while the view is
 * attached.
 */
package com.drarilia.chuangye.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarilia.chuangye.R;

/**
 * Carousel of pages supplied by an {@link Adapter}, with a row of dots, moving to the next page
 * every few seconds while attached to a window.
 */
public class BannerView extends FrameLayout {

    public interface Adapter {
        View getView(int index);

        int getCount();

        boolean isEmpty();
    }

    /**
     * Milliseconds between automatic moves, and also the wait before the first move after the
     * timer starts.
     */
    private static final long INTERVAL = 3000;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            // The count is read from the pager's current adapter on every tick, so a later
            // setAdapter is picked up; with zero or one page nothing moves but the loop keeps
            // rescheduling.
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                // The modulo wraps the last page back to the first: with 4 pages, index 3 moves to
                // (3 + 1) % 4 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            // Reposting here keeps the loop alive until removeCallbacks runs in startTimer or
            // onDetachedFromWindow.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // carousel_layout is a <merge>: child 0 is the pager, child 1 the row of dots.
        LayoutInflater.from(context).inflate(R.layout.carousel_layout, this);
        pager = findViewById(R.id.CarouselLayoutPage);
        dots = (LinearLayout) getChildAt(1);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setAdapter(final Adapter adapter) {
        // An adapter that reports isEmpty gets no pages and no dots, whatever getCount returns.
        // The count is captured once, so a change in the Adapter's size needs another setAdapter
        // call.
        final int count = adapter.isEmpty() ? 0 : adapter.getCount();
        // Each dot gets a 3 dp margin on either side, truncated to whole pixels.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        // Old dots are dropped first, so repeated calls never pile up extra dots.
        dots.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.carousel_layout_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dots.addView(dot, params);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page view is its own key, because instantiateItem returns the view it adds.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // getView may be asked for the same index several times, because destroyItem
                // removes pages that ViewPager no longer keeps and they are rebuilt when needed
                // again.
                View page = adapter.getView(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Styles the dots for the current item straight away instead of waiting for a page change.
        showDot(pager.getCurrentItem());
        // A banner that is not yet attached starts its timer in onAttachedToWindow instead.
        if (isAttachedToWindow()) {
            startTimer();
        }
    }

    private void showDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // The current dot is fully opaque and the rest are at 0.4; a position beyond the dot
            // count leaves every dot dimmed.
            dots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    private void startTimer() {
        // Clearing first means repeated starts never queue two loops that would move pages twice
        // as fast.
        handler.removeCallbacks(advance);
        if (pager.getAdapter() != null) {
            handler.postDelayed(advance, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the main looper would keep running the advance loop for a view that is no
        // longer on screen.
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
