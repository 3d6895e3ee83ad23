/*
 * Runs aabout's and then global's process globals once per process. The flag is set before they
 * run, so if one throws, the exception is rethrown unchecked and later calls skip both.
 */
package com.ralvatec.tts.free;

public class main {
    private static boolean processGlobalsRun = false;

    // Runs each module's process globals once in the process.
    public static void initializeProcessGlobals() {
        if (processGlobalsRun) {
            return;
        }
        processGlobalsRun = true;
        try {
            aabout._process_globals();
            global._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
