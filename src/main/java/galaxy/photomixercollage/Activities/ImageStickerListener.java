/*
 * Handles delete, select and bring-to-front events for one image sticker in the editor. Delete
 * removes the sticker from the imageLayers list and from the imagesLayer view. Select moves the
 * edit state to the chosen sticker and clears it from any selected text. Bring-to-front changes
 * only the sticker's place in imageLayers.
 */
package galaxy.photomixercollage.Activities;

import galaxy.photomixercollage.sticker.StickerImageView;
import galaxy.photomixercollage.sticker.StickerListener;

class ImageStickerListener implements StickerListener {
    final ImageEditingActivity activity;
    final StickerImageView sticker;

    ImageStickerListener(ImageEditingActivity activity, StickerImageView sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onDelete() {
        this.activity.imageLayers.remove(this.sticker);
        this.activity.imagesLayer.removeView(this.sticker);
    }

    @Override
    public void onSelect(StickerImageView selected) {
        // selectedSticker has to be non-null here, since it is used without a check; selectedText,
        // by contrast, is checked below.
        this.activity.selectedSticker.setInEdit(false);
        this.activity.selectedSticker = selected;
        this.activity.selectedSticker.setInEdit(true);
        if (this.activity.selectedText != null) {
            this.activity.selectedText.setInEdit(false);
        }

    }

    @Override
    public void onBringToFront(StickerImageView selected) {
        int index = this.activity.imageLayers.indexOf(selected);
        // With three layers and the selected sticker at index 0, it is removed and appended at
        // index 2. If it is already last, nothing changes. Only the list order changes; the views
        // are not reordered here.
        if (index != this.activity.imageLayers.size() - 1) {
            StickerImageView sticker = (StickerImageView) this.activity.imageLayers.remove(index);
            this.activity.imageLayers.add(this.activity.imageLayers.size(), sticker);
        }
    }
}
