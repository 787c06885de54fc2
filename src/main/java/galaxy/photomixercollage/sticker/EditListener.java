package galaxy.photomixercollage.sticker;

/**
 * Takes the selected sticker and shape out of edit mode.
 */
public interface EditListener {

    void clearSelection();
}
