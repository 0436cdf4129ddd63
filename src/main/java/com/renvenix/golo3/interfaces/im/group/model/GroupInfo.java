/*
 * Public fields with setters that only assign, so values can be read or written directly; nothing
 * is checked, and unset fields stay null.
 */
package com.renvenix.golo3.interfaces.im.group.model;

/**
 * 群组(车群、活动)概要: id, name and avatar thumbnail.
 */
public class GroupInfo {

    public String group_id;
    public String group_name;
    public String avatar_thumb;

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setAvatar_thumb(String avatar_thumb) {
        this.avatar_thumb = avatar_thumb;
    }
}
