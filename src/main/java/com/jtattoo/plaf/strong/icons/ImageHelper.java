/*
 * Loads an icon from a classpath resource path resolved relative to this class, returning null
 * when the resource is missing or loading throws; failures are printed on standard output rather
 * than thrown.
 */
package com.jtattoo.plaf.strong.icons;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Helper class to manage image across the strong look and feel.
 * 
 * 
 */
public class ImageHelper {

	@SuppressWarnings("unused")
	private ImageHelper() {
		super();
	}
	
	public static ImageIcon loadImage(String imagePath) {
		ImageIcon icon = null;
		try {
			URL url = ImageHelper.class.getResource(imagePath);
			if (url != null) {
				Image img = Toolkit.getDefaultToolkit().createImage(url);
				if (img != null) {
					icon = new ImageIcon(img);
				}
			}
		} catch (Throwable e) {
			System.out.println("ERROR: loading image " + imagePath + " failed");
		}
		return icon;
	}
	
}
