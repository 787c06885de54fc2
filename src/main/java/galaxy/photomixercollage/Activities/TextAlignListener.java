/*
 * Cycles text alignment in the editor on each click, keeping the current state in the activity's
 * textAlignIndex. Each step sets the same gravity on the text input and on the preview TextView
 * and swaps the button icon to match. The order is 0 (center), then 1 (right), then 2 (left), then
 * back to 0. Any other value leaves everything unchanged.
 */
package galaxy.photomixercollage.Activities;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import galaxy.photomixercollage.R;

/**
 * Cycles the alignment of both the input and the preview TextView, keeping the state in
 * textAlignIndex.
 */
class TextAlignListener implements View.OnClickListener {
    final ImageEditingActivity activity;
    final TextView textView;

    TextAlignListener(ImageEditingActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        // cycles center -> right -> left -> center
        if (this.activity.textAlignIndex == 0) {
            this.activity.textAlignIndex = 1;
            this.activity.gravityButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_align_right));
            // The input and the preview get the same gravity, so typing looks the same as the
            // preview.
            this.activity.textInput.setGravity(Gravity.RIGHT);
            this.textView.setGravity(Gravity.RIGHT);
        } else if (this.activity.textAlignIndex == 1) {
            this.activity.gravityButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_align_left));
            this.activity.textInput.setGravity(Gravity.LEFT);
            this.textView.setGravity(Gravity.LEFT);
            this.activity.textAlignIndex = 2;
        } else if (this.activity.textAlignIndex == 2) {
            this.activity.textAlignIndex = 0;
            this.activity.gravityButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_aligncenter));
            this.activity.textInput.setGravity(Gravity.CENTER);
            this.textView.setGravity(Gravity.CENTER);
        }

    }
}
