// Stands in for the B4A runtime, which no registry serves. A module's subs are its static methods
// named _name; a BA raises them as events by their lowercase name. Each screen's BA shares the subs
// and the paused state of the process BA through sharedProcessBA.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static Context applicationContext;

    public final Context context;
    public final Activity activity;
    public final BALayout layout;
    public final SharedProcessBA sharedProcessBA;

    public static class SharedProcessBA {
        final HashMap<String, Method> htSubs = new HashMap<>();
        boolean isActivityPaused = true;
        public WeakReference<BA> activityBA;
    }

    public BA(Context context, BALayout layout, BA processBA, String packageName, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.layout = layout;
        applicationContext = context.getApplicationContext();
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        // This is fixed at false in this stub, whereas the B4A runtime answers true while the
        // debugger shell runs the app.
        return false;
    }

    public void loadHtSubs(Class<?> module) {
        for (Method m : module.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                sharedProcessBA.htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String event) {
        return sharedProcessBA.htSubs.containsKey(event);
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        if (sharedProcessBA.isActivityPaused && !allowDuringPause) {
            return null;
        }
        Method sub = sharedProcessBA.htSubs.get(event);
        if (sub == null) {
            if (throwErrorIfMissingSub) {
                throw new RuntimeException("Sub " + event + " was not found.");
            }
            return null;
        }
        try {
            return sub.invoke(null, params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing in this app starts an activity for a result, so there is nothing to hand on.
    }
}
