/*
 * Click handler that closes MyCreationActivity by finishing it, returning to the screen below it
 * in the task.
 */
package galaxy.photomixercollage.Activities;

import android.view.View;

class MyCreationCloseListener implements View.OnClickListener {
    final MyCreationActivity activity;

    MyCreationCloseListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
