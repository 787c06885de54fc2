package galaxy.photomixercollage.Activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid of colour swatches: each cell of the given layout is filled with its colour and shows no
 * text. The item at a position is that colour as an Integer.
 */
class ColorListAdapter extends ArrayAdapter {
    ArrayList colors;

    ColorListAdapter(ImageEditingActivity activity, Context context, int resource, ArrayList items, ArrayList colors) {
        super(context, resource, items);
        this.colors = colors;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView swatch = (TextView) super.getView(position, convertView, parent);
        swatch.setText("");
        swatch.setBackgroundColor(((Integer) colors.get(position)).intValue());
        return swatch;
    }
}
