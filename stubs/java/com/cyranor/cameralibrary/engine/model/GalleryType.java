// Stand-in for the camera library: what the preview captured (library absent).
package com.cyranor.cameralibrary.engine.model;

public enum GalleryType { PICTURE, VIDEO }
