/*
 * Handles a tap in the colour grid by storing the tapped colour in the activity's textColor and
 * applying it to two views. It writes the activity's fields directly, so textInput must exist
 * before any tap arrives.
 */
package galaxy.photomixercollage.Activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * The tapped colour becomes textColor and colours the typed text and the shared TextView.
 */
class ColorItemClickListener implements AdapterView.OnItemClickListener {
    final ImageEditingActivity activity;
    final TextView textView;

    ColorItemClickListener(ImageEditingActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item must be an Integer colour, or the cast throws ClassCastException.
        this.activity.textColor = ((Integer) adapterView.getItemAtPosition(position)).intValue();
        this.activity.textInput.setTextColor(this.activity.textColor);
        // Keeps the given TextView in step with textInput.
        this.textView.setTextColor(this.activity.textColor);
    }
}
