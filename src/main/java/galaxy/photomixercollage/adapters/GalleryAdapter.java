/*
 * Backs a list of saved images by file path. Each row shows a cropped Glide thumbnail plus
 * preview, share, wallpaper and delete buttons, each bound to a listener that holds this adapter
 * and the row's position. The listeners reach back into activity and imagePaths.
 * DeleteConfirmListener edits imagePaths and calls notifyDataSetChanged, so the list is shared
 * state between them.
 */
package galaxy.photomixercollage.adapters;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import galaxy.photomixercollage.R;

import java.io.IOException;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

    Activity activity;
    /**
     * The constructor replaces this default with the caller's list by reference, so removals made
     * through the adapter also change the caller's list.
     */
    ArrayList imagePaths = new ArrayList();

    public GalleryAdapter(Activity activity, ArrayList imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    /**
     * Decodes the file at path as ARGB_8888, sets it as the system wallpaper, then suggests half
     * the screen size as the desired wallpaper dimensions.
     */
    final void setAsWallpaper(String picName, String path) {
        WallpaperManager myWallpaperManager = WallpaperManager
                .getInstance(activity);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            myWallpaperManager.setBitmap(BitmapFactory.decodeFile(path, options));

            // On a 1080 by 1920 screen, this suggests 540 by 960.
            myWallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(activity, "Wallpaper Set",
                    Toast.LENGTH_LONG).show();

        } catch (IOException e) {
            // An IOException from setBitmap is only printed, and the "Wallpaper Set" toast is
            // skipped.
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {

        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder galleryViewHolder;
        DisplayMetrics displaymetrics = activity.getResources()
                .getDisplayMetrics();

        int screenWidth = displaymetrics.widthPixels;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.list_gallary, parent, false);
            galleryViewHolder = new GalleryViewHolder();
            // New rows are given the full screen width with a wrapped height; recycled rows keep
            // the size set when they were inflated.
            convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView.setPadding(8, 8, 8, 8);
            galleryViewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.imgIcon);
            // Clipping to the outline lets the thumbnail follow the shape of its background.
            galleryViewHolder.icon.setClipToOutline(true);
            galleryViewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.imgDelete);
            galleryViewHolder.shareButton = (ImageView) convertView.findViewById(R.id.imgShare);
            galleryViewHolder.setAsButton = (ImageView) convertView.findViewById(R.id.imgSetAs);
            convertView.setTag(galleryViewHolder);

        } else
            galleryViewHolder = (GalleryViewHolder) convertView.getTag();

        // Rebound on every call so recycled views preview the current position
        galleryViewHolder.icon.setOnClickListener(new PreviewClickListener(this, position));

        galleryViewHolder.shareButton.setOnClickListener(new ShareClickListener(this, position));

        galleryViewHolder.setAsButton.setOnClickListener(new WallpaperClickListener(this, position));

        galleryViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));

        // Lazy loading for loading thumbnail for image path stored in
        // imagePaths arraylist object
        Glide.with(activity).load((String) imagePaths.get(position))
                .centerCrop().crossFade()
                .into(galleryViewHolder.icon);
        System.gc();
        return convertView;

    }
}
