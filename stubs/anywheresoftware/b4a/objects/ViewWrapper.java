// Stands in for the B4A runtime, which no registry serves: the base of the wrappers of views.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;

public abstract class ViewWrapper<T extends View> extends ObjectWrapper<T> {
    // New views are numbered from this counter.
    public static int lastId = 0;

    protected abstract T newView(Context context);

    // A non-empty event name makes a click raise <eventname>_click, lowercased.
    public void Initialize(final BA ba, String eventName) {
        object = newView(ba.context);
        object.setId(++lastId);
        if (eventName.length() > 0) {
            final String event = eventName.toLowerCase(BA.cul) + "_click";
            // Only clicks are raised in this stub; B4A's view wrappers also raise a long click
            // event.
            object.setOnClickListener(v -> ba.raiseEvent(v, event));
        }
    }
}
