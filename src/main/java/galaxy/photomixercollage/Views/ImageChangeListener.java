/*
 * Callback that the touch, scale and fling handlers run whenever the image may have moved.
 */
package galaxy.photomixercollage.Views;

public interface ImageChangeListener {

    void onChange();
}
