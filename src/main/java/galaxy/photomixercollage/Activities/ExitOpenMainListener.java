/*
 * Leaves the exit screen for MainActivity and finishes ExitActivity, so that a back press from
 * MainActivity does not return to the exit screen.
 */
package galaxy.photomixercollage.Activities;

import android.content.Intent;
import android.view.View;

class ExitOpenMainListener implements View.OnClickListener {
    final ExitActivity activity;

    ExitOpenMainListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getApplicationContext(), MainActivity.class);
        // If MainActivity is already in the task, activities
        // above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        // finish runs after startActivity, so the exit screen closes only once the switch to
        // MainActivity has been requested.
        this.activity.finish();
    }
}
