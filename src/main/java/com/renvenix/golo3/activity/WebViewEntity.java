package com.renvenix.golo3.activity;

import com.renvenix.golo3.tools.StringUtils;

import java.io.Serializable;

/**
 * What the web view screen shows: a page by Url or, without one, Content as HTML.
 */
public class WebViewEntity implements Serializable {
    private String Title;
    private String Url;
    private String Content;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String content2html() {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + (Content == null ? "" : Content) + "</body></html>";
    }

    /**
     * Without a given title the page's own title is shown.
     */
    public boolean isReadHeadSetTitle() {
        return StringUtils.isEmpty(Title);
    }
}
