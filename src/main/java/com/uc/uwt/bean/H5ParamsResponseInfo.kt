/*
 * Serializable reply holding a message, a code and typed data.
 */
package com.uc.uwt.bean

import java.io.Serializable

class H5ParamsResponseInfo<T>(
    var message: String? = null,
    var code: String? = null,
    var data: T? = null) : Serializable
