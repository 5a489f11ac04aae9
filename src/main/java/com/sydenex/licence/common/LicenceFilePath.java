/*
 * Names the directory, under the app's files directory, where ImageUtil stores cached images.
 */
package com.sydenex.licence.common;

public interface LicenceFilePath {
    String licenceImgDirectoryPath = "licence_img";
}
