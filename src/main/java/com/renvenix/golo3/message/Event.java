/*
 * Carries one posting through EventManager. The name and type are fixed at construction and are
 * all that EventFilter.match reads. statusCode (0 until set) and result (null until set) travel
 * with the event, and every matched listener receives this same instance.
 */
package com.renvenix.golo3.message;

/**
 * 事件: posted through EventManager to the listeners whose EventFilter matches its name and type.
 */
public class Event<T> {

    private final String name;
    private final int type;
    private int statusCode;
    private T result;

    public Event(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
