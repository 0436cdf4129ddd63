package com.renvenix.golo3.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A map from a key to a list of values. The same value may be put twice under one key and is then
 * listed twice. A key whose list becomes empty is removed.
 */
public class MultiHashMap<K, V> {
	private final HashMap<K, ArrayList<V>> map = new HashMap<K, ArrayList<V>>();

	/** The list kept for this key (not a copy), or null when there is none. */
	public ArrayList<V> get(K key) {
		return map.get(key);
	}

	public void put(K key, V value) {
		ArrayList<V> list = map.get(key);
		if (list == null) {
			list = new ArrayList<V>();
			map.put(key, list);
		}
		list.add(value);
	}

	public ArrayList<V> remove(K key) {
		return map.remove(key);
	}

	/** Removes one occurrence of value under key. */
	public boolean remove(K key, V value) {
		ArrayList<V> list = map.get(key);
		if (list == null) {
			return false;
		}
		boolean removed = list.remove(value);
		if (list.isEmpty()) {
			map.remove(key);
		}
		return removed;
	}

	/** Removes every occurrence of value under every key. */
	public void removeValue(V value) {
		Iterator<ArrayList<V>> it = map.values().iterator();
		while (it.hasNext()) {
			ArrayList<V> list = it.next();
			while (list.remove(value)) {
			}
			if (list.isEmpty()) {
				it.remove();
			}
		}
	}

	public void clear() {
		map.clear();
	}

	/** The number of keys. */
	public int size() {
		return map.size();
	}
}
