package galaxy.photomixercollage.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * A shape layer drawn from a drawable, reporting delete and select to its ShapeListener.
 */
public class ShapeView extends EditableView {
    private ShapeListener listener;

    public ShapeView(Context context) {
        super(context);
    }

    /** Decodes the drawable (a PNG) into the shape's bitmap. */
    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(ShapeListener listener) {
        this.listener = listener;
    }

    @Override
    void notifyDelete() {
        listener.onDelete();
    }

    @Override
    void notifySelect() {
        listener.onSelect(this);
        listener.onBringToFront(this);
    }
}
