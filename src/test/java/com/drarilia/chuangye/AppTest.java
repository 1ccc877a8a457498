package com.drarilia.chuangye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.drarilia.chuangye.db.SharedPreferencesDB;
import com.drarilia.chuangye.request.HttpUtil;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Consumer;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the server replacement on 127.0.0.1:18088 (base_url),
 * started afresh from its seed for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final int PORT = 18088;

    protected StubServer server;

    @Before
    public void startServer() {
        // A phone creates the providers of the merged manifest as the app starts; this one
        // initialises utilcodex with the application.
        ProviderInfo provider = app().getPackageManager().resolveContentProvider("com.drarilia.chuangye.utilcode.fileprovider", PackageManager.GET_META_DATA);
        Robolectric.buildContentProvider(UtilsFileProvider.class).create(provider);
        server = StubServer.start(PORT);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("stubserver.seed");
    }

    /** Restarts the server from its seed as changed by the edit. */
    protected void reseed(Consumer<JSONObject> edit) throws Exception {
        JSONObject seed = JSONUtil.parseObj(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        edit.accept(seed);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.seed", file.getPath());
        server.stop();
        server = StubServer.start(PORT);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferencesDB prefs() {
        return SharedPreferencesDB.getInstance(app());
    }

    /** Logs in as the seeded user, as LoginActivity stores it. */
    protected static void login() {
        prefs().setUserId("1");
        prefs().setPhone("13800000000");
    }

    /** Runs the main looper until the app's requests have been answered and nothing is left to run. */
    protected static void settle() throws InterruptedException {
        Dispatcher calls = ((OkHttpClient) ReflectionHelpers.getStaticField(HttpUtil.class, "client")).getDispatcher();
        int quiet = 0;
        for (int i = 0; i < 500 && quiet < 5; i++) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && calls.getRunningCallCount() + calls.getQueuedCallCount() == 0;
            quiet = idle ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        return open(type, new Intent(app(), type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected static void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The latest toast's text; utilcodex's ToastUtils puts it into a view of its own. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            TextView message = toast.getView().findViewById(android.R.id.message);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
