package com.renvenix.golo3.config;

import com.renvenix.golo3.message.EventFilter;
import com.renvenix.golo3.message.EventListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局缓存: the EventManager registrations (listener → its filters), cleared on logout and when
 * the message service exits.
 */
public class GoloCacheManager {

    private static final Map<EventListener, List<EventFilter>> eventListeners =
            new LinkedHashMap<EventListener, List<EventFilter>>();

    public static Map<EventListener, List<EventFilter>> getEventListeners() {
        return eventListeners;
    }
}
