package galaxy.photomixercollage.sticker;

import android.content.Context;

/**
 * An image or text sticker layer that reports delete and select to its StickerListener.
 */
public class StickerImageView extends EditableView {
    private StickerListener listener;

    public StickerImageView(Context context) {
        super(context);
    }

    public void setOperationListener(StickerListener listener) {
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
