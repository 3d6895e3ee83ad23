// Stands in for the B4A runtime, which no registry serves: the screen, whose view is the BA's layout.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    private final BA ba;

    public ActivityWrapper(BA ba, String name) {
        this.ba = ba;
        this.object = ba.layout;
    }

    @Override
    protected BALayout newView(Context context) {
        return ba.layout;
    }

    // Only the debugger shell calls this, and none runs here (BA.isShellModeRuntimeCheck is false).
    public void reinitializeForShell(BA ba, String name) {
    }

    public void setTitle(CharSequence title) {
        ba.activity.setTitle(title);
    }

    // Places the view on the layout at the given pixels.
    public void AddView(View view, int left, int top, int width, int height) {
        object.addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void Finish() {
        ba.activity.finish();
    }
}
