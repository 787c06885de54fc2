/*
 * Clears the edit state of whichever text or shape item and whichever image sticker are selected
 * in the editor. Either selection may still be null, so each one is checked before use.
 */
package galaxy.photomixercollage.Activities;

import galaxy.photomixercollage.sticker.EditListener;

class EditClearListener implements EditListener {
    final ImageEditingActivity activity;

    EditClearListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clearSelection() {
        if (this.activity.selectedText != null) {
            this.activity.selectedText.setInEdit(false);
        }

        if (this.activity.selectedSticker != null) {
            this.activity.selectedSticker.setInEdit(false);
        }

    }
}
