/*
 * Keeps a static list of message handlers with no duplicates, which screens add and remove. Every
 * change locks on the class, so readers should copy the list under that same lock before
 * iterating.
 */
package com.renvenix.golo3.business.im.message.provider;

import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;

import java.util.ArrayList;

/**
 * The message screens that want to hear of new messages; they add themselves while shown.
 */
public class MessageListenerProvider {
    private static final ArrayList<MessageDealHandlerCustom> handlers = new ArrayList<MessageDealHandlerCustom>();

    /**
     * Returns the live list itself, not a copy; WorkTask copies it under the class lock.
     */
    public static ArrayList<MessageDealHandlerCustom> getMessageHandlers() {
        return handlers;
    }

    public static synchronized void addMessageHandler(MessageDealHandlerCustom handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static synchronized void removeMessageHandler(MessageDealHandlerCustom handler) {
        handlers.remove(handler);
    }
}
