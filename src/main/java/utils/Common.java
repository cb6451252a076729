/*
 * Two static helpers: toJson renders any object through json-lib, and getNotNull hands off to
 * HttpConnectionHellper.
 */
package utils;

import net.sf.json.JSONSerializer;

public class Common {

	public static String toJson(Object object) {
		return JSONSerializer.toJSON(object).toString();
	}

	/**
	 * Returns "" for null, the string itself otherwise.
	 */
	public static String getNotNull(String s) {
		return HttpConnectionHellper.getString(s);
	}
}
