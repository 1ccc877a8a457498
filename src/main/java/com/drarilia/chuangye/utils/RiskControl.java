package com.drarilia.chuangye.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 风控 (risk control): the app refuses to run on a device with USB debugging or developer
 * options switched on.
 */
public class RiskControl {

    /**
     * Checks the device; when it is flagged, shows a toast saying why, finishes all of the app's
     * activities and ends the app's process.
     *
     * @return true when the device was flagged
     */
    public static boolean fengKong(Context context) {
        ContentResolver resolver = context.getContentResolver();
        boolean adb = Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) != 0;
        boolean developer = Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        if (!adb && !developer) {
            return false;
        }
        String message = adb ? "检测到已开启USB调试，请关闭后再使用" : "检测到已开启开发者选项，请关闭后再使用";
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        ActivityUtils.finishAllActivities();
        Process.killProcess(Process.myPid());
        return true;
    }
}
