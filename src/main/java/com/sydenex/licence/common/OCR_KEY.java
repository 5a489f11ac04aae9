/*
 * Picks the OCR key and secret from BaseBuildConfig.ENVIRONMENT. "sit" or "uat" in any letter case
 * gets its own pair, and any other value, including null, gets the default pair; both are fixed
 * when the interface is initialized.
 */
package com.sydenex.licence.common;

import com.sydenex.base.comm.BaseBuildConfig;

public interface OCR_KEY {
    String apiKey = "sit".equalsIgnoreCase(BaseBuildConfig.ENVIRONMENT) ? "OCR_API_KEY_SIT_PLACEHOLDER" : ("uat".equalsIgnoreCase(BaseBuildConfig.ENVIRONMENT) ? "OCR_API_KEY_UAT_PLACEHOLDER" : "OCR_API_KEY_PLACEHOLDER");
    String apiSecret = "sit".equalsIgnoreCase(BaseBuildConfig.ENVIRONMENT) ? "OCR_API_SECRET_SIT_PLACEHOLDER" : ("uat".equalsIgnoreCase(BaseBuildConfig.ENVIRONMENT) ? "OCR_API_SECRET_UAT_PLACEHOLDER" : "OCR_API_SECRET_PLACEHOLDER");
}
