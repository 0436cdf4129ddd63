/*
 * Lets the user view, type, save and learn four sensor ids, one per position code 1 to 4, sending
 * byte commands through writeOrder and writeByte inherited from OtherBaseActivity. onDataChange
 * fills the four fields with stored ids from DevicesProvider. Save validates the one field picked
 * by the shared ORIENTATION setting and sends it. Each learn button sends a start command and
 * opens a modal dialog driven by a one-second Handler countdown. A broadcast receiver takes the
 * learned id, updates that dialog and writes the id into the field matching ORIENTATION; the text
 * watcher, the learn buttons and onCreate all rewrite ORIENTATION, so its last value decides which
 * field Save and the receiver act on.
 */
package com.mivenex.tmps.chkj.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivenex.tmps.chkj.ExampleApplication;
import com.mivenex.tmps.chkj.R;
import com.mivenex.tmps.chkj.provider.DevicesProvider;
import com.mivenex.tmps.libs.classtool.UtilsConfig;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdSettingActivity extends OtherBaseActivity implements android.view.View.OnClickListener,
		View.OnFocusChangeListener {

	/**
	 * The four id fields; fields 1 to 4 match the position code given to setId, studyId and
	 * cancelStudyId and the ORIENTATION codes lf, rf, lr and rr, in that order.
	 */
	private EditText					input1;
	private EditText					input2;
	private EditText					input3;
	private EditText					input4;
	private Button						studybtn1;
	private Button						studybtn2;
	private Button						studybtn3;
	private Button						studybtn4;
	/**
	 * Copies of the ids last loaded by onDataChange; each stays empty until a stored id other than
	 * 00000000 is found.
	 */
	private String						strid1		= "";
	private String						strid2		= "";
	private String						strid3		= "";
	private String						strid4		= "";
	/**
	 * Countdown length in handler ticks; each tick is posted 1000 ms after the last, so 120 gives
	 * about two minutes.
	 */
	private int							TOTAL_TIME	= 120;
	private TextView					mTextView;
	/**
	 * Seconds still shown in the dialog; setting it to 0 from a button or the receiver makes the
	 * next tick take the stop branch.
	 */
	private int							mTimeLeft	= TOTAL_TIME;

	private ProgressBar					time_pb;
	private LinearLayout				idset_ll1;
	/**
	 * Id from the last success broadcast; the positive button closes the dialog only while this is
	 * non-empty, then clears it.
	 */
	private String						backId		= "";
	private String						orentation	= "";
	private AlertDialog					mDialog;
	/**
	 * Set by the negative button so that the tick which finds the countdown at zero sends
	 * cancelStudyId; reset at every click.
	 */
	private boolean						isSend		= false;
	private boolean						hasinput	= false;
	/**
	 * Ticks run since the dialog opened; only a full run of TOTAL_TIME ticks lets the tick at zero
	 * dismiss the dialog itself.
	 */
	int									mTimes		= 0;
	/**
	 * Position code 1 to 4 of the learn button last pressed, reused when the countdown sends the
	 * cancel command.
	 */
	private int							mOrientation;
	/**
	 * Picks the positive button's label: 0 and 1 select their own strings, any other value the
	 * third.
	 */
	private int							language;
	private Context						mContext;
	/**
	 * Each message is one tick: while time remains it shows the formatted seconds, decrements
	 * mTimeLeft, counts the tick and posts the next one a second later; at zero it posts nothing
	 * more. Example: started at 120, ticks show 120 down to 1 and mTimes reaches 120, so the next
	 * tick finds 0 with mTimes at 120 and, unless isSend is set, cancels learning and closes the
	 * dialog. An early zero from a button or the receiver leaves mTimes below 120, so the dialog
	 * is not closed here.
	 */
	@SuppressLint("HandlerLeak")
	Handler								handler		= new Handler() {

														@Override
														public void handleMessage(
																Message msg) {
															super.handleMessage(msg);
															if (mTimeLeft > 0) {

																String str = String
																		.format(getResources()
																				.getString(
																						R.string.timeleft),
																				mTimeLeft);

																mTextView
																		.setText(str);
																mTimeLeft--;

																mTimes++;

																sendEmptyMessageDelayed(
																		0, 1000);
															} else {

																// the full countdown ran out without a result: stop learning and close the dialog
																if (mTimes >= TOTAL_TIME
																		&& !isSend) {
																	cancelStudyId(mOrientation);
																	enableDismiss(mDialog);
																	mDialog.dismiss();

																}
																// After the negative button the cancel command goes
																// out on this tick, whether the countdown ran out or
																// was cut short.
																if (isSend) {
																	cancelStudyId(mOrientation);
																}

																mTimes = 0;

															}
														}
													};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tpms_idset);

		input1 = (EditText) findViewById(R.id.editText1);
		input2 = (EditText) findViewById(R.id.editText2);
		input3 = (EditText) findViewById(R.id.editText3);
		input4 = (EditText) findViewById(R.id.editText4);

		studybtn1 = (Button) findViewById(R.id.studybtn1);
		studybtn2 = (Button) findViewById(R.id.studybtn2);
		studybtn3 = (Button) findViewById(R.id.studybtn3);
		studybtn4 = (Button) findViewById(R.id.studybtn4);

		idset_ll1 = (LinearLayout) findViewById(R.id.idset_ll1);

		input1.setOnFocusChangeListener(this);
		input2.setOnFocusChangeListener(this);
		input3.setOnFocusChangeListener(this);
		input4.setOnFocusChangeListener(this);

		studybtn1.setOnClickListener(this);
		studybtn2.setOnClickListener(this);
		studybtn3.setOnClickListener(this);
		studybtn4.setOnClickListener(this);
		mContext = this;
		language = ExampleApplication.getInstance().getIntValue("LANGUAGE");
		// Each watcher keeps the caret at the end and rewrites ORIENTATION to its own field's code
		// on every text change, including setText from code.
		input1.addTextChangedListener(new textSelfWatcher(input1));
		input2.addTextChangedListener(new textSelfWatcher(input2));
		input3.addTextChangedListener(new textSelfWatcher(input3));
		input4.addTextChangedListener(new textSelfWatcher(input4));

		findViewById(R.id.savebtn).setOnClickListener(this);
		// Runs when the main thread's queue next goes idle, after the first layout, to clear any
		// focus the fields took on start; returning false removes the handler after that single
		// run.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

			@Override
			public boolean queueIdle() {

				hasFocus = false;
				input1.clearFocus();
				input2.clearFocus();
				input3.clearFocus();
				input4.clearFocus();

				return false;
			}

		});
		OffObserver();

		int ori = this.getResources().getConfiguration().orientation; // 获取屏幕方向

		// In landscape the panel gets zero height and zero weight, so it takes no space; in
		// portrait weight 1 lets it share the remaining height.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			idset_ll1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));

		}

		else if (ori == Configuration.ORIENTATION_PORTRAIT) {

			idset_ll1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		}

		orentation = ExampleApplication.getInstance().getStringValue("ORIENTATION");

		String idString1 = input1.getText().toString();
		String idString2 = input2.getText().toString();
		String idString3 = input3.getText().toString();
		String idString4 = input4.getText().toString();

		// With no ORIENTATION stored yet, a default comes from the first non-empty field. This
		// runs before onResume loads stored ids, so the fields hold only the layout's text; if all
		// four are empty, lf is stored.
		if (orentation == null) {

			if (!idString1.equals("")) {
				ExampleApplication.getInstance().setValue("ORIENTATION", "lf");
			} else if (!idString2.equals("")) {
				ExampleApplication.getInstance().setValue("ORIENTATION", "rf");
			} else if (!idString3.equals("")) {
				ExampleApplication.getInstance().setValue("ORIENTATION", "lr");
			} else if (!idString4.equals("")) {
				ExampleApplication.getInstance().setValue("ORIENTATION", "rr");
			}

			if (idString1.equals("") && idString2.equals("") && idString3.equals("") && idString4.equals("")) {
				ExampleApplication.getInstance().setValue("ORIENTATION", "lf");
			}

		}

		// Registered here and unregistered in onDestroy, so the receiver stays active for the
		// whole life of the activity, including while it is hidden.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.changhewulian.ble.taiya.studysuccess");
		registerReceiver(receiver, filter);

	}

	/**
	 * Moves the caret to the end of the field's text; only Spannable text carries a selection to
	 * set.
	 */
	protected void FormatEdit(EditText input) {
		CharSequence text = input.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads the stored ids each time the screen returns to the front, then sends the fixed
		// command that UtilsConfig.chatOrders builds from its constant string.
		onDataChange(Uri.parse("abcd"));
		writeByte(UtilsConfig.chatOrders("FC02D52B"));

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every queued tick is dropped, so handleMessage does not run against views of a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(receiver);
	}

	/**
	 * Ignores the uri and reads only the first row of the devices table. An id that is empty or
	 * equal to 00000000 leaves its field and copy unchanged. Each setText fires the field's
	 * watcher, so ORIENTATION ends on the last field filled: with only id1 and id3 stored it
	 * becomes lr.
	 */
	@Override
	public void onDataChange(Uri uri) {
		ContentResolver resolver = getContentResolver();
		Cursor cursor = resolver.query(DevicesProvider.DevicesColumns.CONTENT_URI, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				String id1 = cursor.getString(cursor.getColumnIndex("id1"));
				String id2 = cursor.getString(cursor.getColumnIndex("id2"));
				String id3 = cursor.getString(cursor.getColumnIndex("id3"));
				String id4 = cursor.getString(cursor.getColumnIndex("id4"));

				if (!(id1.equals("00000000") || TextUtils.isEmpty(id1))) {
					input1.setText(id1);

					strid1 = id1;
				}
				if (!(id2.equals("00000000") || TextUtils.isEmpty(id2))) {
					input2.setText(id2);

					strid2 = id2;
				}
				if (!(id3.equals("00000000") || TextUtils.isEmpty(id3))) {
					input3.setText(id3);
					strid3 = id3;
				}
				if (!(id4.equals("00000000") || TextUtils.isEmpty(id4))) {
					input4.setText(id4);

					strid4 = id4;
				}
			}
			cursor.close();
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	protected void onSettingChange() {
		// Setting changes reload the ids through the same path as onResume.
		onDataChange(null);
	}

	/**
	 * Set when any field gains focus and cleared only by the idle handler in onCreate; losing
	 * focus does not reset it.
	 */
	private boolean				hasFocus	= false;

	@Override
	public void onFocusChange(View v, boolean hasFocus1) {
		if (hasFocus1) {
			hasFocus = true;
		}
	}

	@Override
	public void onClick(View v) {
		// Save validates and sends only the field whose code matches ORIENTATION; since that is
		// one value, at most one of the four blocks below runs. A bad id shows that field's toast
		// and returns. Example: ORIENTATION rf and field 2 holding 1A2B3C4D sends setId with code
		// 2, while text in the other fields is ignored.
		if (v.getId() == R.id.savebtn) {
			orentation = ExampleApplication.getInstance().getStringValue("ORIENTATION");
			String idString = input1.getText().toString();
			String idString1 = input2.getText().toString();
			String idString2 = input3.getText().toString();
			String idString3 = input4.getText().toString();
			if (!TextUtils.isEmpty(idString) && orentation.equals("lf")) {
				boolean check = CheckId(idString);
				if (!check) {
					displayToast(R.string.toast1);
					return;
				} else if (exist(idString, 1)) {

					displayToast(R.string.toastexist1);
					return;
				} else {
					setId(idString, 1);
					hasinput = true;
				}
			}
			if (!TextUtils.isEmpty(idString1) && orentation.equals("rf")) {
				boolean check = CheckId(idString1);
				if (!check) {
					displayToast(R.string.toast2);
					return;
				} else if (exist(idString1, 2)) {

					displayToast(R.string.toastexist2);
					return;
				} else {
					setId(idString1, 2);
					hasinput = true;
				}
			}
			if (!TextUtils.isEmpty(idString2) && orentation.equals("lr")) {
				boolean check = CheckId(idString2);
				if (!check) {
					displayToast(R.string.toast3);
					return;
				} else if (exist(idString2, 3)) {

					displayToast(R.string.toastexist3);
					return;
				} else {
					setId(idString2, 3);
					hasinput = true;
				}
			}
			if (!TextUtils.isEmpty(idString3) && orentation.equals("rr")) {
				boolean check = CheckId(idString3);
				if (!check) {
					displayToast(R.string.toast4);
					return;
				} else if (exist(idString3, 4)) {

					displayToast(R.string.toastexist4);
					return;
				} else {
					setId(idString3, 4);
					hasinput = true;
				}
			}

		}
		// Every click clears isSend, so a negative press from an earlier dialog does not cancel
		// the new run; Save clicks also reach here but match none of the learn buttons below.
		isSend = false;
		int i = v.getId();
		// Each learn button repeats the same steps with its own code: send the start command,
		// build a modal dialog with countdown text and spinner, store its ORIENTATION code, then
		// restart the ticks.
		if (i == R.id.studybtn1) {
			mOrientation = 1;
			studyId(mOrientation);
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_tpms_message, null);
			mTextView = (TextView) view.findViewById(R.id.time_tv);
			time_pb = (ProgressBar) view.findViewById(R.id.time_pb);
			time_pb.setVisibility(View.VISIBLE);
			mBuilder.setView(view);
			mBuilder.setTitle("ID:");
			// Stored here so the success broadcast writes the learned id into field 1.
			ExampleApplication.getInstance().setValue("ORIENTATION", "lf");
			mTimeLeft = TOTAL_TIME;

			// Positive: once an id has arrived it stops the countdown and lets the dialog close;
			// before that it keeps the dialog on screen.
			mBuilder.setPositiveButton(
					language == 0 ? R.string.dialog2 : language == 1 ? R.string.dialog2ch : R.string.dialog2en,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							if (backId != null && (!backId.equals(""))) {
								mTimeLeft = 0;
								enableDismiss(dialog);
								backId = "";

							} else {

								disEnableDismiss(dialog);
							}

							isSend = false;

						}
					});
			// Negative: always lets the dialog close, stops the countdown and sets isSend so the
			// next tick sends cancelStudyId for this position.
			mBuilder.setNegativeButton(R.string.dialog3, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					mTimeLeft = 0;
					backId = "";
					enableDismiss(dialog);
					isSend = true;

				}
			});

			mDialog = mBuilder.create();
			// Clearing mDialog on dismiss tells the receiver there is no dialog to update.
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {

					mDialog = null;

				}
			});
			// The dialog closes only through its buttons or the timeout, not by touching outside
			// it or pressing Back.
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setCancelable(false);
			mDialog.show();
			// Removing any queued tick before sending a new one keeps a single countdown running
			// if a learn button is pressed while an old tick is still pending.
			handler.removeMessages(0);
			mTimes = 0;
			handler.sendEmptyMessage(0);

		} else if (i == R.id.studybtn2) {
			mOrientation = 2;
			studyId(mOrientation);
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_tpms_message, null);
			mTextView = (TextView) view.findViewById(R.id.time_tv);
			time_pb = (ProgressBar) view.findViewById(R.id.time_pb);
			time_pb.setVisibility(View.VISIBLE);
			mBuilder.setView(view);
			mBuilder.setTitle("ID:");
			// Stored here so the success broadcast writes the learned id into field 2.
			ExampleApplication.getInstance().setValue("ORIENTATION", "rf");
			mTimeLeft = TOTAL_TIME;

			mBuilder.setPositiveButton(
					language == 0 ? R.string.dialog2 : language == 1 ? R.string.dialog2ch : R.string.dialog2en,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							if (backId != null && (!backId.equals(""))) {
								mTimeLeft = 0;
								enableDismiss(dialog);
								backId = "";

							} else {
								disEnableDismiss(dialog);
							}
							isSend = false;

						}
					});
			mBuilder.setNegativeButton(R.string.dialog3, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					mTimeLeft = 0;
					backId = "";
					enableDismiss(dialog);
					isSend = true;

				}
			});

			mDialog = mBuilder.create();
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {

					mDialog = null;

				}
			});
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setCancelable(false);

			mDialog.show();
			handler.removeMessages(0);
			mTimes = 0;
			handler.sendEmptyMessage(0);

		} else if (i == R.id.studybtn3) {
			mOrientation = 3;
			studyId(mOrientation);
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_tpms_message, null);
			mTextView = (TextView) view.findViewById(R.id.time_tv);
			time_pb = (ProgressBar) view.findViewById(R.id.time_pb);
			time_pb.setVisibility(View.VISIBLE);
			mBuilder.setView(view);
			mBuilder.setTitle("ID:");
			// Stored here so the success broadcast writes the learned id into field 3.
			ExampleApplication.getInstance().setValue("ORIENTATION", "lr");
			mTimeLeft = TOTAL_TIME;
			mBuilder.setPositiveButton(
					language == 0 ? R.string.dialog2 : language == 1 ? R.string.dialog2ch : R.string.dialog2en,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (backId != null && (!backId.equals(""))) {
								mTimeLeft = 0;
								enableDismiss(dialog);
								backId = "";

							} else {

								disEnableDismiss(dialog);

							}

							isSend = false;

						}
					});
			mBuilder.setNegativeButton(R.string.dialog3, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					mTimeLeft = 0;
					backId = "";
					enableDismiss(dialog);
					isSend = true;

				}
			});

			mDialog = mBuilder.create();

			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {

					mDialog = null;
				}
			});
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setCancelable(false);
			mDialog.show();
			handler.removeMessages(0);
			mTimes = 0;
			handler.sendEmptyMessage(0);

		} else if (i == R.id.studybtn4) {
			mOrientation = 4;
			studyId(mOrientation);
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_tpms_message, null);
			mTextView = (TextView) view.findViewById(R.id.time_tv);
			time_pb = (ProgressBar) view.findViewById(R.id.time_pb);
			time_pb.setVisibility(View.VISIBLE);
			mBuilder.setView(view);
			mBuilder.setTitle("ID:");
			// Stored here so the success broadcast writes the learned id into field 4.
			ExampleApplication.getInstance().setValue("ORIENTATION", "rr");
			mTimeLeft = TOTAL_TIME;

			mBuilder.setPositiveButton(
					language == 0 ? R.string.dialog2 : language == 1 ? R.string.dialog2ch : R.string.dialog2en,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (backId != null && (!backId.equals(""))) {
								mTimeLeft = 0;
								enableDismiss(dialog);
								backId = "";

							}

							else {

								disEnableDismiss(dialog);
							}

							isSend = false;
						}
					});
			mBuilder.setNegativeButton(R.string.dialog3, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					mTimeLeft = 0;
					backId = "";
					enableDismiss(dialog);
					isSend = true;

				}
			});

			mDialog = mBuilder.create();

			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {

					mDialog = null;

				}
			});
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setCancelable(false);
			mDialog.show();
			handler.removeMessages(0);
			mTimes = 0;
			handler.sendEmptyMessage(0);

		}
	}

	// lets the dialog close when a button is pressed by restoring the framework's "mShowing" flag
	public void enableDismiss(DialogInterface dialog) {
		try {
			// Looks one class above the dialog's runtime class for the field; any failure is only
			// printed, and the flag keeps its old value.
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// keeps the dialog open after a button press by clearing the framework's "mShowing" flag
	public void disEnableDismiss(DialogInterface dialog) {
		try {
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Watcher tied to one field; it keeps that field to know which ORIENTATION code to store.
	 */
	class textSelfWatcher implements TextWatcher {
		private EditText editText;

		public textSelfWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable s) {
			Log.d("TAG", "afterTextChanged--------------->");

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			Log.d("TAG", "beforeTextChanged--------------->");

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Log.d("TAG", "onTextChanged--------------->");
			// Keeps the caret at the end after every change, including text set from code.
			CharSequence text = editText.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			if (editText == input1) {
				ExampleApplication.getInstance().setValue("ORIENTATION", "lf");
			} else if (editText == input2) {
				ExampleApplication.getInstance().setValue("ORIENTATION", "rf");
			} else if (editText == input3) {
				ExampleApplication.getInstance().setValue("ORIENTATION", "lr");
			} else if (editText == input4) {
				ExampleApplication.getInstance().setValue("ORIENTATION", "rr");
			}
		}
	}

	private boolean exist(String idString, int id) {
		return false;

	}

	// command 4: write sensor id for the given wheel position
	private void setId(String idString, int id) {

		// Packet is command byte 4, then the position code, then the bytes UtilsConfig.chatOrders
		// returns for the id text; for code 2 it starts 4, 2.
		byte[] data = UtilsConfig.uniteBytes(new byte[] {
				4, (byte) id
		}, UtilsConfig.chatOrders(idString));

		writeOrder(data);
	}

	private boolean CheckId(String idString) {

		// Spaces anywhere are removed before matching, so 1A2B 3C4D passes as 1A2B3C4D, while
		// 1A2B3C4 or 1A2B3C4G fail the eight-hex-digit pattern.
		idString = idString.trim().replace(" ", "");
		String patch = "^([A-Fa-f0-9]{8})$";

		Pattern pattern = Pattern.compile(patch);
		Matcher matcher = pattern.matcher(idString);
		boolean is16radx = matcher.matches();

		if (is16radx && idString.length() == 8) {

			return true;
		} else {
			return false;
		}

	}

	// command 6: start learning the sensor id for the given wheel position
	private void studyId(int orientation) {

		// Two-byte packet: the command byte, then the position code 1 to 4 truncated to a byte.
		byte[] data = UtilsConfig.uniteBytes(new byte[] {
				6, (byte) orientation
		});

		writeOrder(data);
	}

	// command 7: cancel learning for the given wheel position
	private void cancelStudyId(int orientation) {
		byte[] data = UtilsConfig.uniteBytes(new byte[] {
				7, (byte) orientation
		});

		writeOrder(data);
	}

	/**
	 * Handles the success broadcast registered in onCreate. A non-null id is kept in backId; if a
	 * dialog is open it shows the id in the title, swaps the text to the success message, hides
	 * the spinner and zeroes mTimeLeft, so the next tick stops without cancelling. The id then
	 * goes into the field named by ORIENTATION; a missing or unknown code fills nothing.
	 */
	private BroadcastReceiver	receiver	= new BroadcastReceiver() {

												@Override
												public void onReceive(
														Context context,
														Intent intent) {

													if (intent
															.getAction()
															.equals("com.changhewulian.ble.taiya.studysuccess")) {

														backId = intent
																.getStringExtra("id");

														if (backId != null) {

															if (mDialog != null) {

																mDialog
																		.setTitle("ID:"
																				+ backId);

																mTextView
																		.setText(mContext
																				.getResources()
																				.getString(
																						R.string.study_success));
																mTimeLeft = 0;
																time_pb.setVisibility(View.GONE);

															}

															orentation = ExampleApplication
																	.getInstance()
																	.getStringValue(
																			"ORIENTATION");

															if (orentation != null) {

																if (orentation
																		.equals("lf")) {
																	// setText fires that field's watcher, which stores
																	// the same code again.
																	input1.setText(backId);

																} else if (orentation
																		.equals("rf")) {
																	input2.setText(backId);

																} else if (orentation
																		.equals("lr")) {
																	input3.setText(backId);

																} else if (orentation
																		.equals("rr")) {
																	input4.setText(backId);

																}
															}

														}

													}

												}
											};
}
