// Stand-in for CWAC camera's host provider (the camera is not rebuilt).
package com.commonsware.cwac.camera;

public interface CameraHostProvider {
    /** Returns the camera host. */
    CameraHost getCameraHost();
}
