/*
 * Cancel button of the delete dialog built by DeleteClickListener; it only dismisses the dialog
 * and leaves the photo in place.
 */
package galaxy.photomixercollage.adapters;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;

    DeleteCancelListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
