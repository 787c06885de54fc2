/*
 * Holds the picker's settings as resource ids and limits, exposed through getters only. The
 * defaults are a maxCount of Integer.MAX_VALUE, a minCount of 0, the camera disabled, and an
 * accentColor of 0, which ImagePickerActivity treats as unset.
 */
package galaxy.photomixercollage.multiselect;

import galaxy.photomixercollage.R;

public class PickerConfig {

    private int toolbarTitleRes = R.string.toolbar_title;
    /**
     * At this value, the equality test against the list size in addImage is never reached in
     * practice.
     */
    private int maxCount = Integer.MAX_VALUE;
    private int minCount = 0;
    private int cameraHeightRes = R.dimen.ted_picker_camera_height;
    private int cameraIcon = R.drawable.camera;
    private int buttonBackground = R.drawable.btn_bg;
    private int clearIcon = R.drawable.ic_clear;
    private int selectedImageHeight = R.dimen.ted_picker_selected_image_height;
    private int accentColor;
    private int defaultDirectory = R.string.default_directory;
    private boolean cameraEnabled = false;



    public PickerConfig() {
    }

    public int getCameraHeight() {
        return cameraHeightRes;
    }

    public int getDefaultDirectory() {
        return defaultDirectory;
    }

    public int getSelectedImageHeight() {
        return selectedImageHeight;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getCameraIcon() {
        return cameraIcon;
    }

    public int getButtonBackground() {
        return buttonBackground;
    }

    public int getClearIcon() {
        return clearIcon;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }


}
