// Stand-in for the media scan library: Glide thumbnail loader (library absent).
package com.cyranor.scan.loader.impl;

import com.cyranor.scan.loader.MediaLoader;

public class GlideMediaLoader implements MediaLoader {
}
