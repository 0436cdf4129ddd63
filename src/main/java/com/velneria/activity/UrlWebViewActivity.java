/*
 * Shows a WebViewEntity passed in through the inherited object field. The page loads from the
 * entity's URL when one is set, and otherwise from the HTML that content2html builds. If object is
 * anything else, the web view is never initialised.
 */
package com.velneria.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.bht.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.tools.StringUtils;

/**
 * 加载url webview
 */
public class UrlWebViewActivity extends BaseWithWebViewActivity {
    protected WebViewEntity entity;

    /**
     * 重点代码实现：将object作为参数进行传递
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (object instanceof WebViewEntity) {
            entity = (WebViewEntity) object;
            initWebView(R.drawable.close1, entity.getTitle());
            if (StringUtils.isEmpty(entity.getUrl())) {
                loadHtmlText(null ,entity.content2html());
            } else {
                loadUrl(entity.getUrl());
            }
        }
    }


    /**
     * 设置标题
     */
    @Override
    protected void setTitle(String title) {
        // Page titles are applied only when the entity allows it. Before onCreate assigns entity,
        // every title is ignored.
        if (entity != null && entity.isReadHeadSetTitle()) {
            super.setTitle(title);
        }
    }

}
