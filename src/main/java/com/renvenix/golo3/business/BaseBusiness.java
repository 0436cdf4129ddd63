package com.renvenix.golo3.business;

import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventFilter;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.message.EventManager;

/**
 * 事件管理基类
 */
public abstract class BaseBusiness {
	private EventManager eventManager = null;

    /**
     * <p>
     * Description:构造函数
     * </p>
     */
    public BaseBusiness() {
        eventManager = EventManager.getInstance();
    }	
	
	/**
	 * 方法作用：  添加事件
	 * 参         数： @param eventListener
	 * 参         数： @param eventTypes
	 * 返   回    值：  void
	 */
	public void addEventListener(EventListener eventListener,int... eventTypes) {
		// One filter is registered per event type, with an empty string as its first argument.
		// Calling with no types registers nothing.
		for(int i = 0; i < eventTypes.length; i++) {
			EventFilter eventFilter = new EventFilter("", eventTypes[i]);
			eventManager.addEventListener(eventFilter, eventListener);
		}
	}
	
	/**
	 * 方法作用：  删除事件
	 * 参         数： @param eventListener
	 * 返   回    值：  void
	 */
	public void deleteEventListener(EventListener eventListener) {
		// The listener is removed by reference only. There is no removal for a single event type.
		eventManager.deleteEventListener(eventListener);
	}
	
	/**
	 * 方法作用：  发送事件
	 * 参         数： @param event
	 * 返   回    值：  void
	 */
	public void postEvent(Event<?> event) {
		eventManager.postEvent(event);
	}
}
