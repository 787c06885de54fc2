/*
 * Handles taps on the editor's effect grid. Position 0 is reserved for picking an image from the
 * device through pickImage. Any other position sets backgroundView to the drawable of the
 * effectItems entry at that same index.
 */
package galaxy.photomixercollage.Activities;

import android.view.View;
import android.widget.AdapterView;

import galaxy.photomixercollage.models.StickerItem;

class OverlayItemClickListener implements AdapterView.OnItemClickListener {
    final ImageEditingActivity activity;

    OverlayItemClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            this.activity.pickImage();
        } else {
            this.activity.backgroundView.setImageResource(((StickerItem) this.activity.effectItems.get(position)).getImageResId());
        }

    }
}
