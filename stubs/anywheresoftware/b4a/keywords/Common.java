// Stands in for the B4A runtime, which no registry serves: the keywords that the app's modules call.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Common {
    // The screen's density, set by BALayout.setDeviceScale: dip values are scaled by it.
    public static float Density = 1.0f;

    public static class Typeface {
        public static final android.graphics.Typeface DEFAULT = android.graphics.Typeface.DEFAULT;
        public static final android.graphics.Typeface DEFAULT_BOLD = android.graphics.Typeface.DEFAULT_BOLD;
    }

    public static class Gravity {
        public static final int CENTER = android.view.Gravity.CENTER;
    }

    public static class KeyCodes {
        public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    // That percentage of the width of the BA's layout.
    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.layout.getWidth() * percent / 100);
    }

    public static ObjectWrapper<Bitmap> LoadBitmap(String dir, String fileName) throws IOException {
        try (InputStream in = dir.equals(File.getDirAssets())
                ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName))) {
            return new ObjectWrapper<>(BitmapFactory.decodeStream(in));
        }
    }

    public static void StartActivity(BA ba, Object intent) {
        // Only an Intent is accepted here. A module or activity name, which B4A's StartActivity
        // also takes, fails the cast.
        ba.context.startActivity((Intent) intent);
    }
}
