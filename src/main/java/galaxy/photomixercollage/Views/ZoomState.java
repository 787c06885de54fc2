/*
 * Bundles a zoom level, a focus point and a scale type with the TouchImageView they belong to.
 */
package galaxy.photomixercollage.Views;

import android.widget.ImageView;

class ZoomState {

    public float zoom;
    public float focusX;
    public float focusY;
    public ImageView.ScaleType scaleType;
    final TouchImageView touchImage;

    public ZoomState(TouchImageView touchImage, float zoom, float focusX, float focusY, ImageView.ScaleType scaleType) {
        this.touchImage = touchImage;
        this.zoom = zoom;
        this.focusX = focusX;
        this.focusY = focusY;
        this.scaleType = scaleType;
    }

}
