/*
 * Sets the gallery image at its captured position as wallpaper through
 * GalleryAdapter.setAsWallpaper, reading the path at click time.
 */
package galaxy.photomixercollage.adapters;

import android.view.View;

class WallpaperClickListener implements View.OnClickListener {
    final GalleryAdapter gallery;
    final int position;
    WallpaperClickListener(GalleryAdapter gallery, int position) {
        this.gallery = gallery;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.gallery.setAsWallpaper("Photo Funia", (String) this.gallery.imagePaths.get(this.position));
    }
}
