/*
 * Handles a thumbnail's close button: it reads the Uri that bindViewHolder stored as the view's
 * tag and asks the picker activity, reached through the holder's adapter, to remove that image.
 */
package galaxy.photomixercollage.multiselect;

import android.net.Uri;
import android.view.View;

class RemoveClickListener implements View.OnClickListener {

    final SelectedPhotoViewHolder holder;
    final SelectedPhotosAdapter adapter;

    RemoveClickListener(SelectedPhotoViewHolder holder, SelectedPhotosAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;

    }

    @Override
    public void onClick(View v) {
        final Uri uri = (Uri) v.getTag();
        holder.adapter.activity.removeImage(uri);
    }
}
