/*
 * Stores the signed-in user, ad codes, search history and flags as key-value pairs in one private
 * preferences file, reached through the shared instance from getInstance. Each string getter reads
 * its key with "" as the default, and each setter writes it with apply. A value just set can be
 * read back at once from the same instance while the disk write finishes in the background.
 */
package com.drarilia.chuangye.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, kept in one SharedPreferences file. Strings read "" until set.
 */
public class SharedPreferencesDB {

    private static final String FILE_NAME = "chuangye";

    /**
     * The shared instance; it is replaced when getInstance sees a different application context.
     */
    private static SharedPreferencesDB instance;

    private final Context context;
    private final SharedPreferences sp;

    private SharedPreferencesDB(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesDB getInstance(Context context) {
        // Holding the application context rather than the caller's keeps the shared instance from
        // keeping an activity alive.
        Context app = context.getApplicationContext();
        // A new application (as a test run makes) gets its own instance.
        if (instance == null || instance.context != app) {
            instance = new SharedPreferencesDB(app);
        }
        return instance;
    }

    private String getString(String key) {
        // Because "" is the default, callers cannot tell a key that was never set from one
        // explicitly set to "".
        return sp.getString(key, "");
    }

    private void setString(String key, String value) {
        // apply writes asynchronously and reports no failure back to the caller.
        sp.edit().putString(key, value).apply();
    }

    public String getUserId() {
        return getString("user_id");
    }

    public void setUserId(String userId) {
        setString("user_id", userId);
    }

    public String getPhone() {
        return getString("phone");
    }

    public void setPhone(String phone) {
        setString("phone", phone);
    }

    public String getAppId() {
        return getString("app_id");
    }

    public void setAppId(String appId) {
        setString("app_id", appId);
    }

    public String getSplashCode() {
        return getString("splash_code");
    }

    public void setSplashCode(String code) {
        setString("splash_code", code);
    }

    public String getBannerCode() {
        return getString("banner_code");
    }

    public void setBannerCode(String code) {
        setString("banner_code", code);
    }

    public String getCPCode() {
        return getString("cp_code");
    }

    public void setCPCode(String code) {
        setString("cp_code", code);
    }

    public String getJiLiCode() {
        return getString("jili_code");
    }

    public void setJiLiCode(String code) {
        setString("jili_code", code);
    }

    public String getHistorySearch() {
        return getString("history_search");
    }

    public void setHistorySearch(String history) {
        setString("history_search", history);
    }

    public void setIsShow(String isShow) {
        setString("is_show", isShow);
    }

    public boolean isFirst() {
        // Defaults to true, so isFirst stays true until setFirst(false) has been stored.
        return sp.getBoolean("first", true);
    }

    public void setFirst(boolean first) {
        sp.edit().putBoolean("first", first).apply();
    }
}
