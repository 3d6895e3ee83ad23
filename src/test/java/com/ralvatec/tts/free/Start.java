/*
 * Launches the app's launcher screen under Robolectric and lists each view on its layout with its
 * text or picture, its position and its size in dip. AaboutTest gets every screen through launch
 * and layout, and run only prints and asserts nothing.
 */
package com.ralvatec.tts.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// Starts the app in Robolectric, its host here, and prints what its screen shows:
// mvn -q test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
public class Start {

    // Launches the manifest's launcher entry and runs the main loop until the screen is laid out.
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent names the screen class, which is loaded by reflection
        // next; asSubclass throws if that class is not an Activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup creates, starts and resumes the screen, so its creation code has run before the
        // looper is idled.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        // Runs what the main looper has posted or delayed up to 100 ms, so the layout passes
        // queued at start-up finish before callers read positions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller;
    }

    // The views that the app placed on its layout, in order.
    static ViewGroup layout(Activity activity) {
        // The first child of the content frame is the layout that the screen set as its view.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void run() throws Exception {
        Activity activity = launch().get();
        float density = activity.getResources().getDisplayMetrics().density;
        System.out.println("Title: " + activity.getTitle());
        ViewGroup layout = layout(activity);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            String shows = v instanceof TextView ? "\"" + ((TextView) v).getText() + "\""
                    : v instanceof ImageView && ((ImageView) v).getDrawable() != null ? "a picture" : "nothing";
            // Pixels are divided by density and rounded by %.0f, so at density 1.5 a top of 510 px
            // prints as 340 dip.
            System.out.printf("%s %s at left %.0f, top %.0f dip, %.0f x %.0f dip%n", v.getClass().getSimpleName(), shows,
                    v.getLeft() / density, v.getTop() / density, v.getWidth() / density, v.getHeight() / density);
        }
    }
}
