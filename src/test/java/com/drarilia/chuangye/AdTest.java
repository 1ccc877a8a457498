/*
 * Robolectric tests that run screens against the stub server. One covers where the splash and
 * splash-ad screens send the user, with and without a stored login. The other opens the points
 * screen with two different stored interstitial codes.
 */
package com.drarilia.chuangye;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.hutool.json.JSONObject;

import com.drarilia.chuangye.ui.LoginActivity;
import com.drarilia.chuangye.ui.MainActivity;
import com.drarilia.chuangye.ui.MediationSplashActivity;
import com.drarilia.chuangye.ui.MyPointsActivity;
import com.drarilia.chuangye.ui.SplashActivity;

import org.junit.Test;

public class AdTest extends AppTest {

    /**
     * Each call takes the next started intent off the queue, so the checks must follow the order
     * in which activities were started.
     */
    private static String started() {
        return nextStarted().getComponent().getClassName();
    }

    @Test // a served splash code routes to the splash ad, whose failed load goes on to login or main
    public void splashAdRouting() throws Exception {
        // Rewrites the first entry of the seed's advert_list so the splash screen receives an ad
        // code.
        reseed(seed -> ((JSONObject) seed.getJSONObject("advert").getJSONArray("advert_list").get(0)).set("advert", "887000001"));
        prefs().setFirst(false);
        SplashActivity splash = open(SplashActivity.class);
        Intent ad = nextStarted();
        assertEquals(MediationSplashActivity.class.getName(), ad.getComponent().getClassName());
        MediationSplashActivity shown = open(MediationSplashActivity.class, ad);
        // With no stored user, leaving the ad screen leads to login; after login() the same intent
        // leads to main.
        assertEquals(LoginActivity.class.getName(), started());
        // Neither splash screen stays behind for back to return to.
        assertTrue(splash.isFinishing() && shown.isFinishing());
        login();
        open(MediationSplashActivity.class, ad);
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test // showChaPing with a code and with "" leaves the points screen working
    public void chaPingLeavesScreenUsable() throws Exception {
        login();
        // The same checks run for a real code and for an empty one.
        for (String code : new String[]{"901000001", ""}) {
            prefs().setCPCode(code);
            MyPointsActivity a = open(MyPointsActivity.class);
            // The "15" total and the single list row come from the seeded points data, the same
            // values pointsFromServer expects.
            assertEquals("15", ((TextView) a.findViewById(R.id.count_text)).getText().toString());
            assertFalse(a.isFinishing());
            click(a.findViewById(R.id.zhichu_text));
            assertEquals(1, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
        }
    }
}
