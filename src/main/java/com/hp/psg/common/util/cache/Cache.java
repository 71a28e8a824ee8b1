package com.hp.psg.common.util.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of at most a fixed number of entries; when it is full the eldest entry makes room.
 */
public class Cache {

	private Map fMap;

	/**
	 * A cache that holds at most maxSize entries.
	 */
	public Cache(final int maxSize) {
		fMap = new LinkedHashMap() {
			protected boolean removeEldestEntry(Map.Entry eldest) {
				return size() > maxSize;
			}
		};
	}

	/**
	 * Stores the object under the key.
	 */
	public synchronized void put(String key, Object obj) {
		fMap.put(key, obj);
	}

	/**
	 * The object stored under the key, or null on a miss.
	 */
	public synchronized Object get(String key) {
		return fMap.get(key);
	}
}
