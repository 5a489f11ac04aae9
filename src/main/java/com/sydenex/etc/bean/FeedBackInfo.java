/*
 * Declares a type named FeedBackInfo that has no fields or methods.
 */
package com.sydenex.etc.bean;

public class FeedBackInfo {

}
