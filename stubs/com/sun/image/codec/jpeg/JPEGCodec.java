// Stand-in for com.sun.image.codec.jpeg.JPEGCodec (gone from the JDK): its encoder writes through javax.imageio.
package com.sun.image.codec.jpeg;

import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

public class JPEGCodec {
	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return img -> {
			if (!ImageIO.write(img, "jpg", out))
				throw new IOException("no JPEG writer for this image");
		};
	}
}
