/*
 * Parses JSON text into nested Java maps and lists held in keysRepo. The constructor reads the
 * text as an object, or else as an array whose first element it uses. It passes the object to the
 * recursive getMap, which fills the given map: nested objects become HashMaps, arrays become
 * lists, and other values are stored as json-lib returned them.
 */
package utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logger.Logger;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

public class JsonUtil {

	Map<String, Object> keysRepo;

	List<String> listOfKeys;
	String rawJson;

	public JsonUtil(String strJSON) {
		rawJson = strJSON;
		keysRepo = new HashMap<String, Object>();
		try {
			JSONObject json = JSONObject.fromObject(strJSON);
			getMap(json, keysRepo);
		} catch (JSONException e) {
			e.printStackTrace();
			// If the text is not a JSON object, it is parsed as an array, and only its first
			// element is mapped when it is an object; otherwise the map stays empty.
			JSONArray arr = JSONArray.fromObject(strJSON);
			JSONObject json = arr.optJSONObject(0);
			if (json != null) {
				getMap(json, keysRepo);
			}
		}
	}

	private static void getMap(JSONObject json, Map<String, Object> map) {
		Logger.debug("==>getMap() :: JSon " + json.toString());
		Logger.debug("==>getMap() :: Map " + map);
		Iterator iterator = json.keys();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			Object val = json.get(key);
			// This compares exact classes, so only JSONObject values recurse here; anything that
			// is neither object nor array is stored as returned.
			if (val.getClass() == JSONObject.class)
			{
				Map<String, Object> subMap = new HashMap<String, Object>();
				getMap((JSONObject) val, subMap);
				map.put(key, subMap);
			} else if (val.getClass() == JSONArray.class) {
				List<Object> jsList = new ArrayList<Object>();
				JSONArray arr = (JSONArray) val;
				for (int i = 0; i < arr.size(); i++) {
					// Array elements that are objects become maps; other elements, including
					// nested arrays, are added unchanged, so a nested array stays a JSONArray.
					Map<String, Object> subMap = new HashMap<String, Object>();
					Object element = arr.get(i);
					if (element instanceof JSONObject) {
						getMap((JSONObject) element, subMap);
						jsList.add(subMap);
					} else {
						jsList.add(element);
					}
				}
				map.put(key, jsList);
			} else {
				map.put(key, val);
			}
		}
		Logger.debug("<==getMap() :: " + map);
	}

	/**
	 * Returns the live key set of the top-level map, so removing a key from it removes that entry.
	 */
	public Set<String> getKeys() {
		return keysRepo.keySet();
	}

	public Map<String, Object> getKeysRepo() {
		return keysRepo;
	}

	public void setKeysRepo(Map<String, Object> keysRepo) {
		this.keysRepo = keysRepo;
	}

}
