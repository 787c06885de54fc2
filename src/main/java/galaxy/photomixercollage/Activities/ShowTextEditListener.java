/*
 * Switches the editor's text panel to color choice. It closes the keyboard, shows the color list
 * and hides the font list.
 */
package galaxy.photomixercollage.Activities;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowTextEditListener implements View.OnClickListener {
    final ImageEditingActivity activity;

    ShowTextEditListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        inputMethodManager.hideSoftInputFromWindow(this.activity.textInput.getWindowToken(), 0);
        this.activity.colorListLayout.setVisibility(View.VISIBLE);
        this.activity.fontListLayout.setVisibility(View.GONE);
    }
}
