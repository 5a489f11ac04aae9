// Stand-in for the camera library: longest recording in ms for the H5 video shoot (library absent; field name as the app uses it).
package com.cyranor.cameralibrary.fragment;

public class CameraPreviewFragmentH5 {
    public static int q0 = 60000;
}
