/*
 * Keeps a map from each listener to its filters. On postEvent, it gathers under the map's lock
 * every listener with a matching filter, then delivers outside that lock. Each method here
 * synchronizes on the map object returned by GoloCacheManager. The singleton holds no state of its
 * own.
 */
package com.renvenix.golo3.message;

import com.renvenix.golo3.config.GoloCacheManager;
import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 事件总线. Registrations live in GoloCacheManager.getEventListeners(), so clearing that drops
 * them all. Delivery goes through ApplicationConfig.handler when there is one, as fireEvent does.
 */
public class EventManager {

    private static EventManager instance;

    /**
     * Created lazily once; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public void addEventListener(EventFilter filter, EventListener listener) {
        Map<EventListener, List<EventFilter>> listeners = GoloCacheManager.getEventListeners();
        synchronized (listeners) {
            List<EventFilter> filters = listeners.get(listener);
            if (filters == null) {
                filters = new ArrayList<EventFilter>();
                listeners.put(listener, filters);
            }
            // Filters accumulate per listener, and adding the same filter twice keeps both, yet
            // each event is still delivered to that listener only once.
            filters.add(filter);
        }
    }

    public void deleteEventListener(EventListener listener) {
        Map<EventListener, List<EventFilter>> listeners = GoloCacheManager.getEventListeners();
        synchronized (listeners) {
            // Drops every filter of the listener at once; no method here removes a single filter.
            listeners.remove(listener);
        }
    }

    public void postEvent(final Event<?> event) {
        List<EventListener> targets = new ArrayList<EventListener>();
        Map<EventListener, List<EventFilter>> listeners = GoloCacheManager.getEventListeners();
        synchronized (listeners) {
            for (Map.Entry<EventListener, List<EventFilter>> entry : listeners.entrySet()) {
                for (EventFilter filter : entry.getValue()) {
                    if (filter.match(event)) {
                        targets.add(entry.getKey());
                        // Stops at the first matching filter, so a listener with several matches
                        // is called once.
                        break;
                    }
                }
            }
        }
        // Delivery happens after the lock is released, so onEvent can register or unregister
        // listeners without touching the map mid-iteration. A listener removed after collection
        // still gets this event.
        for (final EventListener listener : targets) {
            // With a handler, each call runs later on that handler's thread, and postEvent returns
            // first. Without one, listeners run synchronously on the caller's thread.
            if (ApplicationConfig.handler != null) {
                ApplicationConfig.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEvent(event);
                    }
                });
            } else {
                listener.onEvent(event);
            }
        }
    }
}
