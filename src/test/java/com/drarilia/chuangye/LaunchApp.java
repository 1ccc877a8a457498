/*
 * Launches the app under Robolectric as a phone's launcher would and reports the screen it ends
 * on. Each intent a screen starts is built and set up in turn, up to ten, so the last activity
 * built is the screen reached. A dialog still showing is treated as lying over that screen. texts
 * gathers the visible text of each window, and draw renders both windows into the saved PNG.
 */
package com.drarilia.chuangye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (README): brings up the server replacement on this machine (AppTest), launches the app from
 * its manifest's launcher entry as a phone's launcher would, starts each screen the app asks for,
 * then prints the screen it reached (the activity and a dialog over it, with their visible texts)
 * and saves it as target/screen.png. Run it with: mvn -q test -Dtest=LaunchApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LaunchApp extends AppTest {

    @Test
    public void launch() throws Exception {
        Application app = app();
        // Null when the manifest has no launcher entry; the loop then never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // The cap of ten stops two screens that keep starting each other from looping forever; the
        // loop also ends as soon as a screen starts nothing.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            // Takes the next queued started intent, or null when none is queued.
            intent = shadowOf(app).getNextStartedActivity();
        }
        // The latest dialog is returned even after it was dismissed, so one no longer showing is
        // dropped from both the printout and the picture.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && !dialog.isShowing()) {
            dialog = null;
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("  texts: " + texts(activity.getWindow().getDecorView()));
        if (dialog != null) {
            System.out.println("Dialog: " + dialog.getClass().getSimpleName());
            System.out.println("  texts: " + texts(dialog.getWindow().getDecorView()));
        }
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            draw(activity, dialog).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out; EditTexts and buttons count too, being TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static Bitmap draw(Activity activity, Dialog dialog) {
        View decor = activity.getWindow().getDecorView();
        // Sized from the decor's laid-out size; at mdpi one dp is one pixel, so the picture
        // matches the configured 360 by 640 dp screen.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Black at alpha 0x99 dims the whole activity under the dialog.
            canvas.drawColor(0x99000000);
            // Centres the dialog: a 360-wide decor and a 300-wide dialog shift it 30 to the right,
            // and likewise down.
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        return bitmap;
    }
}
