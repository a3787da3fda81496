// Stand-in for com.sun.image.codec.jpeg.JPEGImageEncoder (gone from the JDK): writes an image as JPEG.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageEncoder {
	void encode(BufferedImage img) throws IOException;
}
