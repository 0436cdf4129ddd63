/*
 * Carries one pushed notice as an IQ packet: a provider creates it with the tag name and fills its
 * four text fields through the setters. When the packet is written back, only the empty tag is
 * produced, without these fields.
 */
package message.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;

/**
 * A pushed activity notice: &lt;share/&gt; or &lt;upgrade/&gt; with the child elements
 * activity_type, ring, post_id and replyRole.
 */
public class ActivityIQ extends IQ {
    /**
     * The tag name fixed at construction, such as share or upgrade; it is the only value
     * getChildElementXML writes.
     */
    private final String element;
    /**
     * Each of the four fields stays null when the notice lacks the matching child element.
     */
    private String activityType;
    private String ring;
    private String post_id;
    private String replyRole;

    public ActivityIQ(String element) {
        this.element = element;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getRing() {
        return ring;
    }

    public void setRing(String ring) {
        this.ring = ring;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getReplyRole() {
        return replyRole;
    }

    public void setReplyRole(String replyRole) {
        this.replyRole = replyRole;
    }

    @Override
    public String getChildElementXML() {
        // Built by plain concatenation, so element must already be a valid tag name.
        return "<" + element + " xmlns=\"jabber:client\"/>";
    }
}
