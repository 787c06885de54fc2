package galaxy.photomixercollage.multiselect;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Grid tap: chooses an image not chosen yet, un-chooses a chosen one.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ImagePickerActivity activity;
    final PickerGridAdapter adapter;

    GridItemClickListener(ImagePickerActivity activity, PickerGridAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Uri uri = (Uri) adapter.getItem(position);
        if (activity.containsImage(uri)) {
            // removeImage refreshes the grid itself.
            activity.removeImage(uri);
        } else {
            activity.addImage(uri);
            adapter.notifyDataSetChanged();
        }
    }
}
