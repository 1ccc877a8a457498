/*
 * Tests the server-side rules the app's jobs depend on, driving them only through screens: login
 * and registration, password change, project and news likes and collects, published projects,
 * forum ordering and saved images. Outcomes are read from toasts, stored prefs, row texts and the
 * resource ids icons were created from. Many are rechecked on freshly opened screens, so the
 * stored state is checked rather than the tapped view. It borrows ScreensTest's helpers and adds
 * choose for SelectDialog fields and loaded to wait for images.
 */
package com.drarilia.chuangye;

import static com.drarilia.chuangye.ScreensTest.enter;
import static com.drarilia.chuangye.ScreensTest.follow;
import static com.drarilia.chuangye.ScreensTest.row;
import static com.drarilia.chuangye.ScreensTest.signIn;
import static com.drarilia.chuangye.ScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drarilia.chuangye.fragment.StateFragment;
import com.drarilia.chuangye.model.ProjectModel;
import com.drarilia.chuangye.model.StateModel;
import com.drarilia.chuangye.ui.CollectActivity;
import com.drarilia.chuangye.ui.InformationDetailActivity;
import com.drarilia.chuangye.ui.LoginActivity;
import com.drarilia.chuangye.ui.MainActivity;
import com.drarilia.chuangye.ui.MyProjectActivity;
import com.drarilia.chuangye.ui.PasswordActivity;
import com.drarilia.chuangye.ui.PersonalInfoActivity;
import com.drarilia.chuangye.ui.ProjectDetailActivity;
import com.drarilia.chuangye.ui.PublishActivityNew;
import com.drarilia.chuangye.ui.SearchActivity;
import com.drarilia.chuangye.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The server rules the jobs rest on, reached through the app's screens. */
public class ServerRulesTest extends AppTest {

    static int icon(View view) {
        // The shadow records which resource a drawable was inflated from, so comparing with
        // R.mipmap ids tells which icon a view's background shows.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Taps a field that opens a SelectDialog and picks the option at that position. */
    static void choose(Activity activity, int field, int position) throws InterruptedException {
        click(activity.findViewById(field));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Builds the row and clicks it with its position also as id, firing the list's item
        // listener as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void loginChecksPasswordAndRegisterRefusesExistingAccount() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login.findViewById(R.id.login_check));
        signIn(login, "13800000000", "654321");
        assertEquals("密码错误", toast());
        assertEquals("", prefs().getUserId());
        // skip_text switches to registering: the taken account is refused and a new one accepted.
        click(login.findViewById(R.id.skip_text));
        signIn(login, "13800000000", "654321");
        assertEquals("账号已存在", toast());
        signIn(login, "13900000000", "abc123");
        assertEquals("注册成功", toast());
        // Back to signing in; the new account gets id 2, the next after the seeded user 1, and the
        // screen hands over to the main screen.
        click(login.findViewById(R.id.skip_text));
        signIn(login, "13900000000", "abc123");
        assertEquals("2", prefs().getUserId());
        assertEquals("13900000000", prefs().getPhone());
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksOldPassword() throws Exception {
        login();
        click(open(SettingActivity.class).findViewById(R.id.pwd_box));
        PasswordActivity screen = follow(PasswordActivity.class);
        // The new password and its confirmation differ, so the change is refused and the user
        // stays logged in.
        enter(screen, R.id.pwd_edit, "123456");
        enter(screen, R.id.new_pwd_edit, "654321");
        enter(screen, R.id.sure_pwd_edit, "654312");
        click(screen.findViewById(R.id.update_pwd));
        assertEquals("两次密码不一致", toast());
        assertEquals("1", prefs().getUserId());
        // A wrong old password with matching new ones is refused as well.
        enter(screen, R.id.pwd_edit, "000000");
        enter(screen, R.id.sure_pwd_edit, "654321");
        click(screen.findViewById(R.id.update_pwd));
        assertEquals("原密码错误", toast());
        assertEquals("1", prefs().getUserId());
        enter(screen, R.id.pwd_edit, "123456");
        // With the correct old password the change logs the user out and reopens login, where only
        // the new password now works.
        click(screen.findViewById(R.id.update_pwd));
        assertEquals("", prefs().getUserId());
        LoginActivity login = follow(LoginActivity.class);
        click(login.findViewById(R.id.login_check));
        signIn(login, "13800000000", "123456");
        assertEquals("密码错误", toast());
        signIn(login, "13800000000", "654321");
        assertEquals("1", prefs().getUserId());
    }

    @Test
    public void projectLikeAndCollectToggle() throws Exception {
        login();
        // projectId goes as a string extra here, while the news screen takes an int id.
        ProjectDetailActivity detail = open(ProjectDetailActivity.class,
                new Intent(app(), ProjectDetailActivity.class).putExtra("projectId", "1"));
        View like = detail.findViewById(R.id.like_button), collect = detail.findViewById(R.id.collect_button);
        // The view count is read right after opening; the like below raises it on screen from 36
        // to 37.
        assertEquals("浏览  36", text(detail, R.id.see_text));
        assertEquals(R.mipmap.info_like_n, icon(like));
        click(like);
        assertEquals("点赞成功", toast());
        assertEquals(R.mipmap.info_like_h, icon(like));
        assertEquals("浏览  37", text(detail, R.id.see_text));
        click(collect);
        assertEquals(R.mipmap.detail_collect_h, icon(collect));
        // Reopening the collect list shows the project now collected, with a like count of 5 that
        // includes the like just made.
        View row = row(open(CollectActivity.class), 0);
        assertEquals("社区早餐店", text(row, R.id.content_text));
        assertEquals("点赞 5", text(row, R.id.like_text));
        // The my tab's collect count agrees with one collected project.
        assertEquals("1", text(ScreensTest.myTab(), R.id.collect_text));
        // A second tap on each button undoes it: the like count in a freshly opened collect list
        // drops back to 4.
        click(like);
        assertEquals("已取消点赞", toast());
        assertEquals(R.mipmap.info_like_n, icon(like));
        assertEquals("点赞 4", text(row(open(CollectActivity.class), 0), R.id.like_text));
        click(collect);
        assertEquals(R.mipmap.detail_collect_n, icon(collect));
    }

    @Test
    public void publishedProjectAppearsInMyProjects() throws Exception {
        login();
        PublishActivityNew publish = open(PublishActivityNew.class);
        enter(publish, R.id.title_edit, "社区咖啡馆");
        // Positions 3, 1 and 2 in the three option lists come back on the detail as 科技互联网, 1-5万
        // and 30%以上.
        choose(publish, R.id.industry_edit, 3);
        choose(publish, R.id.initial_capital_edit, 1);
        choose(publish, R.id.ratio_edit, 2);
        enter(publish, R.id.phone_edit, "13911112222");
        enter(publish, R.id.qq_edit, "20002");
        enter(publish, R.id.wechat_edit, "wx_cafe");
        Intent request = ScreensTest.pick(publish, publish.findViewById(R.id.cover_image));
        // The project cover picker is a plain ACTION_PICK, not the chooser the dynamic publish
        // uses.
        assertEquals(Intent.ACTION_PICK, request.getAction());
        enter(publish, R.id.content_edit, "社区里的精品咖啡馆，寻找合伙人。");
        click(publish.findViewById(R.id.publish_text));
        assertEquals("发布成功", toast());
        assertTrue(publish.isFinishing());
        MyProjectActivity mine = open(MyProjectActivity.class);
        ListView list = mine.findViewById(R.id.listview);
        // Row 0 of a freshly opened list is the project just published; tapping it must open its
        // detail.
        list.performItemClick(row(mine, 0), 0, 0);
        ProjectDetailActivity detail = follow(ProjectDetailActivity.class);
        assertEquals("社区咖啡馆", text(detail, R.id.title_text));
        assertEquals("科技互联网", text(detail, R.id.industry_text));
        assertEquals("1-5万", text(detail, R.id.startup_funds_text));
        assertEquals("30%以上", text(detail, R.id.profit_ratio_text));
        assertEquals("wx_cafe", text(detail, R.id.wechat_value_text));
        // The poster shown is the logged-in user's nickname.
        assertEquals("创业小王", text(detail, R.id.username_text));
    }

    @Test
    public void newsLikeToggles() throws Exception {
        login();
        InformationDetailActivity news = open(InformationDetailActivity.class,
                new Intent(app(), InformationDetailActivity.class).putExtra("id", 1));
        View like = news.findViewById(R.id.like_img);
        // Each tap flips the like: 8 to 9 with the highlighted icon, then back to 8 with the plain
        // one.
        assertEquals("点赞 8", text(news, R.id.like_text));
        click(like);
        assertEquals("点赞 9", text(news, R.id.like_text));
        assertEquals(R.mipmap.info_like_h, icon(like));
        click(like);
        assertEquals("点赞 8", text(news, R.id.like_text));
        assertEquals(R.mipmap.info_like_n, icon(like));
    }

    @Test
    public void forumListsMostLikedOrNewestFirst() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        settle();
        ListView hot = null, newest = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof StateFragment)) continue;
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                ListView list = child.getView().findViewById(R.id.listview);
                // A child whose type argument is 2 is the most-liked list; any other child is
                // taken as the newest list.
                if (child.getArguments().getInt("type") == 2) hot = list; else newest = list;
            }
        }
        assertNotNull(hot);
        assertEquals("早餐店试营业第一周，客流比预期好！", text(hot.getAdapter().getView(0, null, hot), R.id.content_text));
        assertEquals("求推荐靠谱的少儿编程教材。", text(newest.getAdapter().getView(0, null, newest), R.id.content_text));
        // Likes the first newest post; the row is then rebuilt, since getView reflects the
        // adapter's updated item.
        click(newest.getAdapter().getView(0, null, newest).findViewById(R.id.type_img));
        View row = newest.getAdapter().getView(0, null, newest);
        assertEquals("点赞  3", text(row, R.id.like_text));
        assertEquals(R.mipmap.forum_like_h, icon(row.findViewById(R.id.type_img)));
    }

    @Test
    public void profileSaveWithoutImageKeepsAvatar() throws Exception {
        login();
        PersonalInfoActivity info = open(PersonalInfoActivity.class);
        // A readable picked image is uploaded and the avatar loads.
        ScreensTest.pick(info, info.findViewById(R.id.head_img));
        assertNotNull(loaded(info.findViewById(R.id.head_img)));
        // A picked file that can't be read leaves the avatar as it was.
        ScreensTest.pick(info, info.findViewById(R.id.head_img), Uri.fromFile(new File("gone.png")));
        // Reopened so the profile is read again; the nv_box tap swaps nv_img to unselect_img, and
        // the avatar must still load after it.
        info = open(PersonalInfoActivity.class);
        click(info.findViewById(R.id.nv_box));
        assertEquals(R.mipmap.unselect_img, icon(info.findViewById(R.id.nv_img)));
        assertNotNull(loaded(info.findViewById(R.id.head_img)));
    }

    // A recycled row bound to an item without a picture drops the picture of its previous item.
    @Test
    public void recycledRowsDropThePreviousPicture() throws Exception {
        login();
        PersonalInfoActivity info = open(PersonalInfoActivity.class);
        ScreensTest.pick(info, info.findViewById(R.id.head_img));
        // The URL the pick above is expected to be served at.
        String picture = "http://127.0.0.1:" + PORT + "/files/1.png";
        ListView mine = open(MyProjectActivity.class).findViewById(R.id.listview);
        // The home tab's project list is the first list inside its drop-down menu.
        ListView home = ViewsAndDialogsTest.lists(StartedPartsTest.fragmentView(open(MainActivity.class), "HomeFragment").findViewById(R.id.dropDownMenu)).get(0);
        SearchActivity search = open(SearchActivity.class, new Intent(app(), SearchActivity.class).putExtra("key", ""));
        // Switching the search to dynamics and searching with an empty key lists posts.
        click(search.findViewById(R.id.state_text));
        click(search.findViewById(R.id.search_text));
        ListView forum = search.findViewById(R.id.listview);
        for (ListView list : new ListView[]{mine, home, forum}) {
            Object first = list.getAdapter().getItem(0), second = list.getAdapter().getItem(1);
            // Item 1 loses its pictures, projects by nulling both images and posts by an empty
            // user_image, while a project at item 0 gets the uploaded one.
            if (first instanceof ProjectModel) {
                ((ProjectModel) first).project_image = picture;
                ((ProjectModel) second).project_image = null;
                ((ProjectModel) second).user_image = null;
            } else {
                ((StateModel) second).user_image = "";
            }
            View row = list.getAdapter().getView(0, null, list);
            // The ImageViews that hold a picture in each list's row: the project image for mine,
            // project and user image for home, the user image for the forum.
            int[] pictures = list == mine ? new int[]{R.id.imageview} : list == home ? new int[]{R.id.imageview, R.id.head_img} : new int[]{R.id.head_img};
            for (int id : pictures) assertNotNull(loaded(row.findViewById(id)));
            // Rebinding the same row view to item 1 as convertView must leave those ImageViews
            // empty.
            list.getAdapter().getView(1, row, list);
            for (int id : pictures) assertNull(((ImageView) row.findViewById(id)).getDrawable());
        }
    }

    // Glide loads on threads of its own: give it a few seconds.
    private static Drawable loaded(ImageView image) throws InterruptedException {
        // Stops as soon as a drawable appears; after 100 rounds it returns null, so the caller's
        // assertion fails instead of the test hanging.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            settle();
        }
        return image.getDrawable();
    }
}
