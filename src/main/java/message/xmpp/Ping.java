package message.xmpp;

import org.jivesoftware.smack.packet.IQ;

/**
 * XMPP ping (XEP-0199): an IQ get the server answers with an empty IQ result.
 */
public class Ping extends IQ {

    public Ping() {
        setType(IQ.Type.GET);
    }

    @Override
    public String getChildElementXML() {
        return "<ping xmlns=\"urn:xmpp:ping\"/>";
    }
}
