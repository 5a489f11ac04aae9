// Stand-in for EasyRefreshLayout 1.3.x: IRefreshHeader (not served by the registry).
package com.ajguan.library;

public interface IRefreshHeader {
    void reset();

    void pull();

    void refreshing();

    void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state);

    void complete();
}
