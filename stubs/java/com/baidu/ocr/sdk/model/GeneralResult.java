// Stand-in for the Baidu OCR SDK: answer of a general text recognition (not served by the registry).
package com.baidu.ocr.sdk.model;

public class GeneralResult extends ResponseResult {
}
