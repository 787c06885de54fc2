package galaxy.photomixercollage.multiselect;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Sizes the chosen-images container to the configured selected image height before it is first
 * drawn, then stops listening.
 */
class SelectedContainerPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ImagePickerActivity activity;

    SelectedContainerPreDrawListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        View container = activity.selectedPhotosContainer;
        container.getViewTreeObserver().removeOnPreDrawListener(this);
        // The config holds a dimen id, read here in pixels.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = activity.getResources().getDimensionPixelSize(ImagePickerActivity.getConfig().getSelectedImageHeight());
        container.setLayoutParams(params);
        return true;
    }
}
