/*
 * Checks single screen jobs under Robolectric, each reached through the tap that opens it. A tap
 * queues a started intent; follow checks its target class and opens that screen, and text, row and
 * enter then read and fill its views. Screens started for a result are answered by hand with
 * receiveResult, as pick does for the image picker. ServerRulesTest reuses these static helpers.
 */
package com.drarilia.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.hutool.json.JSONObject;

import com.drarilia.chuangye.ui.FeedbackActivity;
import com.drarilia.chuangye.ui.LoginActivity;
import com.drarilia.chuangye.ui.MainActivity;
import com.drarilia.chuangye.ui.MyStateActivity;
import com.drarilia.chuangye.ui.PersonalInfoActivity;
import com.drarilia.chuangye.ui.PersonalInfoEditActivity;
import com.drarilia.chuangye.ui.PublishActivityNew;
import com.drarilia.chuangye.ui.SettingActivity;
import com.drarilia.chuangye.ui.VersionActivity;
import com.drarilia.chuangye.ui.ZhuxiaoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.Base64;

/** The screens' jobs, each from the entry that opens it. */
public class ScreensTest extends AppTest {
    // A 1x1 PNG, what the picker hands back.
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** Opens the screen the app started last, checking its class. */
    static <T extends Activity> T follow(Class<T> type) throws InterruptedException {
        Intent intent = nextStarted();
        // Comparing class names fails with both names shown when the tap opened some other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static MainActivity myTab() throws InterruptedException {
        MainActivity main = open(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        settle();
        return main;
    }

    static String text(View parent, int id) {
        // Casts to TextView, so the id must name a TextView or a subclass such as EditText.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listview);
        // A null convertView makes the adapter build a fresh row from its current items, so a row
        // can be read without the list having laid one out.
        return list.getAdapter().getView(position, null, list);
    }

    static void enter(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The same two fields serve logging in and registering; the tests switch between them with
     * login_check or skip_text before calling.
     */
    static void signIn(Activity login, String account, String password) throws InterruptedException {
        enter(login, R.id.phone_edit, account);
        enter(login, R.id.pwd_edit, password);
        click(login.findViewById(R.id.login_text));
    }

    /** Taps the cover, picks 相册 and answers the picker with a small PNG; gives the picker's intent. */
    static Intent pick(Activity activity, View cover) throws InterruptedException {
        // The uri only names an entry in the shadow content resolver; the supplier hands a fresh
        // stream over PNG to each open.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(PNG));
        return pick(activity, cover, uri);
    }

    /** Taps the cover, picks 相册 and answers the picker with the uri; gives the picker's intent. */
    static Intent pick(Activity activity, View cover, Uri uri) throws InterruptedException {
        click(cover);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.xiance_text));
        // The picker is started for a result; popping its request lets the reply carry the
        // matching request code.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // RESULT_OK with the uri as data reaches the activity's onActivityResult as the picker's
        // answer would.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        settle();
        return request;
    }

    @Test
    public void versionShowsInstalledVersion() throws Exception {
        click(open(SettingActivity.class).findViewById(R.id.version_box));
        assertTrue(text(follow(VersionActivity.class), R.id.current_text).contains("1.0"));
    }

    @Test
    public void feedbackSentAndRefusedWhenEmpty() throws Exception {
        login();
        click(myTab().findViewById(R.id.feed_box));
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        // With the content box still empty the tap must only toast, leaving the screen open.
        click(feedback.findViewById(R.id.sure_btn));
        assertEquals("请输入反馈内容", toast());
        assertFalse(feedback.isFinishing());
        enter(feedback, R.id.content_edit, "希望增加项目分类");
        click(feedback.findViewById(R.id.sure_btn));
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void cancelAccountLogsOut() throws Exception {
        login();
        click(open(SettingActivity.class).findViewById(R.id.zhuxiao_box));
        click(follow(ZhuxiaoActivity.class).findViewById(R.id.zhuxiao_btn));
        // Confirms in the dialog the cancel button opened.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        // Both stored values are emptied, so the device is logged out.
        assertEquals("", prefs().getUserId());
        assertEquals("", prefs().getPhone());
        LoginActivity login = follow(LoginActivity.class);
        click(login.findViewById(R.id.login_check));
        signIn(login, "13800000000", "123456");
        // Signing in with the cancelled account then fails, showing the account is gone from the
        // server, not just signed out here.
        assertEquals("账号不存在", toast());
    }

    @Test
    public void profileOpensFromMyTabAndSavesNickname() throws Exception {
        login();
        click(myTab().findViewById(R.id.update_box));
        PersonalInfoActivity info = follow(PersonalInfoActivity.class);
        assertEquals("创业小王", text(info, R.id.name_text));
        click(info.findViewById(R.id.name_box));
        // The name row starts the editor for a result; opening the editor with that same request
        // passes its extras along.
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        PersonalInfoEditActivity editor = open(PersonalInfoEditActivity.class, request);
        assertEquals("创业小王", text(editor, R.id.edit));
        enter(editor, R.id.edit, "小王创业");
        click(editor.findViewById(R.id.update_pwd));
        assertTrue(editor.isFinishing());
        // The editor's result code and intent are delivered to info by hand, as if the editor had
        // closed over it.
        shadowOf(info).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        settle();
        assertEquals("小王创业", text(info, R.id.name_text));
    }

    // A user with no nickname or picture still gets the my tab's points, under the layout's name.
    @Test
    public void myTabShowsUserWithoutNicknameOrImage() throws Exception {
        // Removes both fields from the first seeded user before login, so the tab binds a user
        // lacking them.
        reseed(s -> {
            JSONObject user = (JSONObject) s.getJSONArray("users").get(0);
            user.remove("nickname");
            user.remove("image");
        });
        login();
        MainActivity main = myTab();
        assertEquals("10", text(main, R.id.point_text));
    }

    @Test
    public void publishDynamicWithPickedImage() throws Exception {
        login();
        click(open(MainActivity.class).findViewById(R.id.add_img));
        PublishActivityNew publish = follow(PublishActivityNew.class);
        click(publish.findViewById(R.id.state_text));
        Intent request = pick(publish, publish.findViewById(R.id.state_cover_image));
        // This picker request is a chooser whose wrapped intent is ACTION_GET_CONTENT, unlike the
        // project cover's plain ACTION_PICK.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) request.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        String url = (String) ((GridView) publish.findViewById(R.id.gridView)).getAdapter().getItem(0);
        // The picked image was uploaded: the grid holds the local server's file URL on PORT, not
        // the content uri.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + PORT + "/files/"));
        enter(publish, R.id.state_content_edit, "新店开张，欢迎光临");
        click(publish.findViewById(R.id.publish_text));
        assertEquals("发布成功", toast());
        assertTrue(publish.isFinishing());
        // A freshly opened list must show the new post first, carrying the same image URL as
        // before publishing.
        View row = row(open(MyStateActivity.class), 0);
        assertEquals("新店开张，欢迎光临", text(row, R.id.content_text));
        assertEquals(url, ((GridView) row.findViewById(R.id.gridView)).getAdapter().getItem(0));
    }
}
