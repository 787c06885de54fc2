/*
 * Opens the link for the tapped item in the exit screen's app grid. The item position is used as
 * an index into AppDataStore.exitLinks, so the grid must be built in the same order as that list.
 * If no installed app handles the VIEW intent, a toast is shown instead.
 */
package galaxy.photomixercollage.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import galaxy.photomixercollage.network.AppDataStore;

class ExitItemClickListener implements AdapterView.OnItemClickListener {
    final ExitActivity activity;

    ExitItemClickListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // get throws IndexOutOfBoundsException if the grid has more items than exitLinks holds.
        Uri uri = Uri.parse(AppDataStore.exitLinks.get(position));
        Intent intent = new Intent("android.intent.action.VIEW", uri);

        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, "You don\'t have Google Play installed", Toast.LENGTH_LONG).show();
        }

    }
}
