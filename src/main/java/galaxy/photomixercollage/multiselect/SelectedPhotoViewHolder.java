/*
 * Holds one selected-thumbnail row. It finds the photo and close views once at creation and
 * attaches a RemoveClickListener, which later reads the Uri that SelectedPhotosAdapter tags onto
 * the close button while binding.
 */
package galaxy.photomixercollage.multiselect;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import galaxy.photomixercollage.R;

class SelectedPhotoViewHolder extends RecyclerView.ViewHolder {
    ImageView photoView;
    ImageView closeButton;
    final SelectedPhotosAdapter adapter;

    public SelectedPhotoViewHolder(SelectedPhotosAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        photoView = (ImageView) itemView.findViewById(R.id.selected_photo);
        closeButton = (ImageView) itemView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new RemoveClickListener(this, adapter));
    }

}
