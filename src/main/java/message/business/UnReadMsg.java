package message.business;

import com.renvenix.golo3.tools.PropertyObservable;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread counts outside the chat rooms (seller notices by activity type). Event 153 tells
 * listeners to read the unread counts again.
 */
public class UnReadMsg extends PropertyObservable {
    public static final int UNREAD_CHANGED = 153;

    private final Map<Integer, Integer> sellerUnRead = new HashMap<Integer, Integer>();

    public void putSellerUnReadMsg(int type) {
        synchronized (sellerUnRead) {
            Integer count = sellerUnRead.get(type);
            sellerUnRead.put(type, count == null ? 1 : count + 1);
        }
        fireEvent(UNREAD_CHANGED);
    }

    public void clear() {
        synchronized (sellerUnRead) {
            sellerUnRead.clear();
        }
        fireEvent(UNREAD_CHANGED);
    }
}
