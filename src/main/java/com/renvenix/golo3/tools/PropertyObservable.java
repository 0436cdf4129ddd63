/*
 * Keeps a registry of PropertyListener objects keyed by integer message id and delivers events to
 * every listener registered under an id. Registration and removal synchronize on the instance.
 * fireEvent copies the listener list under that lock and then calls listeners outside it, so a
 * listener may register or unregister while handling an event. Delivery is posted to
 * ApplicationConfig.handler when one exists, and runs on the calling thread otherwise.
 */
package com.renvenix.golo3.tools;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.ArrayList;

public class PropertyObservable {
	/**
	 * Each key holds an ArrayList of listeners, as the return type of get shows.
	 */
	public MultiHashMap<Integer, PropertyListener> map = new MultiHashMap<Integer, PropertyListener>();
		
	public  int getListenerCount(int msgID) {
		ArrayList<PropertyListener> ls = map.get(msgID);
		return (ls != null) ? ls.size() : 0;
	}
	
	public  boolean hasListener(int msgID) {
		return getListenerCount(msgID) > 0;
	}
	
	public int size() {
		return map.size();
	}
	
	/**
	 * Removes whatever is stored under msgID before putting listener, unlike addListener, which
	 * only adds. A null listener leaves existing entries untouched.
	 */
	public synchronized void setListener(int msgID, PropertyListener listener) {
		if (listener != null) {
			map.remove(msgID);
			map.put(msgID, listener);
		}
	}
	
	/**
	 * 添加监听器
	 * @param listener
	 * @param msgIds
	 */
	public synchronized void addListener(PropertyListener listener, int[] msgIds) {
		if (listener != null) {
			if (msgIds != null) {
				for (int id : msgIds) {
					map.put(id, listener);
				}
			}
		}
	}
	
	/**
	 * 添加监听器
	 * @param listener
	 * @param msgIds
	 */
	public synchronized void addListener1(PropertyListener listener, int... msgIds) {
		if (listener != null) {
			if (msgIds != null) {
				for (int id : msgIds) {
					map.put(id, listener);
				}
			}
		}
	}
	
	public synchronized void addListener(PropertyListener listener, int msgId) {
		if (listener != null) {
				map.put(msgId, listener);
		}
	}
	
	/**
	 * 移除监听器
	 * @param listener
	 * @param msgIds
	 */
	public synchronized void removeListener(PropertyListener listener, int... msgIds) {
		if (listener != null) {
			if (msgIds != null) {
				for (int id : msgIds) {
					map.remove(id, listener);
				}
			}
		}
	}
	
	/**
	 * 移除普通监听器
	 * @param listener
	 */
	public synchronized void removeListener(PropertyListener listener) {
		if (listener != null) {
			map.removeValue(listener);
		}
	}
	
	public synchronized void clearListeners() {
		map.clear();
	}
	
	/**
	 * Does nothing when no listeners are registered under msgID. With a handler, each listener is
	 * posted separately and runs later, so listeners removed after the copy is taken still receive
	 * this event.
	 */
	public void fireEvent(final Object sender, final int msgID, final Object... args) {
		PropertyListener[] arrays;
		synchronized (this) {
			ArrayList<PropertyListener> ls = map.get(msgID);		
			if ( ls == null) {
				return;
			}
			final PropertyListener[] array = arrays = new PropertyListener[ls.size()];		
			ls.toArray(array);			
			
			if (array == null) {
				return;
			}
		}
		for (final PropertyListener observer : arrays) {
			if (observer != null) {
				if (ApplicationConfig.handler != null) {
					ApplicationConfig.handler.post(new Runnable() {
						@Override
						public void run() {
							observer.onMessageReceive(sender, msgID, args);
						}
					});
				} else {
					observer.onMessageReceive(sender, msgID, args);
				}
				
			}
		}
	}
	

	/**
	 * Uses this observable as the sender. Null or empty args are replaced by an empty array, so
	 * listeners always receive a non-null array.
	 */
	public void fireEvent(int msgID, Object... args) {
		if (args != null && args.length > 0) {
			fireEvent(this, msgID, args);
		} else {
			fireEvent(this, msgID, new Object[0]);
		}
	}
}
