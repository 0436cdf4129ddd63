package message.xmpp.iqProvider;

/**
 * Parses &lt;upgrade xmlns="jabber:client"&gt; IQs into ActivityIQ, like the share IQs.
 */
public class UpgradeIQProvider extends CustomIQProvider {

    @Override
    protected String element() {
        return "upgrade";
    }
}
