/*
 * Handles delete, select and bring-to-front events for one shape placed by ShapeItemClickListener,
 * reaching the editor through that listener. Delete removes the shape from imageLayers and from
 * stickerLayer. Select makes the shape the activity's selectedText, puts it in edit mode and
 * clears the edit state of any selected image sticker. Bring-to-front changes only the shape's
 * place in imageLayers.
 */
package galaxy.photomixercollage.Activities;

import galaxy.photomixercollage.sticker.ShapeListener;
import galaxy.photomixercollage.sticker.ShapeView;

class ShapeEventListener implements ShapeListener {
    final ShapeItemClickListener shapeItemClickListener;
    final ShapeView shape;

    ShapeEventListener(ShapeItemClickListener shapeItemClickListener, ShapeView shape) {
        this.shapeItemClickListener = shapeItemClickListener;
        this.shape = shape;
    }

    @Override
    public void onDelete() {
        this.shapeItemClickListener.activity.imageLayers.remove(this.shape);
        this.shapeItemClickListener.activity.stickerLayer.removeView(this.shape);
    }

    @Override
    public void onSelect(ShapeView selected) {
        // selectedText must already be non-null, since it is used without a check; selectedSticker
        // is checked below.
        this.shapeItemClickListener.activity.selectedText.setInEdit(false);
        this.shapeItemClickListener.activity.selectedText = selected;
        this.shapeItemClickListener.activity.selectedText.setInEdit(true);
        if (this.shapeItemClickListener.activity.selectedSticker != null) {
            this.shapeItemClickListener.activity.selectedSticker.setInEdit(false);
        }

    }

    @Override
    public void onBringToFront(ShapeView selected) {
        int index = this.shapeItemClickListener.activity.imageLayers.indexOf(selected);
        // With four layers and the shape at index 1, it is removed and appended at index 3. A
        // shape already last stays where it is.
        if (index != this.shapeItemClickListener.activity.imageLayers.size() - 1) {
            // The cast assumes the item at this index is a ShapeView, which holds because the
            // index came from indexOf(selected).
            ShapeView moved = (ShapeView) this.shapeItemClickListener.activity.imageLayers.remove(index);
            this.shapeItemClickListener.activity.imageLayers.add(this.shapeItemClickListener.activity.imageLayers.size(), moved);
        }

    }

}
