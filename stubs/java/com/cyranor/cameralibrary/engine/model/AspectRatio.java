// Stand-in for the camera library: preview aspect ratio (library absent).
package com.cyranor.cameralibrary.engine.model;

public enum AspectRatio { Ratio_16_9 }
