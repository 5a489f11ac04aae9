// Stand-in for EasyRefreshLayout 1.3.x: State (not served by the registry).
package com.ajguan.library;

public enum State {
    RESET, PULL, REFRESHING, COMPLETE
}
