package com.renvenix.golo3.message;

/**
 * Receives the events whose filter it was registered with, on the main thread.
 */
public interface EventListener {
    void onEvent(Event<?> event);
}
