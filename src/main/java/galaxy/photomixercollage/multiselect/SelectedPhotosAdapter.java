/*
 * Feeds the picker's strip of chosen images. Items reach it through the SelectAdapter base's
 * setItems and getItem, each row is inflated into a SelectedPhotoViewHolder, and binding loads the
 * item's Uri with Glide, center-cropped, falling back to a gallery placeholder on error.
 */
package galaxy.photomixercollage.multiselect;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import galaxy.photomixercollage.R;
import galaxy.photomixercollage.multiselect.adapter.SelectAdapter;

public class SelectedPhotosAdapter extends SelectAdapter<SelectedPhotoViewHolder> {

    int clearIcon;
    ImagePickerActivity activity;

    public SelectedPhotosAdapter(ImagePickerActivity activity, int clearIcon) {
        super(activity);
        this.activity = activity;
        this.clearIcon = clearIcon;
    }

    @Override
    public SelectedPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    public SelectedPhotoViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.picker_list_item_selected_thumbnail, parent, false);
        return new SelectedPhotoViewHolder(this, view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((SelectedPhotoViewHolder) holder, position);
    }

    public void bindViewHolder(SelectedPhotoViewHolder holder, int position) {
        Uri uri = (Uri) getItem(position);

        Glide.with(activity)
                .load(uri.toString())
                .dontAnimate()
                .centerCrop()
                .error(R.drawable.place_holder_gallery)
                .into(holder.photoView);

        // Tagging the close button with this position's Uri tells RemoveClickListener which image
        // to remove, even after the holder is recycled and rebound.
        holder.closeButton.setTag(uri);
    }
}
