package com.renvenix.golo3.db.dao;

import de.greenrobot.dao.Property;

/** Column properties of the new-friends table; only isCheck (whether the request was seen) is used. */
public class NewFriendsDao {
    public static class Properties {
        public final static Property isCheck = new Property(5, Integer.class, "isCheck", false, "isCheck");
    }
}
