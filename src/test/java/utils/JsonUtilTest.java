/*
 * Checks that JsonUtil turns JSON text into a map from top-level keys to plain Java values:
 * strings, Integers, maps for objects and lists for arrays.
 */
package utils;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class JsonUtilTest {

	@Test
	public void mapsKeysNestedObjectsAndArrays() {
		JsonUtil jsonUtil = new JsonUtil("{\"token\":\"t\",\"id\":42,\"user\":{\"name\":\"n\"},\"tags\":[{\"k\":\"v\"},7]}");
		Map<String, Object> keysRepo = jsonUtil.getKeysRepo();

		assertEquals(Set.of("token", "id", "user", "tags"), jsonUtil.getKeys());
		assertEquals("t", keysRepo.get("token"));
		assertEquals(42, keysRepo.get("id"));
		assertEquals(Map.of("name", "n"), keysRepo.get("user"));
		assertEquals(List.of(Map.of("k", "v"), 7), keysRepo.get("tags"));
	}

	@Test
	public void topLevelArrayIsReadThroughItsFirstElement() {
		// For a top-level array only the first object's keys are kept, so b from the second is
		// dropped.
		assertEquals(Map.of("a", 1), new JsonUtil("[{\"a\":1},{\"b\":2}]").getKeysRepo());
	}
}
