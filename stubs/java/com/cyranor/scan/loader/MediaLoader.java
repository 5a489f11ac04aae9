// Stand-in for the media scan library: thumbnail loader type (library absent).
package com.cyranor.scan.loader;

public interface MediaLoader {
}
