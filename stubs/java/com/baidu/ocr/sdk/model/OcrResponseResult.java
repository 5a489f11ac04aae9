// Stand-in for the Baidu OCR SDK: answer of a licence recognition (not served by the registry).
package com.baidu.ocr.sdk.model;

public class OcrResponseResult extends ResponseResult {
}
