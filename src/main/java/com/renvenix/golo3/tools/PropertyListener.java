package com.renvenix.golo3.tools;

/**
 * Receives the events a PropertyObservable fires: sender is the observable (or the sender it was
 * given), what is the event id, args the payload.
 */
public interface PropertyListener {
	void onMessageReceive(Object sender, int what, Object... args);
}
