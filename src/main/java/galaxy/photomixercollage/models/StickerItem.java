package galaxy.photomixercollage.models;

/**
 * One entry of a background or effect list: the thumbnail shown in the list and the picture it
 * stands for.
 */
public class StickerItem {
    private final int resId;
    private final int imageResId;

    public StickerItem(int resId, int imageResId) {
        this.resId = resId;
        this.imageResId = imageResId;
    }

    /**
     * The thumbnail drawable.
     */
    public int getResId() {
        return resId;
    }

    /**
     * The full picture drawable.
     */
    public int getImageResId() {
        return imageResId;
    }
}
