package com.renvenix.golo3.friends.activity;

/**
 * Listener for the voice clips of car group share lists (CarGroupShareBaseAdapter).
 */
public class VoicePlayImpl {
}
