/*
 * Robolectric tests of shared screen behaviour against the stub server. They cover screen setup
 * and the top bar, filling views from server replies, failure handling when the server is down,
 * persisting a login, guarding against repeated taps, and the risk-control shutdown.
 */
package com.drarilia.chuangye;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drarilia.chuangye.db.SharedPreferencesDB;
import com.drarilia.chuangye.dialog.HintDialog;
import com.drarilia.chuangye.ui.CollectActivity;
import com.drarilia.chuangye.ui.LoginActivity;
import com.drarilia.chuangye.ui.MainActivity;
import com.drarilia.chuangye.ui.MyPointsActivity;
import com.drarilia.chuangye.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class BaseClassesTest extends AppTest {

    @Test // hooks in order (adapter from initData bound in initViews), initTob's title and back
    public void collectScreenTopBar() throws Exception {
        login();
        CollectActivity a = open(CollectActivity.class);
        // An adapter present right after open shows that the list was bound during setup, before
        // any reply arrived.
        assertNotNull(((ListView) a.findViewById(R.id.listview)).getAdapter());
        assertEquals("我的收藏", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        assertTrue(a.findViewById(R.id.empty_box).isShown());
        click(a.findViewById(R.id.back_text));
        assertTrue(a.isFinishing());
    }

    @Test // the server's reply fills the screen's views
    public void pointsFromServer() throws Exception {
        login();
        MyPointsActivity a = open(MyPointsActivity.class);
        assertEquals("15", ((TextView) a.findViewById(R.id.count_text)).getText().toString());
        assertEquals(1, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test // an unreachable server reaches onError: the splash screen still goes on
    public void splashWithoutServer() throws Exception {
        // Stopping the server makes the splash request fail to connect. The second stop in @After
        // follows this one.
        server.stop();
        prefs().setFirst(false);
        open(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test // login stores user id and phone that a new SharedPreferencesDB reads
    public void loginStoresAccount() throws Exception {
        LoginActivity a = open(LoginActivity.class);
        ((EditText) a.findViewById(R.id.phone_edit)).setText("13800000000");
        ((EditText) a.findViewById(R.id.pwd_edit)).setText("123456");
        click(a.findViewById(R.id.login_ag));
        click(a.findViewById(R.id.login_text));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Clearing the singleton forces getInstance to build a new object, so the values must come
        // from stored preferences rather than from fields in memory.
        ReflectionHelpers.setStaticField(SharedPreferencesDB.class, "instance", null);
        SharedPreferencesDB fresh = SharedPreferencesDB.getInstance(app());
        assertEquals("1", fresh.getUserId());
        assertEquals("13800000000", fresh.getPhone());
    }

    @Test // OnMultiClickListener: a quick second tap on logout is dropped, a later one is not
    public void logoutTapsGuarded() throws Exception {
        login();
        MainActivity a = open(MainActivity.class);
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(3);
        settle();
        int before = hintDialogs();
        click(a.findViewById(R.id.logout_btn));
        // settle idles the looper without moving Robolectric's clock forward, so this second tap
        // lands within the guard interval and opens no dialog.
        click(a.findViewById(R.id.logout_btn));
        assertEquals(before + 1, hintDialogs());
        // Moving the clock forward one second takes the next tap past the guard interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(a.findViewById(R.id.logout_btn));
        assertEquals(before + 2, hintDialogs());
    }

    private static int hintDialogs() {
        int n = 0;
        // Counts every HintDialog shown so far in the test, which is why the checks compare
        // against the count taken before the taps.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d instanceof HintDialog ? 1 : 0;
        }
        return n;
    }

    @Test // is_show "1": without USB debugging the app goes on; with it, it is closed and killed
    public void riskControl() throws Exception {
        // Setting is_show to "1" in the seed turns the device check on during splash.
        reseed(seed -> seed.getJSONObject("advert").set("is_show", "1"));
        prefs().setFirst(false);
        open(SplashActivity.class);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // With ADB_ENABLED set, RiskControl.fengKong flags the device, so the second splash
        // finishes and kills the process. ShadowProcess records the kill instead of ending the
        // test run.
        Settings.Global.putInt(app().getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Activity a = open(SplashActivity.class);
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
