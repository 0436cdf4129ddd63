package com.renvenix.golo3.tools;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span that hands the click to a View.OnClickListener. It keeps the text's own
 * colour (set a colour span for that) and is underlined only when asked.
 */
public class ClickAble extends ClickableSpan {
	private final View.OnClickListener listener;
	private final boolean underline;

	public ClickAble(View.OnClickListener listener, boolean underline) {
		this.listener = listener;
		this.underline = underline;
	}

	/** A new span with the same listener and underline, for another place in the text. */
	public ClickAble copy() {
		return new ClickAble(listener, underline);
	}

	@Override
	public void onClick(View widget) {
		if (listener != null) {
			listener.onClick(widget);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(underline);
	}
}
