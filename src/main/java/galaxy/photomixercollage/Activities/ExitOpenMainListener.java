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
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP: if MainActivity is already in the task, activities
        // above it are closed.
        intent.addFlags(67108864);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
