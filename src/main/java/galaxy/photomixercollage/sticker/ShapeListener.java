package galaxy.photomixercollage.sticker;

/**
 * Told when a ShapeView's delete handle is touched or the shape itself is touched.
 */
public interface ShapeListener {

    void onDelete();

    void onSelect(ShapeView view);

    void onBringToFront(ShapeView view);
}
