// Stand-in for StatusPresence from a Smack 3 fork (not in the published smackx): a Presence of
// the given type carrying the given status text.
package org.jivesoftware.smackx.packet;

import org.jivesoftware.smack.packet.Presence;

public class StatusPresence extends Presence {
    public StatusPresence(Presence.Type type, String status) {
        super(type);
        setStatus(status);
    }
}
