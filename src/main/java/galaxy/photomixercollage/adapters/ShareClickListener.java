package galaxy.photomixercollage.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import galaxy.photomixercollage.utils.AppConfig;

import java.io.File;

/**
 * Sends the row's image file through a chooser, with a credit line as text.
 */
class ShareClickListener implements View.OnClickListener{
    final GalleryAdapter gallery;
    final int position;

    ShareClickListener(GalleryAdapter gallery, int position) {
        this.gallery = gallery;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppConfig.appName
                + " Created By : " + AppConfig.createdBy);
        // The path is looked up by position at click time and passed as a file URI.
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                Uri.fromFile(new File((String) this.gallery.imagePaths.get(this.position))));
        this.gallery.activity.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }
}
