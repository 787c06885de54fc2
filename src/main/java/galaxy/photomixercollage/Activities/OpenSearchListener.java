/*
 * Enters text typing mode in the image editor. It forces the soft keyboard up for the text input
 * and hides both the font list and the color list. CloseSearchListener brings the font list back.
 */
package galaxy.photomixercollage.Activities;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class OpenSearchListener implements View.OnClickListener {
    final ImageEditingActivity activity;

    OpenSearchListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        // Both the font and color panels are hidden while typing.
        inputMethodManager.showSoftInput(this.activity.textInput, InputMethodManager.SHOW_FORCED);
        this.activity.fontListLayout.setVisibility(View.GONE);
        this.activity.colorListLayout.setVisibility(View.GONE);
    }
}
