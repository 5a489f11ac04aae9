/*
 * Declares an empty interface with no constants or methods.
 */
package com.sydenex.licence.common;

public interface AES_KEY {
}
