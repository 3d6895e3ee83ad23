// Stands in for the B4A runtime, which no registry serves: a view that shows a picture.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {

    @Override
    protected ImageView newView(Context context) {
        return new ImageView(context);
    }

    public void setBitmap(Bitmap bitmap) {
        object.setImageBitmap(bitmap);
    }

    // CENTER shows the picture centred at its own size.
    public void setGravity(int gravity) {
        if (gravity == Gravity.CENTER) {
            object.setScaleType(ImageView.ScaleType.CENTER);
        }
    }
}
