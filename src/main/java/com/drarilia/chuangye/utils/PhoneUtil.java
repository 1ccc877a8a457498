/*
 * Converts dp to whole pixels with the system display density, rounding to nearest, and reads the
 * screen width through UIUtils.
 */
package com.drarilia.chuangye.utils;

import android.content.Context;
import android.content.res.Resources;

public class PhoneUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth(Context context) {
        return UIUtils.getScreenWidthInPx(context);
    }
}
