// Stands in for the B4A runtime, which no registry serves: a button, with a label's setters.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

public class ButtonWrapper extends LabelWrapper {

    @Override
    protected TextView newView(Context context) {
        return new Button(context);
    }
}
