/*
 * Marker interface with no members, implemented by WebInterceptorWrapper.
 */
package com.uc.uwt.interceptor;

public interface WebViewLifeCircleInterceptor {
}
