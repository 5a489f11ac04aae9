// Stand-in for EasyRefreshLayout 1.3.x: LoadModel (not served by the registry).
package com.ajguan.library;

public enum LoadModel {
    COMMON_MODEL, ADVANCE_MODEL, NONE
}
