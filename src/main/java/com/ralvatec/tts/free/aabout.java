/*
 * Runs an About screen as an Android activity tied to an event-driven runtime: lifecycle
 * callbacks, key presses and menu clicks become named events (activity_create, activity_resume,
 * activity_keypress and others) raised through a process-wide BA, with lowercase names matching
 * the static methods prefixed with an underscore. onCreate builds that BA once per process and
 * installs an empty BALayout, then WaitForLayout polls until the layout has a width before
 * afterFirstLayout creates the activity-level BA and raises create and resume. Static fields
 * mostCurrent and previousOne are shared by all instances and decide which instance gets events
 * and which older one is finished. _activity_create places labels, an image and buttons at fixed
 * dip offsets.
 */
package com.ralvatec.tts.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class aabout extends Activity implements B4AActivity {
    /**
     * Set by WaitForLayout once the layout is measured and reset by each onCreate; while true,
     * further polling stops at once.
     */
    static boolean afterFirstLayout = false;
    /**
     * True until the first activity_create of the process has been raised. It chooses between
     * building processBA and finishing a leftover instance, and is passed to activity_create.
     */
    static boolean isFirst = true;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The instance allowed to receive events: set in onCreate and onResume, cleared in onPause,
     * and checked by afterFirstLayout, WaitForLayout and ResumeMessage so a superseded instance
     * does nothing.
     */
    public static aabout mostCurrent = null;
    /**
     * Weak reference to an instance paused without finishing; the next onCreate finishes it if it
     * still exists and is not the new object, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne = null;
    public static BA processBA = null;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Lazily cached lookups of the keypress and keyup handlers; null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public main _main = null;
    public aengine _aengine = null;
    public global _global = null;
    private static boolean processGlobalsRun = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation in the process builds processBA and loads its handlers from this
        // class; later creations reuse it.
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "com.ralvatec.tts.free", "com.ralvatec.tts.free.aabout");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (aabout).");
                p.finish();
            }
        }
        mostCurrent = this;
        // The shared activity-level BA stays null from here until afterFirstLayout stores the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        // Setup waits for the first measurement because views are sized from the layout;
        // WaitForLayout rechecks every 5 ms.
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    private void afterFirstLayout() {
        // A newer instance may have become current before this layout was measured; then this one
        // skips setup entirely.
        if (mostCurrent == this) {
            this.activityBA = new BA(this, this.layout, processBA, "com.ralvatec.tts.free", "com.ralvatec.tts.free.aabout");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(this.activityBA);
            ViewWrapper.lastId = 0;
            this._activity = new ActivityWrapper(this.activityBA, "activity");
            Msgbox.isDismissing = false;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "com.ralvatec.tts.free.aabout", processBA, this.activityBA, this._activity, Common.Density, mostCurrent);
                this._activity.reinitializeForShell(this.activityBA, "activity");
            }
            // Process globals and then globals are initialized before activity_create, so the
            // create handler sees both in place.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (aabout) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared only after raising create, so the handler sees true once per process.
            isFirst = false;
            // Checked again because the create handler ran in between; resume is raised only if
            // this instance is still current.
            if (mostCurrent == this) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (aabout) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // invalidateOptionsMenu exists from Honeycomb and is called by reflection. It
                // rebuilds the menu from items that activity_create may have added.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created on the first added item; while it is null, onCreateOptionsMenu
        // returns false and no menu is shown.
        if (this.menuItems == null) {
            this.menuItems = new ArrayList<>();
        }
        this.menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (this.menuItems == null) {
            return false;
        }
        for (B4AMenuItem bmi : this.menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                        // Places the item in the action bar when space allows.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased with BA.cul so a click raises, for example,
            // "save_click" for an item whose event name is "Save".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item title is passed as the event sender.
            aabout.processBA.raiseEvent(item.getTitle(), this.eventName + "_click");
            return true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus event is raised only when a handler for it exists.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return aabout.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.onKeySubExist == null) {
            this.onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (this.onKeySubExist) {
            // From API 18 Back is consumed at once, and the handler runs on a later pass of the
            // main loop.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            } else if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(this.kc);
        }

        public boolean runDirectly(int keyCode) {
            // A null result counts as consumed, the same as true.
            Boolean res = (Boolean) aabout.processBA.raiseEvent2(aabout.this._activity, false, "activity_keypress", false, keyCode);
            if (res == null || res) {
                return true;
            }
            // A false result lets non-Back keys fall through; for Back the activity finishes
            // itself and the key counts as consumed.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            aabout.this.finish();
            return true;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.onKeyUpSubExist == null) {
            this.onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (this.onKeyUpSubExist) {
            // Same rule as keypress: a null or true result consumes the key up.
            Boolean res = (Boolean) processBA.raiseEvent2(this._activity, false, "activity_keyup", false, keyCode);
            if (res == null || res) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Keeps the newest intent so getIntent returns it; no event is raised.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null if afterFirstLayout never ran, in which case no pause event is raised.
        if (this._activity != null) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (aabout) Pause, UserClosed = " + this.activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(this._activity, true, "activity_pause", false, this.activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // Only an instance that is not finishing is remembered, so the next onCreate can
            // finish it.
            if (!this.activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume after create, activityBA is still null and afterFirstLayout raises
        // resume instead; otherwise resume is posted to run after this callback.
        if (this.activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // The message is dropped if the instance was paused (mostCurrent null), replaced, or
            // collected.
            if (aabout.mostCurrent != null && aabout.mostCurrent == this.activity.get()) {
                aabout.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (aabout) Resume **");
                aabout.processBA.raiseEvent(aabout.mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public static void initializeProcessGlobals() {
        try {
            // Calls the static initializeProcessGlobals of the main class in this package by
            // reflection; any failure is rethrown wrapped in RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        ButtonWrapper _btnvisit = null;
        ButtonWrapper _btnupgrade = null;
        // Registers the activity under event prefix "Activity".
        mostCurrent._activity.Initialize(mostCurrent.activityBA, "Activity");
        mostCurrent._activity.setTitle("About");
        LabelWrapper _lbltitle = new LabelWrapper();
        _lbltitle.Initialize(mostCurrent.activityBA, "");
        _lbltitle.setText("TTS Reader");
        _lbltitle.setTextSize(26.0f);
        _lbltitle.setTypeface(Common.Typeface.DEFAULT_BOLD);
        _lbltitle.setGravity(Common.Gravity.CENTER);
        mostCurrent._activity.AddView(_lbltitle.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(0), Common.PerXToCurrent(100.0f, mostCurrent.activityBA), Common.DipToCurrent(50));
        LabelWrapper _lblversion = new LabelWrapper();
        _lblversion.Initialize(mostCurrent.activityBA, "");
        _lblversion.setText("Version 1.2");
        _lblversion.setTextSize(16.0f);
        _lblversion.setTypeface(Common.Typeface.DEFAULT);
        _lblversion.setGravity(Common.Gravity.CENTER);
        mostCurrent._activity.AddView(_lblversion.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(40), Common.PerXToCurrent(100.0f, mostCurrent.activityBA), Common.DipToCurrent(50));
        ImageViewWrapper _imgicon = new ImageViewWrapper();
        _imgicon.Initialize(mostCurrent.activityBA, "");
        _imgicon.setBitmap(Common.LoadBitmap(File.getDirAssets(), "app_icon.png").getObject());
        _imgicon.setGravity(Common.Gravity.CENTER);
        mostCurrent._activity.AddView(_imgicon.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(80), Common.PerXToCurrent(100.0f, mostCurrent.activityBA), Common.DipToCurrent(110));
        LabelWrapper _lblweblink = new LabelWrapper();
        _lblweblink.Initialize(mostCurrent.activityBA, "");
        _lblweblink.setText("www.ttsreader.example");
        _lblweblink.setTextSize(20.0f);
        _lblweblink.setTypeface(Common.Typeface.DEFAULT);
        _lblweblink.setGravity(Common.Gravity.CENTER);
        mostCurrent._activity.AddView(_lblweblink.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(180), Common.PerXToCurrent(100.0f, mostCurrent.activityBA), Common.DipToCurrent(50));
        LabelWrapper _lblcopyright = new LabelWrapper();
        _lblcopyright.Initialize(mostCurrent.activityBA, "");
        _lblcopyright.setText("Copyright \u00a9 2014 Example Software. All Rights Reserved.");
        _lblcopyright.setTextSize(16.0f);
        _lblcopyright.setTypeface(Common.Typeface.DEFAULT);
        _lblcopyright.setGravity(Common.Gravity.CENTER);
        mostCurrent._activity.AddView(_lblcopyright.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(230), Common.PerXToCurrent(100.0f, mostCurrent.activityBA), Common.DipToCurrent(50));
        _btnvisit = new ButtonWrapper();
        // Event prefix "btnVisitWebsite" ties clicks to _btnvisitwebsite_click once lowercased.
        _btnvisit.Initialize(mostCurrent.activityBA, "btnVisitWebsite");
        _btnvisit.setText("Visit Website");
        _btnvisit.setTextSize(16.0f);
        _btnvisit.setTypeface(Common.Typeface.DEFAULT);
        _btnvisit.setGravity(Common.Gravity.CENTER);
        // Buttons are inset 10 dip from the left and made 20 dip narrower than full width, leaving
        // 10 dip on each side.
        mostCurrent._activity.AddView(_btnvisit.getObject(), Common.DipToCurrent(10), Common.DipToCurrent(290), Common.PerXToCurrent(100.0f, mostCurrent.activityBA) - Common.DipToCurrent(20), Common.DipToCurrent(50));
        // The upgrade button is added at 340 dip only when the global _free_version flag is set;
        // otherwise that space stays empty.
        if (mostCurrent._global._free_version) {
            _btnupgrade = new ButtonWrapper();
            _btnupgrade.Initialize(mostCurrent.activityBA, "btnUpgrade");
            _btnupgrade.setText("Get Ad-Free Version");
            _btnupgrade.setTextSize(16.0f);
            _btnupgrade.setTypeface(Common.Typeface.DEFAULT);
            _btnupgrade.setGravity(Common.Gravity.CENTER);
            mostCurrent._activity.AddView(_btnupgrade.getObject(), Common.DipToCurrent(10), Common.DipToCurrent(340), Common.PerXToCurrent(100.0f, mostCurrent.activityBA) - Common.DipToCurrent(20), Common.DipToCurrent(50));
        }
        return "";
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        // Back finishes and returns true, so HandleKeyDelayed does not finish again; other keys
        // return false and reach the framework.
        if (_keycode == Common.KeyCodes.KEYCODE_BACK) {
            mostCurrent._activity.Finish();
            return true;
        }
        return false;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _btnupgrade_click() throws Exception {
        // Delegates to the global module's _upgradeapppage with this activity's BA.
        mostCurrent._global._upgradeapppage(mostCurrent.activityBA);
        return "";
    }

    public static String _btnvisitwebsite_click() throws Exception {
        // Starts a browser intent for the website address through the runtime's StartActivity.
        Common.StartActivity(mostCurrent.activityBA, Phone.PhoneIntents.OpenBrowser("http://www.ttsreader.example"));
        return "";
    }

    public static String _globals() throws Exception {
        return "";
    }

    // Polls until the layout has been measured, then finishes activity setup.
    private static class WaitForLayout implements Runnable {

        @Override
        public void run() {
            // Polling ends if setup already ran or no instance is current.
            if (aabout.afterFirstLayout || aabout.mostCurrent == null) {
                return;
            }
            // A width of 0 means the layout is not measured yet, so the check is posted again
            // after 5 ms.
            if (aabout.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the layout params to the measured pixel size before setup adds views.
            aabout.mostCurrent.layout.getLayoutParams().height = aabout.mostCurrent.layout.getHeight();
            aabout.mostCurrent.layout.getLayoutParams().width = aabout.mostCurrent.layout.getWidth();
            aabout.afterFirstLayout = true;
            aabout.mostCurrent.afterFirstLayout();
        }
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
