/*
 * Lists StickerItem objects by decoding each item's resource id straight into a bitmap with
 * BitmapFactory, without Glide. Each row's layout is inflated once and reused when the list
 * recycles it.
 */
package galaxy.photomixercollage.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import galaxy.photomixercollage.R;
import galaxy.photomixercollage.models.StickerItem;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    /**
     * Expected to hold StickerItem objects; any other type fails the cast in getView.
     */
    ArrayList items;

    public StickerAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated with a null parent, so the layout root's layout params are ignored.
            convertView = inflater.inflate(R.layout.sticker_item, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img_editing);
        int resid = ((StickerItem) items.get(position)).getResId();
        // Decoding runs on every getView call, including for recycled rows, and blocks the calling
        // thread until the bitmap is ready.
        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), resid));
        return convertView;
    }
}
