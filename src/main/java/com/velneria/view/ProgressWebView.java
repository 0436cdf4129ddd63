package com.velneria.view;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top edge, fed by refresh(progress) and hidden at 100.
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /** @param progress 0..100 as reported by WebChromeClient.onProgressChanged */
    public void refresh(int progress) {
        progressBar.setProgress(progress);
        progressBar.setVisibility(progress >= 100 ? GONE : VISIBLE);
    }
}
