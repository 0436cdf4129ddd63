package message.model;

import java.io.Serializable;

/** A picture of a message: its full-size uri and its thumbnail. */
public class MessageObj implements Serializable {
    private String uri;
    private String thumb;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
