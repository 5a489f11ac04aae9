/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.sydenex.licence.bean;

public class RefreshEvent {
}
