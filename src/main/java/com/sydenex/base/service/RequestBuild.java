/*
 * Collects key-value pairs and turns them into a JSON request body. create, newInstance and
 * newBuilder are interchangeable, as are the put aliases and the apply aliases.
 */
package com.sydenex.base.service;

import com.google.gson.Gson;
import com.sydenex.base.comm.CommonRequestBody;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 构建json请求体
 */
public class RequestBuild {
    /**
     * LinkedHashMap keeps JSON keys in first-put order; putting a key again replaces its value but
     * keeps its place.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public interface BuildCondition {
        void onBuild(RequestBuild requestBuild);
    }

    public static RequestBuild create() {
        return new RequestBuild();
    }

    public static RequestBuild newInstance() {
        return create();
    }

    public static RequestBuild newBuilder() {
        return create();
    }

    public RequestBuild put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RequestBuild add(String key, Object value) {
        return put(key, value);
    }

    public RequestBuild addParam(String key, Object value) {
        return put(key, value);
    }

    public RequestBuild addParams(String key, Object value) {
        return put(key, value);
    }

    /**
     * Lets a caller add entries conditionally without breaking the chain; a null condition throws
     * NullPointerException.
     */
    public RequestBuild apply(BuildCondition condition) {
        condition.onBuild(this);
        return this;
    }

    public RequestBuild addCondition(BuildCondition condition) {
        return apply(condition);
    }

    public RequestBuild applyCondition(BuildCondition condition) {
        return apply(condition);
    }

    public CommonRequestBody build() {
        // Serializes the map afresh on each call, so the builder can be reused after more puts.
        return CommonRequestBody.create(MediaType.parse("application/json"), toString());
    }

    public CommonRequestBody toBody() {
        return build();
    }

    @Override
    public String toString() {
        // A default Gson skips entries whose value is null.
        return new Gson().toJson(params);
    }
}
