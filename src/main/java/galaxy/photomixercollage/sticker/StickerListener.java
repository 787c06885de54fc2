package galaxy.photomixercollage.sticker;

/**
 * Told when a StickerImageView's delete handle is touched or the sticker itself is touched.
 */
public interface StickerListener {

    void onDelete();

    void onSelect(StickerImageView view);

    void onBringToFront(StickerImageView view);
}
