// Stand-in for GSYVideoPlayer's VideoOptionModel: one player option (not served by the registry).
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    int category;
    String name;
    int valueInt;

    public VideoOptionModel(int category, String name, int valueInt) {
        this.category = category;
        this.name = name;
        this.valueInt = valueInt;
    }
}
