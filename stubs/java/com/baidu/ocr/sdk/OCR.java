// Stand-in for the Baidu OCR SDK: the OCR service answers with the token and result a test or run set, else an OCRError (not served by the registry).
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.ResponseResult;

import java.io.File;

public class OCR {
    private static OCR instance;
    private static String testToken;
    private static String testJsonRes;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AccessToken accessToken;

    /** The token the service grants for any key pair; null means the service can't be reached. */
    public static void setTestToken(String token) {
        testToken = token;
    }

    /** The JSON the service answers to a recognition; null means the service can't be reached. */
    public static void setTestResult(String jsonRes) {
        testJsonRes = jsonRes;
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    /**
     * The ak and sk arguments are ignored here, and any key pair gets the preset token; the real
     * SDK sends the key pair to Baidu's server, which can refuse it.
     */
    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        final String token = testToken;
        handler.post(() -> {
            if (token == null) {
                listener.onError(networkError());
            } else {
                accessToken = new AccessToken(token);
                listener.onResult(accessToken);
            }
        });
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        answer(params.getImageFile(), new OcrResponseResult(), listener);
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        answer(params.getImageFile(), new GeneralResult(), listener);
    }

    private <T extends ResponseResult> void answer(final File image, final T result, final OnResultListener<T> listener) {
        final String json = testJsonRes;
        handler.post(() -> {
            if (accessToken == null) {
                listener.onError(new OCRError(110, "Access token invalid or no longer valid"));
            } else if (image == null || !image.exists()) {
                listener.onError(new OCRError(216201, "image format error"));
            } else if (json == null) {
                listener.onError(networkError());
            } else {
                result.setJsonRes(json);
                listener.onResult(result);
            }
        });
    }

    private static OCRError networkError() {
        return new OCRError(OCRError.NETWORK_REQUEST_ERROR, "Network error");
    }
}
