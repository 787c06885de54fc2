/*
 * Handles a tap in the font grid by loading the tapped font from the app's assets and applying it
 * to the typed text and a second view. The tap position indexes fontFileNames, so the grid must
 * list the fonts in that array's order.
 */
package galaxy.photomixercollage.Activities;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * The tapped font from fontFileNames becomes currentTypeface and styles the typed text and the
 * shared TextView.
 */
class FontItemClickListener implements AdapterView.OnItemClickListener {
    final ImageEditingActivity activity;
    final TextView textView;

    FontItemClickListener(ImageEditingActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A new Typeface is built on every tap. A name that is not a file in assets/fonts makes
        // createFromAsset throw.
        this.activity.currentTypeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/" + this.activity.fontFileNames[position]);
        this.activity.textInput.setTypeface(this.activity.currentTypeface);
        this.textView.setTypeface(this.activity.currentTypeface);
    }
}
