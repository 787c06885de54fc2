/*
 * Shows a list of drawable resource ids in the sticker_item layout, loading each into its row's
 * image with Glide. getItem returns the stored id, while getItemId returns the position.
 */
package galaxy.photomixercollage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import galaxy.photomixercollage.R;

import java.util.ArrayList;

public class StickerIconAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    ImageView imageView;
    /**
     * Expected to hold Integer resource ids; any other type fails the cast in getView.
     */
    ArrayList items;

    public StickerIconAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // Inflated with a null parent, so the layout root's layout params are ignored;
            // recycled views are reused as they are.
            convertView = inflater.inflate(R.layout.sticker_item, null);
        }
        // This field only ever holds the image view of the most recently bound row.
        this.imageView = (ImageView) convertView.findViewById(R.id.img_editing);
        int item = ((Integer) this.items.get(position)).intValue();
        Glide.with(this.context).load(Integer.valueOf(item)).into(this.imageView);
        System.gc();
        return convertView;
    }
}
