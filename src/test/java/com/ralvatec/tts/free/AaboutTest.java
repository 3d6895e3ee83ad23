/*
 * Checks the About screen that the launcher starts: the text, picture and button positions it
 * shows, the intents its buttons start, its back and other key handling, its options menu, and how
 * a paused screen gives way to the next launch. Each test gets a fresh screen from launch.
 */
package com.ralvatec.tts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

// One test for each thing the About screen does, each on the screen as the launcher starts it.
@RunWith(RobolectricTestRunner.class)
public class AaboutTest {
    /**
     * Kept so that a test can drive the screen's lifecycle, as pausing it does.
     */
    private ActivityController<? extends Activity> controller;
    private Activity screen;

    @Before
    public void launch() throws Exception {
        controller = Start.launch();
        screen = controller.get();
    }

    /**
     * Matches Buttons too, since a Button is a TextView. It gives the first direct child with
     * exactly that text, or null, so assertNotNull names the missing text.
     */
    private View viewShowing(String text) {
        ViewGroup layout = Start.layout(screen);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    private int dip(int value) {
        // Truncates the same way Common.DipToCurrent does, so at density 1.5, 340 dip gives 510,
        // the same pixels the layout used.
        return (int) (value * screen.getResources().getDisplayMetrics().density);
    }

    private void assertOpens(String url) {
        // Takes the intent off the queue of started activities, so a second call sees the next
        // one. With none started it is null and the next line fails.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }

    @Test
    public void aboutScreenShowsEveryView() {
        assertEquals("About", screen.getTitle().toString());
        for (String text : new String[] {"TTS Reader", "Version 1.2", "www.ttsreader.example",
                "Copyright \u00a9 2014 Example Software. All Rights Reserved."}) {
            assertNotNull(text, viewShowing(text));
        }
        // The picture is expected as the third child, and the cast fails if the layout order
        // changes.
        ImageView picture = (ImageView) Start.layout(screen).getChildAt(2);
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        assertTrue(viewShowing("Visit Website") instanceof Button);
        View upgrade = viewShowing("Get Ad-Free Version");
        assertTrue(upgrade instanceof Button);
        assertEquals(dip(340), upgrade.getTop());
        // The upgrade button spans the layout's width less 20 dip.
        assertEquals(Start.layout(screen).getWidth() - dip(20), upgrade.getWidth());
        assertEquals(dip(180), viewShowing("www.ttsreader.example").getTop());
    }

    @Test
    public void visitWebsiteOpensTheBrowser() {
        viewShowing("Visit Website").performClick();
        assertOpens("http://www.ttsreader.example");
    }

    @Test
    public void upgradeOpensTheAdFreeVersionsStorePage() {
        viewShowing("Get Ad-Free Version").performClick();
        assertOpens("market://details?id=com.ralvatec.tts");
    }

    @Test
    public void backClosesTheScreenOnALaterPassOtherKeysGoOn() throws Exception {
        // Back is consumed at once, but the screen only finishes after the main looper runs its
        // queued work.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        Activity other = Start.launch().get();
        KeyEvent a = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // A key other than back is consumed neither on down nor on up, and nothing finishes the
        // screen.
        assertFalse(other.onKeyDown(KeyEvent.KEYCODE_A, a));
        // No activity_keyup sub: the default handling answers.
        assertFalse(other.onKeyUp(KeyEvent.KEYCODE_A, a));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(other.isFinishing());
    }

    @Test
    public void menuShowsItemsHandedInAndRaisesTheirClick() {
        RoboMenu menu = new RoboMenu(screen);
        // With no items handed in, no menu is shown.
        assertFalse(screen.onCreateOptionsMenu(menu));
        ((B4AActivity) screen).addMenuItem(new B4AMenuItem("Website", null, "BtnVisitWebsite", true));
        assertTrue(screen.onCreateOptionsMenu(menu));
        // The item carries the Visit Website button's event name, so its click is expected to open
        // the same address.
        menu.findMenuItem("Website").click();
        assertOpens("http://www.ttsreader.example");
    }

    @Test
    public void aPausedScreenIsFinishedByTheNextAndNewIntentsReplaceTheIntent() throws Exception {
        controller.pause();
        // Pausing alone does not finish the screen; the next launch does.
        assertFalse(screen.isFinishing());
        ActivityController<? extends Activity> next = Start.launch();
        assertTrue(screen.isFinishing());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        next.newIntent(intent);
        // The new intent object itself becomes the screen's intent.
        assertSame(intent, next.get().getIntent());
    }
}
