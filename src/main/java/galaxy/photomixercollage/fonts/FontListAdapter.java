/*
 * Serves the font names array to a list or grid: the count is the array length, the item is the
 * name and the id is the position. Each cell is a centred TextView that shows the name written in
 * its own font.
 */
package galaxy.photomixercollage.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid of font names, each written in its own font from assets/fonts.
 */
public class FontListAdapter extends BaseAdapter {
    Context context;
    String[] fontNames;

    public FontListAdapter(Context context, String[] fontNames) {
        this.context = context;
        this.fontNames = fontNames;
    }

    @Override
    public int getCount() {
        return fontNames.length;
    }

    @Override
    public Object getItem(int position) {
        return fontNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates TextViews for its cells.
        TextView textView = (TextView) convertView;
        // Size, gravity and padding are set once, when the cell is created. A recycled cell keeps
        // them, so only its text and typeface change.
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(20);
            textView.setPadding(10, 10, 10, 10);
        }
        textView.setText(fontNames[position]);
        // The typeface is loaded from assets again each time a cell is bound, including recycled
        // cells.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontNames[position]));
        return textView;
    }
}
