package com.renvenix.golo3.message;

import com.renvenix.golo3.tools.PropertyObservable;

/**
 * 消息事件中心, obtained through Singlton. Ids in use: 2451 (app back in front), 2455, 2456 (text
 * to speak), 131075, 131079 (push message), 131080 (online chat message).
 */
public class MessageEventCodeManager extends PropertyObservable {
}
