package message.model;

import java.io.Serializable;

import message.business.MessageParameters;

/**
 * A conversation: a user id (single) or a group id (group), with the name shown for it.
 */
public class ChatRoom implements Serializable {
    private final String id;
    private final String name;
    private final MessageParameters.Type type;

    public ChatRoom(String id, String name, MessageParameters.Type type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public MessageParameters.Type getType() {
        return type;
    }
}
