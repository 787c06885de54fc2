package galaxy.photomixercollage.Activities;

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
            // 5 is Gravity.RIGHT; 3 and 17 below are LEFT and CENTER.
            this.activity.textInput.setGravity(5);
            this.textView.setGravity(5);
        } else if (this.activity.textAlignIndex == 1) {
            this.activity.gravityButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_align_left));
            this.activity.textInput.setGravity(3);
            this.textView.setGravity(3);
            this.activity.textAlignIndex = 2;
        } else if (this.activity.textAlignIndex == 2) {
            this.activity.textAlignIndex = 0;
            this.activity.gravityButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_aligncenter));
            this.activity.textInput.setGravity(17);
            this.textView.setGravity(17);
        }

    }
}
