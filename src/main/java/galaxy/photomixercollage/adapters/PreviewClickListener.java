package galaxy.photomixercollage.adapters;

import android.app.Dialog;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import galaxy.photomixercollage.R;
import galaxy.photomixercollage.utils.AppConfig;

/**
 * Shows the tapped image in a full-screen, translucent dialog without a title.
 */
class PreviewClickListener implements View.OnClickListener {
    final GalleryAdapter gallery;
    final int position;


    PreviewClickListener(GalleryAdapter gallery, int position) {
        this.gallery = gallery;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Creating custom dialog object.
        final Dialog dialog = new Dialog(this.gallery.activity, android.R.style.Theme_Translucent);

        // Getting width and height of the current screen.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.gallery.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // The 1.0 factor keeps the full screen size, e.g. a height of 1920 stays 1920.
        int height = (int) (displaymetrics.heightPixels * 1.0);
        int width = (int) (displaymetrics.widthPixels * 1.0);

        //To avoid activity title text on dialog window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The FEATURE_NO_TITLE request above must come before setContentView, or the window
        // rejects it.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Apply our custom layout in this dialog window.
        dialog.setContentView(R.layout.layout_fullscreen_image);
        
        //Apply width & height to the dialog window.
        dialog.getWindow().setLayout(width, height);

        // Clicking outside of this dialog window cancels the full screen image window.
        dialog.setCanceledOnTouchOutside(true);
   
        final ImageView image = (ImageView) dialog.findViewById(R.id.imgDisplay);
        image.setClipToOutline(true);
        // The path comes from AppConfig.savedImages, not this adapter's list, so both must share
        // the same order for the preview to match the row.
        image.setImageURI(Uri.parse(AppConfig.savedImages.get(this.position)));
        dialog.show();
    }
}
