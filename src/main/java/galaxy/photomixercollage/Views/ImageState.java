/*
 * Gesture modes of a TouchImageView; the listeners check them to decide which input applies.
 */
package galaxy.photomixercollage.Views;

enum ImageState {
    NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
}
