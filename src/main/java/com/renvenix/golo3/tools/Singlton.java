package com.renvenix.golo3.tools;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance per class, made with the class's no-argument constructor (private ones too) on first use.
 */
public class Singlton {
	private static final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

	@SuppressWarnings("unchecked")
	public static synchronized <T> T getInstance(Class<T> cls) {
		Object instance = instances.get(cls);
		if (instance == null) {
			try {
				Constructor<T> constructor = cls.getDeclaredConstructor();
				constructor.setAccessible(true);
				instance = constructor.newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException("cannot create " + cls.getName(), e);
			}
			instances.put(cls, instance);
		}
		return (T) instance;
	}

	/**
	 * Forgets every instance (on logout), calling destory() first on those that are DestoryAble,
	 * so the next getInstance starts afresh.
	 */
	public static synchronized void release() {
		for (Object instance : instances.values()) {
			if (instance instanceof DestoryAble) {
				((DestoryAble) instance).destory();
			}
		}
		instances.clear();
	}
}
