/*
 * Binds a phone number with an SMS verification code, or unbinds it with the account password.
 * btnReSend runs sendCheckCode, which validates the input and asks for a code; on success it
 * disables the button and starts a countdown timer. btnCheckCode and btnCheckPassword both go
 * through BindPhone: one sends the number and code, the other sends an MD5 hash of the password.
 * On success each updates the cached UserInfoManager data and closes the screen. onDestroy stops
 * the countdown.
 */
package com.velneria.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.diag.SuggestedDialog;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.GoloProgressDialog;

import org.json.JSONObject;

public class ChangePhoneNumber extends BaseActivity implements View.OnClickListener
{
	private TextView btnReSend;
	private Button btnCheckCode;
	private EditText etxtPhone, etxtCheckCode;

	private LinearLayout llCheckPassword;
	private TextView change_phone_num_tips;
	private TextView txtPasswordMsg;
	private EditText etxtPassword;
	private Button btnCheckPassword;
	private PersonalInformationInterface personalInterface;
	private RegistInterface registInterface;
	private String is_bind = "";
	private String bind_type = "";
	private String phone = "";
	private String email = "";
	private SuggestedDialog dialog;
	/**
	 * The countdown value shown on btnReSend while it is disabled; it is reset to 60 when it runs
	 * out.
	 */
	private int seconds = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The "phone" extra becomes an empty string when it is missing or empty.
		phone = StringUtils.isEmpty(getIntent().getStringExtra("phone")) ? "" : getIntent().getStringExtra("phone");

		// An empty int array means this screen has no right-hand title menu items.
		initView(R.drawable.six_back, getString(R.string.change_phone_number), R.layout.personalinformation_phone_bind
				, new int[0]);

		btnReSend = findViewById(R.id.btnReSend);
		btnCheckCode = findViewById(R.id.btnCheckCode);
		etxtPhone = findViewById(R.id.etxtPhone);
		etxtCheckCode = findViewById(R.id.etxtCheckCode);
		change_phone_num_tips = findViewById(R.id.change_phone_num_tips);
		txtPasswordMsg = findViewById(R.id.txtPasswordMsg);
		llCheckPassword = findViewById(R.id.llCheckPassword);
		etxtPassword = findViewById(R.id.etxtPassword);
		btnCheckPassword = findViewById(R.id.btnCheckPassword);
		btnReSend.setOnClickListener(this);
		btnCheckCode.setOnClickListener(this);
		btnCheckPassword.setOnClickListener(this);
		etxtPhone.setHint(R.string.personal_infomation_input_phone);

		personalInterface = new PersonalInformationInterface(this);
		registInterface = new RegistInterface(this);
		// When this flag is null or "0", the title and tips switch to bind wording. Any other
		// value keeps the change-number title set by initView.
		String is_bind_mobile = UserInfoManager.getInstance().getUserInfo().is_bind_mobile;

		if (is_bind_mobile != null)
		{
			if ("0".equals(is_bind_mobile))
			{
				change_phone_num_tips.setText(R.string.change_phone_num_tips);
				resetTitleMiddleMenu(R.string.bind_phone_num);
			}
		} else
		{
			change_phone_num_tips.setText(R.string.change_phone_num_tips);
			resetTitleMiddleMenu(R.string.bind_phone_num);
		}
	}

	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{

			case R.id.btnReSend://重新发送
				sendCheckCode();
				break;
			case R.id.btnCheckCode://用验证码绑定手机
				BindPhone(true, "");
				break;
			case R.id.btnCheckPassword://用密码解绑手机
				// The typed password is hashed with MD5Util here, and only that hash is passed to
				// BindPhone.
				BindPhone(false, MD5Util.MD5(etxtPassword.getText().toString()));
				break;
			default:
				break;
		}
	}

	/**
	 * 发送验证请求
	 */
	private void sendCheckCode()
	{
		// The input may be a mobile number or an email address. Empty input, or input that passes
		// neither check, shows a toast and returns before any request is made.
		String mobile = etxtPhone.getText().toString();
		if ("2".equals(bind_type) && !Utils.isMobileNO2Contact(mobile))
		{
			showToast(R.string.emptyPhoneNumError);
			return;
		}
		//判断手机号码或邮件的格式
		if (StringUtils.isEmpty(mobile) || !(Utils.isMobileNO2Contact(mobile) || Utils.checkEmail(mobile)))
		{
			showToast(R.string.tech_input_format_success);
			return;
		}
		GoloProgressDialog.showProgressDialog(this, R.string.string_sending);
		registInterface.getVerifyRequest(mobile, "zh", new BaseInterface.HttpResponseEntityCallBack<String>()
		{
			@Override
			public void onResponse(final int code, String msg, String data)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						GoloProgressDialog.dismissProgressDialog(ChangePhoneNumber.this);
						// Code 0 locks the resend button until the countdown ends. Code 110001
						// gets its own message, and every other code gets the generic
						// verification-code error.
						if (code == 0)
						{
							btnReSend.setEnabled(false);
							startTimer();
						} else if (code == 110001)
						{
							showToast(R.string.num_registed);
						} else
						{
							showToast(R.string.get_verifycode_error);
						}
					}
				});
			}
		});
	}

	private void BindPhone(boolean isLastBind, String pass_word)
	{
		// The unbind path clears the stored mobile in UserInfoManager on code 0. Any other code
		// shows the failure toast and keeps the screen open.
		if (!isLastBind)
		{
			personalInterface.unbindMobileNew(pass_word, new BaseInterface.HttpResponseEntityCallBack<String>()
			{
				@Override
				public void onResponse(int code, String msg, String data)
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							GoloProgressDialog.dismissProgressDialog(context);
							if (code == 0)
							{
								UserInfoManager.getInstance().setMobile(null);
								showToast(R.string.car_unbind_bus_suc);
								finishActivity();
							} else
							{
								showToast(R.string.car_unbind_bus_fail);
							}
						}
					});
				}
			});
		} else
		{
			// Declared final because the callback below reads it to store the newly bound number.
			final String mobile = etxtPhone.getText().toString();
			String vcode = etxtCheckCode.getText().toString();
			// The code is checked before the number, so when both are empty the user sees the code
			// message. Unlike sendCheckCode, this path accepts only a mobile format, not an email.
			if (StringUtils.isEmpty(vcode))
			{
				showToast(R.string.verify_code_notnull);
				return;
			} else if (StringUtils.isEmpty(mobile) || !Utils.isMobileNO2Contact(mobile))
			{
				showToast(R.string.emptyPhoneNumError);
				return;
			}
			GoloProgressDialog.showProgressDialog(context, R.string.string_loading);
			personalInterface.userinfoBindTel(mobile, vcode, new BaseInterface.HttpResponseEntityCallBack<JSONObject>()
			{
				@Override
				public void onResponse(final int code, final String msg, JSONObject data)
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							GoloProgressDialog.dismissProgressDialog(context);
							if (code == 0)
							{
								// Updating the cached user info, including setting the bound flag
								// to "1", lets later screens see the new binding. Result 1000 is
								// what the calling screen receives.
								UserInfoManager.getInstance().setMobile(mobile);
								UserInfoManager.getInstance().getUserInfo().is_bind_mobile = "1";
								showToast(R.string.modify_success);
								setResult(1000);
								finishActivity();
							} else if (code == 30032)
							{
								showToast(R.string.writeVeryCodeError);
							} else if (code == 30037)
							{
								showToast(R.string.change_phone_num_30037);
							} else if (code == 30038)
							{
								showToast(R.string.regist_err_string_30007);
							} else
							{
								// For codes not handled above, the server's own message text is
								// shown.
								showToast(msg);
							}
						}
					});
				}
			});
		}
	}

	private void stopTimer()
	{
		TimerTaskUtils.stopTimer(ChangePhoneNumber.class.getSimpleName());
	}

	private void startTimer()
	{
		// The timer is keyed by the class's simple name, so stopTimer cancels it with the same
		// key. It ticks every 1000 ms on ApplicationConfig.handler. Starting from 60, the first
		// tick shows "59s" and the 59th shows "1s". The 60th tick reaches 0, so the button is
		// re-enabled, its text restored and the timer stopped.
		TimerTaskUtils.startTimer(ChangePhoneNumber.class.getSimpleName(), 1000L, new Runnable()
		{
			@Override
			public void run()
			{
				seconds--;
				if (seconds < 1)
				{
					seconds = 60;
					btnReSend.setEnabled(true);
					btnReSend.setText(context.getString(R.string.verifyString));
					stopTimer();
				} else
				{
					btnReSend.setText(seconds + "s");
				}
			}
		}, ApplicationConfig.handler);
	}

	@Override
	protected void onDestroy()
	{
		// Stopping first keeps ticks from updating btnReSend after the screen is destroyed.
		stopTimer();
		super.onDestroy();
	}

}
