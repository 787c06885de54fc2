/*
 * Carries out a confirmed delete. It removes the file at the captured position if it exists and
 * drops that path from the adapter's list. It then broadcasts a media scan for the path, refreshes
 * the list, and shows a toast once no images remain.
 */
package galaxy.photomixercollage.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;

    DeleteConfirmListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File imageFile = new File((String) this.owner.gallery.imagePaths.get(this.owner.position));
        if (imageFile.exists()) {
            imageFile.delete();
        }
        // The path is removed even when the file was already missing, so the row disappears either
        // way.
        this.owner.gallery.imagePaths.remove(this.owner.position);
        owner.gallery.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(String.valueOf(imageFile)))));
        this.owner.gallery.notifyDataSetChanged();
        if (this.owner.gallery.imagePaths.size() == 0) {
            Toast.makeText(this.owner.gallery.activity, "No Image Found..", Toast.LENGTH_LONG).show();
        }
    }
}
