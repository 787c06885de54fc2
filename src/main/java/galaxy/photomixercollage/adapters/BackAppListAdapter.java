package galaxy.photomixercollage.adapters;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import galaxy.photomixercollage.R;

import java.util.ArrayList;

/**
 * One row per entry of items, showing the name and image at the same position, with appicon passed
 * to the loader.
 */
public class BackAppListAdapter extends BaseAdapter {

    private Activity activity;
    private static LayoutInflater inflater = null;
    ArrayList items = new ArrayList();
    ArrayList names = new ArrayList();
    ArrayList iconUrls = new ArrayList();
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    SparseBooleanArray checkedItems;
    int screenWidth; /* For Getting Screen Width In Pixels */

    /**
     * Rows index names and iconUrls by position, so both need at least as many entries as items.
     */
    public BackAppListAdapter(Activity activity, ArrayList items, ArrayList iconUrls, ArrayList names) {
        /* Initializations and Assignment of ArrayList Items to Fields */
        this.activity = activity;
        this.items = items;
        this.names = names;
        this.iconUrls = iconUrls;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkedItems = new SparseBooleanArray(this.items.size());
    }

    /**
     * The row count follows items, not names or iconUrls.
     */
    @Override
    public int getCount() {
         /* Getting Count of the List Items */
        return items.size();
    }

    /**
     * Returns the position itself, not the list entry.
     */
    @Override
    public Object getItem(int position) {
         /* Getting Object of the Items */
        return position;
    }

    @Override
    public long getItemId(int position) {
        /* Getting ItemId of the Items */
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BackAppViewHolder appListItem;
        DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
        // Read again on every bind.
        screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;

        // A row is inflated only when there is none to recycle. Its holder, kept in the tag, saves
        // the lookups later.
        if (convertView == null) {
            /* Getting LayoutInflater. To inflate Resources */
            /* Inflating list_apps_back Layout File in View */
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_apps_back, parent, false);
             /* Assignment of ViewHolder to Local Variable appListItem */
            appListItem = new BackAppViewHolder();
             /* INITIALIZING */
            appListItem.icon = (ImageView) convertView.findViewById(R.id.imglogo);
            // imglogo and txtname must exist in list_apps_back, or a field stays null and setText
            // below fails.
            appListItem.name = (TextView) convertView.findViewById(R.id.txtname);
             /* Setting Tag as appListItem ViewHolder */
            convertView.setTag(appListItem);
        } else {
             /* Getting Tag as appListItem ViewHolder */
            appListItem = (BackAppViewHolder) convertView.getTag();
        }
        /* Setting Text of Appname To View Text */
        appListItem.name.setText((CharSequence) names.get(position));
        /* Lazy loading for loading application icons present in arraylist iconUrls */
        Glide.with(activity).load((String) iconUrls.get(position)).centerCrop().placeholder(R.mipmap.appicon).crossFade().into(appListItem.icon);
         /* Calling System Garbage collector */
        System.gc();
        return convertView;

    }
}
