// Stands in for the B4A runtime, which no registry serves: a label, which is a TextView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class LabelWrapper extends ViewWrapper<TextView> {

    @Override
    protected TextView newView(Context context) {
        return new TextView(context);
    }

    public void setText(CharSequence text) {
        object.setText(text);
    }

    public void setTextSize(float sp) {
        object.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTypeface(Typeface typeface) {
        object.setTypeface(typeface);
    }

    public void setGravity(int gravity) {
        object.setGravity(gravity);
    }
}
