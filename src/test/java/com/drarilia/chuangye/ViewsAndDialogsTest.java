/*
 * Robolectric tests that drive the app's screens through their views and dialogs: the home
 * drop-down filter, the news tab bar, the setting, splash and publish dialogs, the reward dialog,
 * the points list, a swipe across the main pager, and pull-to-refresh on failed requests. Each
 * test opens an activity through the base class, finds views by id or by their exact visible text,
 * acts on them, and then checks text, visibility, alpha, started intents or dialog state. The
 * dialog helper reads Robolectric's latest dialog, so each dialog must be opened by a click just
 * before it is read. The refresh test stops the shared server field, so every request after that
 * point fails.
 */
package com.drarilia.chuangye;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.drarilia.chuangye.dialog.RedDialog;
import com.drarilia.chuangye.fragment.HomeFragment;
import com.drarilia.chuangye.fragment.InformationChildFragment;
import com.drarilia.chuangye.fragment.InformationFragment;
import com.drarilia.chuangye.fragment.StateChildFragment;
import com.drarilia.chuangye.ui.*;
import com.drarilia.chuangye.view.DropDownMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

public class ViewsAndDialogsTest extends AppTest {

    // Drop-down menu: switching tabs, a choice names its tab, closes and filters the list.
    @Test
    public void homeDropDownPicksFilter() throws Exception {
        View home = page(open(MainActivity.class), HomeFragment.class);
        DropDownMenu menu = home.findViewById(R.id.dropDownMenu);
        // lists() returns ListViews in depth-first order, and the test relies on that order: index
        // 0 is the project list with two rows, index 2 is the list that 启动资金 opens, and index 1 is
        // the list of the other tab.
        ListView projects = lists(menu).get(0);
        assertEquals(2, projects.getAdapter().getCount());
        // Opening 行业分类 before 启动资金 checks that switching tabs hides the first tab's list, which is
        // asserted on index 1 below.
        click(text(menu, "行业分类"));
        click(text(menu, "启动资金"));
        ListView funds = lists(menu).get(2);
        assertTrue(funds.isShown());
        assertFalse(lists(menu).get(1).isShown());
        // Position and id 2 in the fund list; that row's label, 5-10万, must then show as a tab
        // title while 行业分类 stays as it was.
        funds.performItemClick(null, 2, 2);
        settle();
        assertFalse(funds.isShown());
        assertNotNull(text(menu, "5-10万"));
        assertNotNull(text(menu, "行业分类"));
        // The filter leaves one of the two projects, 社区早餐店.
        assertEquals(1, projects.getAdapter().getCount());
        assertTrue(rows(projects).contains("社区早餐店"));
    }

    // Tab bar: a tap moves the news pager and restyles the tabs; all three tabs stay in view.
    @Test
    public void newsTabBarMovesPager() throws Exception {
        MainActivity main = open(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        // page() only finds InformationFragment after the main pager has moved to index 1 and
        // settled.
        View news = page(main, InformationFragment.class);
        View bar = news.findViewById(R.id.tabbar);
        click(text(news, "融资动态"));
        // 融资动态 is the third tab, so the news pager must be at index 2.
        assertEquals(2, ((ViewPager) news.findViewById(R.id.view_pager)).getCurrentItem());
        for (String tab : new String[]{"创业资讯", "政策解读", "融资动态"}) {
            TextView view = text(news, tab);
            boolean on = tab.equals("融资动态");
            // The tab's edges, shifted by the bar's horizontal scroll, must fall within the bar.
            // For example, with scrollX 0 and width 300, a tab at 200..290 passes and one at
            // 250..320 fails.
            assertTrue(tab, view.getLeft() >= bar.getScrollX() && view.getRight() - bar.getScrollX() <= bar.getWidth());
            // The selected tab has alpha exactly 1 and the others 0.5; the delta of 0 allows no
            // rounding.
            assertEquals(on ? 1f : 0.5f, view.getAlpha(), 0);
            // A null typeface counts as style 0, so an unselected tab passes whether it has no
            // typeface or a normal one.
            assertEquals(on ? Typeface.BOLD : 0, view.getTypeface() == null ? 0 : view.getTypeface().getStyle());
        }
    }

    // HintDialog: cancel keeps the cache label, confirm sets it to 0M.
    @Test
    public void settingClearCacheAsksFirst() throws Exception {
        SettingActivity setting = open(SettingActivity.class);
        TextView label = setting.findViewById(R.id.clear_text);
        // A known label lets the test tell whether the dialog changed it, whatever the real cache
        // size is.
        label.setText("12M");
        click(label);
        click(dialog().findViewById(R.id.cancle_btn));
        assertEquals("12M", label.getText().toString());
        // The second click must open a fresh dialog, and dialog() asserts that it is showing.
        click(label);
        Dialog hint = dialog();
        click(hint.findViewById(R.id.ok_btn));
        assertEquals("0M", label.getText().toString());
        assertFalse(hint.isShowing());
    }

    // XieyiDialog agree: the app goes on, and the agreement is not asked again.
    @Test
    public void splashAgreementAgreeLeadsOn() throws Exception {
        open(SplashActivity.class);
        Dialog xieyi = dialog();
        click(xieyi.findViewById(R.id.ok_btn));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // On the second launch the latest dialog is still the one from the first launch, so no new
        // agreement dialog was created.
        open(SplashActivity.class);
        assertSame(xieyi, ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // XieyiDialog: the links open the two pages; refusing closes the splash.
    @Test
    public void splashAgreementLinksAndRefuse() throws Exception {
        SplashActivity splash = open(SplashActivity.class);
        TextView content = dialog().findViewById(R.id.content_text);
        Spanned text = (Spanned) content.getText();
        // The spans are taken in text order: the first must open app_user and the second
        // app_agreement. Fewer than two spans makes links[i] throw.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] urls = {app().getString(R.string.app_user), app().getString(R.string.app_agreement)};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            Intent web = nextStarted();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(urls[i], web.getStringExtra("url"));
        }
        // Refusing must finish the splash, start nothing and leave the first-run flag set, so the
        // agreement is asked again on the next launch.
        click(dialog().findViewById(R.id.cancle_btn));
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
        assertTrue(prefs().isFirst());
    }

    // SelectDialog hands the chosen industry to the publish form.
    @Test
    public void publishIndustryPicker() throws Exception {
        PublishActivityNew publish = open(PublishActivityNew.class);
        TextView industry = publish.findViewById(R.id.industry_edit);
        click(industry);
        Dialog select = dialog();
        ListView list = select.findViewById(R.id.listview);
        // Row 1 of the industry list is expected to be 教育培训.
        list.performItemClick(null, 1, 1);
        assertEquals("教育培训", industry.getText().toString());
        assertFalse(select.isShowing());
    }

    // SelectPicDialog: 拍照 starts the camera only when there is one, 相册 the picker.
    @Test
    public void publishCoverPicker() throws Exception {
        PublishActivityNew publish = open(PublishActivityNew.class);
        View cover = publish.findViewById(R.id.cover_image);
        click(cover);
        click(dialog().findViewById(R.id.paizhao_text));
        // With no activity that resolves ACTION_IMAGE_CAPTURE, 拍照 starts nothing.
        assertNull(nextStarted());
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "camera";
        info.activityInfo.name = "camera.Main";
        // This registers a camera activity with Robolectric's package manager, so the capture
        // intent now resolves and 拍照 must start it.
        shadowOf(publish.getPackageManager()).addResolveInfoForIntent(camera, info);
        click(cover);
        click(dialog().findViewById(R.id.paizhao_text));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
        // Each choice needs the dialog opened again through the cover.
        click(cover);
        click(dialog().findViewById(R.id.xiance_text));
        assertEquals(Intent.ACTION_PICK, nextStarted().getAction());
    }

    // RedDialog: the reward flow reaches it only after a shown video, which the ad stand-in never
    // loads, so its button is tried on its own.
    @Test
    public void redDialogConfirm() throws Exception {
        // A one-element array lets the lambda count taps, because a lambda can only capture
        // effectively final locals.
        int[] taps = {0};
        RedDialog red = new RedDialog(open(SettingActivity.class), R.style.dialog, "15");
        red.setListener(() -> taps[0]++);
        red.show();
        assertEquals("+15 积分", ((TextView) red.findViewById(R.id.point_text)).getText().toString());
        click(red.findViewById(R.id.sure_btn));
        assertEquals(1, taps[0]);
        assertFalse(red.isShowing());
    }

    // Points list: a record's text, and the tabs switch income and expense.
    @Test
    public void pointsTabsSwitch() throws Exception {
        login();
        MyPointsActivity points = open(MyPointsActivity.class);
        ListView list = points.findViewById(R.id.listview);
        // rows() flattens the texts of all rows into one list string, so one record gives three
        // entries: description, time and signed points.
        assertEquals("[观看激励视频, 2024-05-04 20:00:00, +15]", rows(list));
        // zhichu_text shows the expense records, and huoqu_text below goes back to income.
        click(points.findViewById(R.id.zhichu_text));
        assertEquals("[积分兑换, 2024-05-05 20:00:00, -5]", rows(list));
        click(points.findViewById(R.id.huoqu_text));
        assertEquals("[观看激励视频, 2024-05-04 20:00:00, +15]", rows(list));
    }

    // Swiping left from the news tab passes the hidden forum page and lands on the my tab.
    @Test
    public void swipeFromNewsSkipsHiddenForumPage() throws Exception {
        MainActivity main = open(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Moves without animation, so the drag starts from a page at rest.
        pager.setCurrentItem(1, false);
        // Along the news page's top edge, above its search box, where nothing else scrolls sideways.
        float w = pager.getWidth(), y = 4;
        long t = SystemClock.uptimeMillis();
        // The finger goes down at 0.9 of the width, then eight moves of 0.1 width each, 20 ms
        // apart, bring it to 0.1 at 160 ms, and it lifts at 180 ms. That is a left drag of 0.8 of
        // the width, and landing on 3 rather than 2 shows page 2 is passed over.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        settle();
        assertEquals(3, pager.getCurrentItem());
    }

    // A pull-to-refresh whose request fails stops the spinner, on the home, news and forum lists.
    @Test
    public void failedRefreshStopsSpinner() throws Exception {
        MainActivity main = open(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        settle();
        List<SwipeRefreshLayout> spinners = new ArrayList<>();
        Set<Class<?>> kinds = new HashSet<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Each top-level fragment is walked along with one level of its child fragments, so
            // both HomeFragment itself and the child pages of the news and forum tabs are counted.
            List<Fragment> pages = new ArrayList<>(f.getChildFragmentManager().getFragments());
            pages.add(f);
            for (Fragment page : pages) {
                if (page instanceof HomeFragment || page instanceof InformationChildFragment || page instanceof StateChildFragment) {
                    // This reads the fragment's private field by name, so renaming
                    // swipeRefreshLayout breaks the test.
                    spinners.add(ReflectionHelpers.getField(page, "swipeRefreshLayout"));
                    kinds.add(page.getClass());
                }
            }
        }
        // The check is on distinct classes, because several child pages of one class each add
        // their own spinner.
        assertEquals(3, kinds.size());
        server.stop();
        for (SwipeRefreshLayout spinner : spinners) {
            spinner.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(spinner, "mListener")).onRefresh();
            settle();
            // Every spinner must be stopped once its request has failed.
            assertFalse(spinner.isRefreshing());
        }
    }

    private static Dialog dialog() {
        // This is the most recently created dialog; if none exists it is null and the next line
        // throws.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // This is the first fragment of the type; its view is null if the fragment has not
            // created one yet.
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type);
    }

    private static String rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, and the
            // texts of all rows go into one list whose toString is like "[a, b, c]".
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Texts are added depth-first, each view's own text before its children's.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static TextView text(View v, String s) {
        // The whole text must match exactly. The first match in depth-first order wins, and null
        // comes back when nothing matches.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }

    static List<ListView> lists(View v) {
        List<ListView> out = new ArrayList<>();
        // The walk does not descend into a ListView, so lists nested inside one are not returned.
        if (v instanceof ListView) out.add((ListView) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(lists(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
