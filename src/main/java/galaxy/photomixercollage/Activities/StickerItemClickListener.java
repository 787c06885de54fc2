/*
 * Handles taps on the editor's background grid. Position 0 is reserved for picking an image
 * through pickImage. Any other position sets backgroundView to the drawable of the backgroundItems
 * entry at that index.
 */
package galaxy.photomixercollage.Activities;

import android.view.View;
import android.widget.AdapterView;

import galaxy.photomixercollage.models.StickerItem;

class StickerItemClickListener implements AdapterView.OnItemClickListener {
    final ImageEditingActivity activity;

    StickerItemClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            this.activity.pickImage();
        } else {
            this.activity.backgroundView.setImageResource(((StickerItem) this.activity.backgroundItems.get(position)).getImageResId());
        }

    }
}
