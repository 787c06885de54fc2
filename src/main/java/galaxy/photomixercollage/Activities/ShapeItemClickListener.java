/*
 * Places a new shape on the editor's sticker layer when a shape grid item is tapped. The drawable
 * comes from stickerIds at the tapped position. The shape gets a ShapeEventListener for delete,
 * select and reordering, is added to both stickerLayer and imageLayers, and is then selected.
 */
package galaxy.photomixercollage.Activities;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import galaxy.photomixercollage.sticker.ShapeView;

class ShapeItemClickListener implements AdapterView.OnItemClickListener {
    final ImageEditingActivity activity;

    ShapeItemClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ShapeView shape = new ShapeView(this.activity);
        // stickerIds holds drawable resource ids as Integers, indexed by grid position.
        shape.setImageResource(((Integer) this.activity.stickerIds.get(position)).intValue());
        shape.setOperationListener(new ShapeEventListener(this, shape));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        shape.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        this.activity.stickerLayer.addView(shape, layoutParams);
        // Recording the shape in imageLayers as well lets ShapeEventListener find it later for
        // deletion and reordering.
        this.activity.imageLayers.add(shape);
        this.activity.selectShape(shape);
    }
}
