package galaxy.photomixercollage.multiselect;

/**
 * Camera host that ImagePickerActivity hands to the camera library through getCameraHost(). PickerConfig
 * leaves the camera off, so there is no camera page and none is made.
 */
public class PickerCameraHost implements com.commonsware.cwac.camera.CameraHost {
}
