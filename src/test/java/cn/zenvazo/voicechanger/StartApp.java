/*
 * Runs the app's start-up under Robolectric. It gets the Application, resolves the launcher
 * Activity from the package manager's launch intent and sets that activity up. It then drains the
 * main looper for about five seconds so asynchronous start-up work can post back. Next it follows
 * each started activity in turn until none remains. Finally it prints the texts of the screen it
 * ends on, or of a dialog that is still showing, and draws that view into a PNG.
 */
package cn.zenvazo.voicechanger;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does (README's start command; kept out of the normal test run): the
 * Application from the manifest, then the manifest's launcher Activity, with the stand-in server
 * up. Prints the screen it reached and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Starts the server and sets ANDROID_ID before any start-up work runs.
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application started: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher;
        try {
            // Loaded by name, so a launcher class absent from the build ends the run with only the
            // Application started instead of failing.
            launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Launcher " + launch.getComponent().getClassName()
                    + " is not in the build yet: the Application alone was started.");
            return;
        }
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // 50 rounds of idling plus a 100 ms sleep give background threads about 5 s to post their
        // results to the main looper.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        Activity current = activity;
        Intent next;
        // getNextStartedActivity consumes each intent, so the loop moves on: every new activity is
        // built and set up, then checked for an activity it starts in turn.
        while ((next = org.robolectric.Shadows.shadowOf(current).getNextStartedActivity()) != null) {
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(c, next).setup().get();
            ShadowLooper.idleMainLooper();
        }
        View root = current.getWindow().getDecorView();
        // The latest dialog may come from any activity; it replaces the screenshot root only if it
        // is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Screen: " + current.getClass().getName());
        System.out.println("Texts: " + texts(root));
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog texts: " + texts(dialog.getWindow().getDecorView()));
            root = dialog.getWindow().getDecorView();
        }
        // Math.max(1, …) keeps the size positive when the view was never laid out, since
        // createBitmap rejects zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first in child order; an INVISIBLE or GONE view is skipped together with its whole
     * subtree, and empty texts are left out.
     */
    private static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return list;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }
}
