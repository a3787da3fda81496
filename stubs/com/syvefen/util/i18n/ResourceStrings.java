// Stand-in for com.syvefen.util.i18n.ResourceStrings: reads a text from the resource bundle of the given name.
package com.syvefen.util.i18n;

import java.util.ResourceBundle;

public class ResourceStrings {
	public static String getString(String bundle, String key) {
		return ResourceBundle.getBundle(bundle).getString(key);
	}
}
