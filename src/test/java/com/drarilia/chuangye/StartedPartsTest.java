package com.drarilia.chuangye;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.hutool.json.JSONObject;

import com.drarilia.chuangye.fragment.HomeFragment;
import com.drarilia.chuangye.model.InformationModel;
import com.drarilia.chuangye.model.StateModel;
import com.drarilia.chuangye.ui.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;

/** Parts that nothing started, and slips that gave wrong results. */
public class StartedPartsTest extends AppTest {

    // First launch: agreeing stores the server's ad settings and reaches the splash-ad screen.
    @Test
    public void splashFirstLaunchStoresAdSettings() throws Exception {
        reseed(s -> s.getJSONObject("advert").set("appId", "777").getJSONArray("advert_list")
                .forEach(a -> ((JSONObject) a).set("advert", ((JSONObject) a).getStr("type") + "1")));
        open(SplashActivity.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        assertEquals("777", prefs().getAppId());
        assertEquals("kaiping1", prefs().getSplashCode());
        assertEquals("banner1", prefs().getBannerCode());
        assertEquals("chaping1", prefs().getCPCode());
        assertEquals("jili1", prefs().getJiLiCode());
        assertEquals(MediationSplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // Later launches fetch the settings too, and open the app with the server down.
    @Test
    public void splashLaterLaunchFetchesSettingsAndOpensWithServerDown() throws Exception {
        prefs().setFirst(false);
        open(SplashActivity.class);
        assertEquals("5000000", prefs().getAppId());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        server.stop();
        open(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // The home and news tabs' banner carousels have their five pages.
    @Test
    public void bannerCarouselsHavePages() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.find_box));
        assertEquals(5, pages(main, "HomeFragment"));
        assertEquals(5, pages(main, "InformationFragment"));
    }

    // The home tab's search box opens the search screen, which shows the server's hot terms.
    @Test
    public void searchFromHomeShowsHotTerms() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        EditText box = fragmentView(main, "HomeFragment").findViewById(R.id.search_edit);
        box.setText("早餐");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = nextStarted();
        SearchActivity search = open(SearchActivity.class, intent.setClass(app(), SearchActivity.class));
        assertEquals("早餐", ((TextView) search.findViewById(R.id.search_edit)).getText().toString());
        ViewGroup hot = search.findViewById(R.id.hot_flow_layout);
        assertEquals(4, hot.getChildCount());
        assertEquals("网店", ((TextView) hot.getChildAt(3)).getText().toString());
    }

    // A project row tap runs the address lookup and the reward-video check; the reward video's failed
    // load goes on to the tapped project's detail.
    @Test
    public void homeRowTapChecksRewardVideoThenOpensDetail() throws Exception {
        reseed(s -> ((JSONObject) s.getJSONObject("advert").getJSONArray("advert_list").get(3)).set("advert", "jili1"));
        prefs().setJiLiCode("jili1");
        MainActivity main = open(MainActivity.class);
        ListView projects = ViewsAndDialogsTest.lists(fragmentView(main, "HomeFragment").findViewById(R.id.dropDownMenu)).get(0);
        projects.performItemClick(null, 1, 1);
        assertNull(nextStarted());
        Intent detail = awaitStarted();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("projectId"));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) assertEquals("127.0.0.1", ReflectionHelpers.getField(f, "ip"));
        }
        // With the lookup unanswered, the tap still opens the detail, and nothing is thrown.
        Throwable[] thrown = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        server.stop();
        projects.performItemClick(null, 0, 0);
        detail = awaitStarted();
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertNull(thrown[0]);
        assertEquals("2", detail.getStringExtra("projectId"));
    }

    // The lookup answers on a thread of its own: give it a few seconds to start a screen.
    private static Intent awaitStarted() throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            settle();
            started = nextStarted();
        }
        return started;
    }

    // Settings' 清理缓存 deletes the files of the app's external files folder once confirmed.
    @Test
    public void clearCacheDeletesFilesOnConfirm() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.drarilia.chuangye/files");
        File sub = new File(dir, "sub"), a = new File(dir, "a.tmp"), b = new File(dir, "b.tmp");
        assertTrue(sub.mkdirs() && a.createNewFile() && b.createNewFile());
        try (RandomAccessFile two = new RandomAccessFile(a, "rw")) {
            two.setLength(2 * 1024 * 1024);
        }
        click(ScreensTest.myTab().findViewById(R.id.setting_box));
        SettingActivity setting = ScreensTest.follow(SettingActivity.class);
        assertEquals("2M", ScreensTest.text(setting, R.id.clear_text));
        click(setting.findViewById(R.id.clear_text));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancle_btn));
        assertTrue(a.exists() && b.exists());
        click(setting.findViewById(R.id.clear_text));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        assertFalse(a.exists() || b.exists());
        assertTrue(sub.isDirectory());
        assertEquals("0M", ScreensTest.text(setting, R.id.clear_text));
    }

    // A hot term's chip puts its own text in the box and saves it to history.
    @Test
    public void hotChipFillsBoxAndHistory() throws Exception {
        SearchActivity search = search("早餐");
        click(((ViewGroup) search.findViewById(R.id.hot_flow_layout)).getChildAt(1));
        assertEquals("编程", ((TextView) search.findViewById(R.id.search_edit)).getText().toString());
        assertEquals("编程,", prefs().getHistorySearch());
    }

    // The delete icon empties the stored and the shown history.
    @Test
    public void deleteIconClearsHistory() throws Exception {
        prefs().setHistorySearch("加盟,网店,");
        SearchActivity search = search("");
        assertEquals(2, ((ViewGroup) search.findViewById(R.id.flow_layout)).getChildCount());
        click(search.findViewById(R.id.delete_img));
        assertEquals("", prefs().getHistorySearch());
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.flow_layout)).getChildCount());
        assertEquals(View.GONE, search.findViewById(R.id.history_box).getVisibility());
        // A term searched afterwards shows in the history again on the next tab switch.
        ((EditText) search.findViewById(R.id.search_edit)).setText("奶茶");
        click(search.findViewById(R.id.search_text));
        click(search.findViewById(R.id.protect_text));
        assertEquals(View.VISIBLE, search.findViewById(R.id.history_box).getVisibility());
    }

    // News and dynamics searches send the box's text, not the term the screen opened with.
    @Test
    public void newsAndDynamicsSearchTheBoxText() throws Exception {
        SearchActivity search = search("早餐");
        ListView list = search.findViewById(R.id.listview);
        EditText box = search.findViewById(R.id.search_edit);
        click(search.findViewById(R.id.infomation_text));
        box.setText("补贴");
        click(search.findViewById(R.id.search_text));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(3, ((InformationModel) list.getAdapter().getItem(0)).id);
        click(search.findViewById(R.id.state_text));
        box.setText("教材");
        click(search.findViewById(R.id.search_text));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(((StateModel) list.getAdapter().getItem(0)).content.contains("教材"));
        // A project search answered after a switch to the news tab opens the project it lists.
        click(search.findViewById(R.id.protect_text));
        box.setText("早餐");
        search.findViewById(R.id.search_text).performClick();
        click(search.findViewById(R.id.infomation_text));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("1", nextStarted().getStringExtra("projectId"));
    }

    // Publishing a project with every field but the cover asks for the cover, on both screens.
    @Test
    public void publishWithoutCoverAsksForIt() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        click(fragmentView(main, "HomeFragment").findViewById(R.id.add_img));
        Intent intent = nextStarted();
        assertNoCover(open(PublishActivityNew.class, intent.setClass(app(), PublishActivityNew.class)));
        assertNoCover(open(PublishActivity.class));
    }

    private void assertNoCover(Activity publish) throws Exception {
        for (int id : new int[]{R.id.title_edit, R.id.phone_edit, R.id.qq_edit, R.id.wechat_edit, R.id.content_edit}) {
            ((TextView) publish.findViewById(id)).setText("1");
        }
        for (int id : new int[]{R.id.industry_edit, R.id.initial_capital_edit, R.id.ratio_edit}) {
            click(publish.findViewById(id));
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        }
        click(publish.findViewById(R.id.publish_text));
        assertEquals("请选择项目封面图片", toast());
        assertFalse(publish.isFinishing());
    }

    private SearchActivity search(String key) throws Exception {
        return open(SearchActivity.class, new Intent(app(), SearchActivity.class).putExtra("key", key));
    }

    static View fragmentView(MainActivity main, String name) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(name)) return f.getView();
        }
        throw new AssertionError(name);
    }

    private static int pages(MainActivity main, String name) {
        ViewPager pager = fragmentView(main, name).findViewById(R.id.CarouselLayoutPage);
        return pager.getAdapter().getCount();
    }
}
