package galaxy.photomixercollage.multiselect;

import android.app.Fragment;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import galaxy.photomixercollage.R;

import java.util.ArrayList;

/**
 * Gallery page: a grid of the images on the device, newest first. Each item is the Uri of the
 * image file's plain path, the form the editor decodes.
 */
public class ImagePickerFragment extends Fragment {

    /**
     * Static, so ImagePickerActivity can refresh the chosen marks after a removal.
     */
    static PickerGridAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picker_fragment_gallery, container, false);
        ImagePickerActivity activity = (ImagePickerActivity) getActivity();
        adapter = new PickerGridAdapter(activity, loadImageUris());
        GridView gridView = (GridView) view.findViewById(R.id.gv_gallery);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridItemClickListener(activity, adapter));
        return view;
    }

    private ArrayList loadImageUris() {
        ArrayList uris = new ArrayList();
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query returns null when there is no media provider to ask.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                uris.add(Uri.parse(cursor.getString(0)));
            }
            cursor.close();
        }
        return uris;
    }
}
