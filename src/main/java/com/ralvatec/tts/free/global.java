/*
 * Holds the process-wide flag that marks the free build, which _process_globals sets, and starts a
 * view intent for the ad-free build's store page.
 */
package com.ralvatec.tts.free;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.phone.Phone;

public class global {
    /**
     * Stays false until _process_globals runs.
     */
    public static boolean _free_version = false;

    public static String _process_globals() throws Exception {
        // This package is the free version.
        _free_version = true;
        return "";
    }

    public static String _upgradeapppage(BA _ba) throws Exception {
        // The ad-free version's page in the app store: its package is this one without ".free".
        Common.StartActivity(_ba, Phone.PhoneIntents.OpenBrowser("market://details?id=com.ralvatec.tts"));
        return "";
    }
}
