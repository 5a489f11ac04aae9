/*
 * Static registry from names to classes: registering a name again replaces its class, and an
 * unknown name returns null.
 */
package com.sydenex.base.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面路由：名称到页面类的注册表
 */
public class Router {
    private static final Map<String, Class<?>> routers = new HashMap<>();

    public static void register(String name, Class<?> clazz) {
        routers.put(name, clazz);
    }

    public static Class getRouterClass(String name) {
        return routers.get(name);
    }
}
