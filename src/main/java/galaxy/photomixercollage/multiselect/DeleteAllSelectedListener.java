package galaxy.photomixercollage.multiselect;

import android.view.View;

/**
 * Delete-all handler: empties the selection and refreshes the views as removing the last image
 * does.
 */
class DeleteAllSelectedListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    DeleteAllSelectedListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cleared in place, as the editor may hold the same list. removeImage with a Uri that is
        // not there leaves the list as it is and only refreshes the views.
        ImagePickerActivity.imageUris.clear();
        activity.removeImage(null);
    }
}
