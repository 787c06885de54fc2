package galaxy.photomixercollage.adapters;

import android.widget.ImageView;

class GalleryViewHolder {
        /**
         * Caches a gallery row's thumbnail and its three button views, so recycled rows skip
         * findViewById.
         */
        ImageView icon;
        ImageView deleteButton;
        ImageView shareButton;
        ImageView setAsButton;
    }
