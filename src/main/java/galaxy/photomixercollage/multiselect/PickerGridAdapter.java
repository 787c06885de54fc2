package galaxy.photomixercollage.multiselect;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import galaxy.photomixercollage.R;

import java.util.ArrayList;

/**
 * Grid of gallery images; each item is a Uri, marked while the activity holds it as chosen.
 */
class PickerGridAdapter extends BaseAdapter {

    final ImagePickerActivity activity;
    final ArrayList imageUris;

    PickerGridAdapter(ImagePickerActivity activity, ArrayList imageUris) {
        this.activity = activity;
        this.imageUris = imageUris;
    }

    @Override
    public int getCount() {
        return imageUris.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUris.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.picker_grid_item, parent, false);
        }
        Uri uri = (Uri) getItem(position);

        Glide.with(activity)
                .load(uri.toString())
                .dontAnimate()
                .centerCrop()
                .error(R.drawable.place_holder_gallery)
                .into((ImageView) convertView.findViewById(R.id.iv_thumbnail));

        // Set on every bind, so a recycled cell shows the mark of the image it now holds.
        convertView.findViewById(R.id.iv_selected)
                .setVisibility(activity.containsImage(uri) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
