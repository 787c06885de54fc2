/*
 * Handles delete, select and bring-to-front events for a text sticker created by AddTextListener,
 * reaching the editor through that listener. Delete removes the sticker from imageLayers and
 * stickerLayer. Select moves the edit state to it as the selected sticker and clears any selected
 * text. Bring-to-front changes only its place in imageLayers.
 */
package galaxy.photomixercollage.Activities;

import galaxy.photomixercollage.sticker.StickerImageView;
import galaxy.photomixercollage.sticker.StickerListener;

class TextStickerListener implements StickerListener {
    final AddTextListener addTextListener;
    final StickerImageView sticker;

    TextStickerListener(AddTextListener addTextListener, StickerImageView sticker) {
        this.addTextListener = addTextListener;
        this.sticker = sticker;
    }

    @Override
    public void onDelete() {
        this.addTextListener.activity.imageLayers.remove(this.sticker);
        // Removed from stickerLayer, the view AddTextListener added it to, not from imagesLayer.
        this.addTextListener.activity.stickerLayer.removeView(this.sticker);
    }

    @Override
    public void onSelect(StickerImageView selected) {
        // selectedSticker must be non-null here, since it is used without a check.
        this.addTextListener.activity.selectedSticker.setInEdit(false);
        this.addTextListener.activity.selectedSticker = selected;
        this.addTextListener.activity.selectedSticker.setInEdit(true);
        if (this.addTextListener.activity.selectedText != null) {
            this.addTextListener.activity.selectedText.setInEdit(false);
        }

    }

    @Override
    public void onBringToFront(StickerImageView selected) {
        int index = this.addTextListener.activity.imageLayers.indexOf(selected);
        // With two layers and the sticker at index 0, it is removed and re-added at index 1. A
        // sticker that is already last is left alone.
        if (index != this.addTextListener.activity.imageLayers.size() - 1) {
            StickerImageView moved = (StickerImageView) this.addTextListener.activity.imageLayers.remove(index);
            this.addTextListener.activity.imageLayers.add(this.addTextListener.activity.imageLayers.size(), moved);
        }

    }

}
