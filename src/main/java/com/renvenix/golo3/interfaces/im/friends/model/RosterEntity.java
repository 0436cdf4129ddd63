package com.renvenix.golo3.interfaces.im.friends.model;

import java.io.Serializable;

/**
 * A user the IM knows by id: the name and face shown for the user's messages.
 */
public class RosterEntity implements Serializable {
    private final String user_id;
    private String nick_name;
    private String face_url;

    public RosterEntity(String user_id, String nick_name) {
        this.user_id = user_id;
        this.nick_name = nick_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }
}
