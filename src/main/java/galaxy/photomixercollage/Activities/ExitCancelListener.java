/*
 * Click handler that finishes ExitActivity, closing the exit screen and returning to whatever is
 * below it in the task.
 */
package galaxy.photomixercollage.Activities;

import android.view.View;

class ExitCancelListener implements View.OnClickListener {
    final ExitActivity activity;

    ExitCancelListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
