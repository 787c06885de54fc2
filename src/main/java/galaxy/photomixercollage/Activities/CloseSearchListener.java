/*
 * Leaves text typing mode in the image editor. It shows the font list, hides the color list and
 * closes the keyboard opened for the text input. This undoes what OpenSearchListener shows and
 * hides.
 */
package galaxy.photomixercollage.Activities;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CloseSearchListener implements View.OnClickListener {
    final ImageEditingActivity activity;

    CloseSearchListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.fontListLayout.setVisibility(View.VISIBLE);
        this.activity.colorListLayout.setVisibility(View.GONE);
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        inputMethodManager.hideSoftInputFromWindow(this.activity.textInput.getWindowToken(), 0);
    }

}
