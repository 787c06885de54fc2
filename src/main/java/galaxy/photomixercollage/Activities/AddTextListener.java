/*
 * Turns the text typed in the image editor's text dialog into a bitmap sticker on the sticker
 * layer. On click it rejects empty input with a toast. Otherwise it styles the shared TextView
 * with the activity's current typeface and color and renders it through its drawing cache. The
 * result goes through captureView and cropTransparent into the static AppConfig.textBitmap. It
 * then wraps that bitmap in a StickerImageView, registers the sticker with both stickerLayer and
 * imageLayers, selects it, attaches a TextStickerListener and dismisses the dialog.
 */
package galaxy.photomixercollage.Activities;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import galaxy.photomixercollage.sticker.StickerImageView;
import galaxy.photomixercollage.utils.AppConfig;

class AddTextListener implements View.OnClickListener {
    final ImageEditingActivity activity;
    final TextView textView;
    final Dialog dialog;

    AddTextListener(ImageEditingActivity activity, TextView textView, Dialog dialog) {
        this.activity = activity;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // matches("") is true only for a string of length zero, so text made only of spaces passes
        // this check and becomes a sticker.
        if (this.activity.textInput.getText().toString().matches("")) {
            Toast.makeText(this.activity, "Please enter text First", Toast.LENGTH_SHORT).show();
        } else {
            this.activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            String text = this.activity.textInput.getText().toString();
            if (!text.isEmpty()) {
                this.textView.setText(text);
                this.textView.setTypeface(this.activity.currentTypeface);
                this.textView.setTextColor(this.activity.textColor);
                this.textView.setGravity(Gravity.CENTER);
                // render the styled text into a bitmap for the sticker
                this.textView.setDrawingCacheEnabled(true);
                ImageView textImage = new ImageView(this.activity);
                // buildDrawingCache has to run after the typeface, color and gravity are set, or
                // the cached bitmap would not show that styling.
                this.textView.buildDrawingCache();
                textImage.setImageBitmap(this.textView.getDrawingCache());
                // The cache is shown in a new ImageView and captured from there, and the cropped
                // result is stored in the static AppConfig.textBitmap that the sticker below
                // reads.
                AppConfig.textBitmap = ImageEditingActivity.captureView(textImage);
                AppConfig.textBitmap = this.activity.cropTransparent(AppConfig.textBitmap);
                // Turning the cache off once the bitmap is taken means the next text added builds
                // a fresh cache instead of reusing this one.
                this.textView.setDrawingCacheEnabled(false);
                InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
                inputMethodManager.hideSoftInputFromWindow(this.activity.textInput.getWindowToken(), 0);
            } else {
                Toast.makeText(this.activity, "text empty", Toast.LENGTH_SHORT).show();
            }

            // The sticker reads AppConfig.textBitmap, which at this point holds the bitmap
            // rendered just above.
            StickerImageView sticker = new StickerImageView(this.activity);
            sticker.setBitmap(AppConfig.textBitmap);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            // The sticker has to be added both to stickerLayer, which draws it, and to
            // imageLayers, the list whose order TextStickerListener changes, so that delete and
            // reorder can find it.
            this.activity.stickerLayer.addView(sticker, layoutParams);
            this.activity.imageLayers.add(sticker);
            this.activity.selectStickerImage(sticker);
            sticker.setOperationListener(new TextStickerListener(this, sticker));
            // The dialog is dismissed only on this path, so after the empty-text toast it stays
            // open for another try.
            this.dialog.dismiss();
        }

    }

}
