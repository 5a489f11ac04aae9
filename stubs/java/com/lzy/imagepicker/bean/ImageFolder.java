// Stand-in for lzy ImagePicker's ImageFolder: a folder of images (not served by the registry).
package com.lzy.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lacks the library's equals on path and name, so folders compare by identity.
 */
public class ImageFolder implements Serializable {
    public String name;
    public String path;
    public ImageItem cover;
    public ArrayList<ImageItem> images = new ArrayList<>();
}
