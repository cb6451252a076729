/*
 * Turns an array of commons-httpclient headers into a name-to-value map that keeps header order.
 */
package utils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.httpclient.Header;

public class HttpServiceConnUtil {

	public static Map<String, String> getHeaders(Header[] headArray) {
		Map<String, String> headerMap = null;

		if (headArray != null && headArray.length > 0) {
			headerMap = new LinkedHashMap<>();
			for (Header header : headArray) {
				// A repeated name keeps only its last value; null or empty input returns null, not
				// an empty map.
				headerMap.put(header.getName(), header.getValue());
			}
		}

		return headerMap;
	}
}
