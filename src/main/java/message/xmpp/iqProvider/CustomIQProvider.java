/*
 * Turns a pushed notice IQ into an ActivityIQ: parseIQ pulls events from the parser, keeps the
 * text of each child it knows, and stops at the closing tag named by element(). Subclasses
 * override element() to reuse the same loop for another tag.
 */
package message.xmpp.iqProvider;

import message.xmpp.iq.ActivityIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Parses &lt;share xmlns="jabber:client"&gt; IQs into ActivityIQ.
 */
public class CustomIQProvider implements IQProvider {

    /**
     * This one name is both given to ActivityIQ and matched as the end of the loop, so an override
     * changes both.
     */
    protected String element() {
        return "share";
    }

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        ActivityIQ iq = new ActivityIQ(element());
        // The parser stands on the start tag; the child elements are read up to its end tag.
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                // nextText reads the child's text and leaves the parser on that child's end tag,
                // so unknown text-only children are skipped whole; a child holding nested elements
                // makes nextText throw.
                String text = parser.nextText();
                if ("activity_type".equals(name)) {
                    iq.setActivityType(text);
                } else if ("ring".equals(name)) {
                    iq.setRing(text);
                } else if ("post_id".equals(name)) {
                    iq.setPost_id(text);
                } else if ("replyRole".equals(name)) {
                    iq.setReplyRole(text);
                }
            } else if (event == XmlPullParser.END_TAG && element().equals(parser.getName())) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        return iq;
    }
}
