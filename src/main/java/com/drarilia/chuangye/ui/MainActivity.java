/*
 * Hosts four pages in a ViewPager under a bottom tab bar and keeps the tab highlight in step with
 * the page. Tab clicks call setSelect and then move the pager, while swipes reach setSelect
 * through onPageScrolled, so both paths share the same highlight logic. The forum tab is hidden at
 * start, and onPageSelected redirects any landing on its page. A back press must be repeated
 * within two seconds to leave, with exitTime holding the time of the last unconfirmed press.
 */
package com.drarilia.chuangye.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarilia.chuangye.R;
import com.drarilia.chuangye.fragment.HomeFragment;
import com.drarilia.chuangye.fragment.InformationFragment;
import com.drarilia.chuangye.fragment.MyFragment;
import com.drarilia.chuangye.fragment.StateFragment;

public class MainActivity extends BaseActivity {

    ViewPager viewPager;
    RelativeLayout homeBox;
    RelativeLayout findBox;
    RelativeLayout myBox;
    RelativeLayout forumBox;
    ImageView homeImg;
    TextView homeText;
    ImageView findImg;
    TextView findText;

    ImageView myImg;
    TextView myText;
    ImageView forumImg;
    TextView forumText;

    /**
     * Time in milliseconds of the last back press that only showed the toast; starting at 0 makes
     * the first press always fall outside the two-second window.
     */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        homeImg = findViewById(R.id.home_img);
        homeText = findViewById(R.id.home_text);
        findImg = findViewById(R.id.find_img);
        findText = findViewById(R.id.find_text);
        myImg = findViewById(R.id.my_img);
        myText = findViewById(R.id.my_text);
        forumText = findViewById(R.id.forum_text);
        forumImg = findViewById(R.id.forum_img);


        homeBox = findViewById(R.id.home_box);
        findBox = findViewById(R.id.find_box);

        myBox = findViewById(R.id.my_box);

        forumBox = findViewById(R.id.forum_box);

        viewPager = findViewById(R.id.viewpager);
        // The adapter builds each page's fragment from its position, so pages 0 to 3 are
        // HomeFragment, InformationFragment, StateFragment and MyFragment, matching the indexes
        // the tab listeners pass.
        viewPager.setAdapter(new SubPageFragmentAdapter(getSupportFragmentManager()));
        // The forum tab is hidden, but page 2 is still in the adapter; a swipe onto it goes on to
        // the next page in the swipe's direction (see onPageSelected).
        forumBox.setVisibility(View.GONE);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the index of the leftmost page on screen during the scroll, so the
                // highlight follows that page while the swipe is still moving.
                setSelect(position);
            }

            @Override
            public void onPageSelected(int position) {
                // Scrolled short of page 2 means the swipe came from page 1 and goes on to 3; past
                // it, from page 3 on to 1.
                if (position == 2 && forumBox.getVisibility() == View.GONE) {
                    // With a width of 1080, a scrollX of 1500 is below 2160, so the pager moves on
                    // to page 3; a scrollX of 2500 sends it back to page 1.
                    viewPager.setCurrentItem(viewPager.getScrollX() < 2 * viewPager.getWidth() ? 3 : 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(0);

        homeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlighting before moving the pager changes the tab at once; the scroll that
                // follows also calls setSelect through onPageScrolled.
                setSelect(0);
                viewPager.setCurrentItem(0);
            }
        });

        findBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(1);
                viewPager.setCurrentItem(1);

            }
        });

        forumBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(2);
                viewPager.setCurrentItem(2);
            }
        });



        myBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(3);
                viewPager.setCurrentItem(3);
            }
        });
    }

    /**
     * Resets all four tabs to the text8 color and their unselected icons, then marks only the tab
     * for index; any index other than 0, 1 or 2 falls to the my tab.
     */
    private void setSelect(int index) {
        homeText.setTextColor(getResources().getColorStateList(R.color.text8));
        findText.setTextColor(getResources().getColorStateList(R.color.text8));
        myText.setTextColor(getResources().getColorStateList(R.color.text8));
        forumText.setTextColor(getResources().getColorStateList(R.color.text8));

        homeImg.setBackgroundResource(R.mipmap.home_n);
        findImg.setBackgroundResource(R.mipmap.find_n);
        forumImg.setBackgroundResource(R.mipmap.luntan_n);
        myImg.setBackgroundResource(R.mipmap.my_n);


        if (index == 0) {
            homeText.setTextColor(getResources().getColorStateList(R.color.tab_color));
            homeImg.setBackgroundResource(R.mipmap.home_h);
        } else if (index == 1) {
            findText.setTextColor(getResources().getColorStateList(R.color.tab_color));
            findImg.setBackgroundResource(R.mipmap.find_h);
        } else if (index == 2) {
            forumText.setTextColor(getResources().getColorStateList(R.color.tab_color));
            forumImg.setBackgroundResource(R.mipmap.luntan_h);
        } else {
            myText.setTextColor(getResources().getColorStateList(R.color.tab_color));
            myImg.setBackgroundResource(R.mipmap.my_h);
        }
    }

    public class SubPageFragmentAdapter extends FragmentStatePagerAdapter {

        public SubPageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call creates a new fragment; positions outside 0 to 3 return null, and getCount
            // of 4 keeps the pager from asking for them.
            switch (position) {
                case 0:
                    return new HomeFragment();
                case 1:
                    return new InformationFragment();
                case 2:
                    return new StateFragment();
                case 3:
                    return new MyFragment();
            }

            return null;
        }

        /**
         * The empty body means the base adapter's own handling of a page leaving the pager's range
         * does not run.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is handled here; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at time t shows the toast and stores t; a second press at t+1500
            // exits, while one at t+2500 shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Brings the home screen forward before the process is ended with System.exit(0).
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                System.exit(0);
            }
            // Returning true consumes the back press, so the default handling does not finish the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
