// Stand-in for CWAC camera's camera host type (the camera is not rebuilt).
package com.commonsware.cwac.camera;

public interface CameraHost {
}
