// Stand-in for CWAC camera's host provider (the camera is not rebuilt).
package com.commonsware.cwac.camera;

public interface d {
    /** Returns the camera host. */
    a a();
}
