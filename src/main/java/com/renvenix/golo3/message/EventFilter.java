package com.renvenix.golo3.message;

import com.renvenix.golo3.tools.StringUtils;

/**
 * Matches events of one type; an empty name matches any event name.
 */
public class EventFilter {

    private final String name;
    private final int type;

    public EventFilter(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public boolean match(Event<?> event) {
        return event.getType() == type && (StringUtils.isEmpty(name) || name.equals(event.getName()));
    }
}
