/*
 * A dialog with a title, content text, optional image, edit box, check box, FAQ link and either
 * one or two action buttons, built from suggested_dialog_layout. onCreate binds every view field
 * and wires the close, cancel and both submit buttons so each one cancels the dialog and then
 * reports to the DialogListener. onStart then sizes the window. The setters only change views, so
 * they must run after onCreate, that is after show() or create(). Before that the fields are null,
 * and the setters without a null check throw.
 */
package com.renvenix.golo3.diag;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.WindowUtils;

public class SuggestedDialog extends Dialog {

	private TextView contentTextView;
	private TextView titleTextView;
	private Button submitBtn;
	private Button cancelBtn;
	private TextView titleTextViewWrap;
	private TextView frequentlyAskedQuestions;// 常见问题
	private TextView divider;// 分隔符

	private ImageView closeBtn;
	private ImageView descImage;
	private EditText editText;
	private CheckBox checkBox;
	private LinearLayout single_btn_layout;
	private LinearLayout muti_btn_layout;
	
	private DialogListener listener;
	/**
	 * Passed to onSumit by both submit buttons; it stays 0 unless setSubmitButton sets it.
	 */
	private int id;

	public SuggestedDialog(Context context, int theme, DialogListener listener) {
		super(context, R.style.DialogStyle);
		this.listener = listener;
		// Taps outside the window are ignored, so the dialog ends through its buttons or the back
		// key.
		setCanceledOnTouchOutside(false);
	}

	public SuggestedDialog(Context context, DialogListener listener) {
		this(context, 0, listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggested_dialog_layout);
		contentTextView = (TextView) findViewById(R.id.suggested_text_content);
		titleTextView = (TextView) findViewById(R.id.suggested_dialog_title);
		submitBtn = (Button) findViewById(R.id.suggested_dialog_submit_btn);
		cancelBtn = (Button) findViewById(R.id.suggested_dialog_cancel_btn);
		titleTextViewWrap = (TextView) findViewById(R.id.suggested_dialog_title_wrap);
		frequentlyAskedQuestions = (TextView) findViewById(R.id.frequently_asked_questions);
		divider = (TextView) findViewById(R.id.divider);
		closeBtn = (ImageView) findViewById(R.id.suggested_dialog_img_close);
		descImage = (ImageView) findViewById(R.id.suggested_dialog_image);
		editText = (EditText) findViewById(R.id.suggested_dialog_edit);
		checkBox = (CheckBox) findViewById(R.id.suggested_dialog_checkbox);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// cancel() runs before the listener, so the dialog is already closing when onClose
				// is called; with a null listener the tap only closes the dialog.
				cancel();
				if (listener != null) {
					listener.onClose();
				}
			}
		});

		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
				if (listener != null) {
					listener.onSumit(id);
				}
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
		
		// Only one of these two layouts is meant to be visible at a time, chosen by showSingleBtn.
		single_btn_layout = (LinearLayout)findViewById(R.id.single_btn_layout);
		muti_btn_layout = (LinearLayout)findViewById(R.id.muti_btn_layout);
		
		
		// The single-button layout has its own submit button, which reports the same id as
		// submitBtn.
		findViewById(R.id.single_suggested_dialog_submit_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancel();
				if (listener != null) {
					listener.onSumit(id);
				}
				
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		int widht = WindowUtils.getScreenWidthAndHeight()[0];
		// Multiplying before dividing keeps precision in integer math: 1085 px gives 1085 * 9 / 10
		// = 976, while dividing first would give 108 * 9 = 972.
		widht = widht * 9 / 10;
		android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = widht;
		// Only the width is fixed; the height follows whichever views are visible.
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
	}

	public void setSubmitButton(int textId, int id) {
		submitBtn.setText(textId);
		this.id = id;
	}

	public void setCancelButton(int textId) {
		cancelBtn.setText(textId);
	}
	
	public void setCancelButtonBackground(int resid){
		cancelBtn.setBackgroundResource(resid);
	}

	public void setTitle(String text) {
		this.titleTextView.setText(text);
	}

	/**
	 * Switches to the wrapping title view and hides the plain one, so later setTitle calls change
	 * a hidden view.
	 */
	public void setTitleWrap(String text) {
		titleTextView.setVisibility(View.GONE);
		titleTextViewWrap.setVisibility(View.VISIBLE);
		titleTextViewWrap.setText(text);
	}

	public void setSubmitButton(String text, int id) {
		submitBtn.setText(text);
		this.id = id;
	}

	public void setCancelButton(String text) {
		cancelBtn.setText(text);
	}

	@Override
	public void setTitle(int textId) {
		titleTextView.setText(textId);
	}

	public void setTitleWrap(int textId) {
		titleTextView.setVisibility(View.GONE);
		titleTextViewWrap.setVisibility(View.VISIBLE);
		titleTextViewWrap.setText(textId);
	}

	/**
	 * The picture is set as the view's background, so it stretches to the view's bounds rather
	 * than scaling as a source image.
	 */
	public void setImage(int resId) {
		descImage.setVisibility(View.VISIBLE);
		descImage.setBackgroundResource(resId);
	}

	public void setClose() {
		closeBtn.setVisibility(View.VISIBLE);
	}

	public void setTitleMiss() {
		titleTextView.setVisibility(View.GONE);
	}

	public void setContent(String text) {
		contentTextView.setVisibility(View.VISIBLE);
		contentTextView.setText(text);
	}

	public void setCancelBtnVisible(int visibility) {
		cancelBtn.setVisibility(visibility);
	}

	/**
	 * Returns false when the check box is not bound yet.
	 */
	public boolean getCheckBoxStatus() {
		if (checkBox != null) {
			return checkBox.isChecked();
		}
		return false;
	}

	public void setCheckBoxStatus(boolean isChecked) {
		if (checkBox != null) {
			checkBox.setChecked(isChecked);
		}
	}

	/**
	 * canCheck both enables the box and colors its text: black when enabled, gray when disabled.
	 */
	public void setCheckBoxButton(int resId, boolean canCheck) {
		if (checkBox != null) {
			checkBox.setButtonDrawable(resId);
			checkBox.setEnabled(canCheck);
			if (canCheck) {
				checkBox.setTextColor(Color.BLACK);
			} else {
				checkBox.setTextColor(Color.GRAY);
			}
		}
	}

	public void setCheckBoxView(String content) {
		checkBox.setText(content);
		checkBox.setVisibility(View.VISIBLE);
	}

	public void setCheckBoxView(int resId) {
		checkBox.setText(resId);
		checkBox.setVisibility(View.VISIBLE);
	}

	public void setEditViewVis(int visibility) {
		editText.setVisibility(visibility);
	}

	/**
	 * Returns an empty result when the edit box is not bound yet.
	 */
	public String getEditViewText() {
		String result = "";
		if (editText != null) {
			result = editText.getText().toString();
		}

		return result;
	}

	public void setEditViewHint(String hint) {
		if (editText != null) {
			editText.setHint(hint);
			editText.setVisibility(View.VISIBLE);
		}
	}

	public void setEditViewHint(int resId) {
		if (editText != null) {
			editText.setHint(resId);
			editText.setVisibility(View.VISIBLE);
		}
	}

	public void setEditViewLines(int lines) {
		editText.setLines(lines);
	}
	
	/**
	 * 是否显示一个按钮
	 * @param isShow true表示显示一个按钮，否则显示两个按钮
	 */
	public void showSingleBtn(boolean isShow){
		// After either branch, exactly one of the two button layouts is visible.
		if (isShow) {
			single_btn_layout.setVisibility(View.VISIBLE);
			muti_btn_layout.setVisibility(View.GONE);
		}else {
			muti_btn_layout.setVisibility(View.VISIBLE);
			single_btn_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Callbacks for the three buttons that end the dialog; each fires after cancel().
	 */
	public interface DialogListener {

		void onClose();

		void onCancel();

		void onSumit(int id);
	}
	
	/**
	 * Tapping the FAQ link leaves the dialog open and runs only the caller's listener.
	 */
	public void setFAQ(View.OnClickListener onClickListener){
		divider.setVisibility(View.VISIBLE);
		frequentlyAskedQuestions.setVisibility(View.VISIBLE);
		frequentlyAskedQuestions.setOnClickListener(onClickListener);
	}

}
