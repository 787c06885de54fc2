/*
 * Asks for confirmation before deleting the gallery photo at a fixed position. The dialog's DELETE
 * button goes to DeleteConfirmListener and its CANCEL button to DeleteCancelListener.
 */
package galaxy.photomixercollage.adapters;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener{
    final GalleryAdapter gallery;
    final int position;

    DeleteClickListener(GalleryAdapter gallery, int position) {
        this.gallery =  gallery;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the adapter's activity, which both button listeners reach through
        // this object.
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this.gallery.activity);
        deleteDialog.setMessage("Do you want to delete this photo?");
        deleteDialog.setPositiveButton("DELETE",new DeleteConfirmListener(this));
        deleteDialog.setNegativeButton("CANCEL",new DeleteCancelListener(this));
        AlertDialog alertDialog = deleteDialog.create();
        alertDialog.show();
    }
}
