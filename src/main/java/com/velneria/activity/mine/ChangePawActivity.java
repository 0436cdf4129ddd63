/*
 * Lets the user set a new password: the title bar's one right-hand button runs local checks on the
 * two entered fields. Only when every check passes does it send the change through
 * PersonalInformationInterface. It then shows the server's result code as a toast and closes the
 * screen on success.
 */
package com.velneria.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.android.bht.R;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.GoloProgressDialog;

public class ChangePawActivity extends BaseActivity
{
	private EditText paw;

	private EditText pwd_confirm;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The int array declares a single right-hand menu item, and its position, 0, is the index
		// that rightClick later receives.
		initView(R.drawable.six_back, R.string.change_password, R.layout.change_paw, new int[]{R.string.complete});
		paw = findViewById(R.id.paw);
		pwd_confirm = findViewById(R.id.pwd_confirm);
	}

	@Override
	protected void rightClick(int clickIndex, View view)
	{
		super.rightClick(clickIndex, view);
		// Only index 0 exists, so every tap on the right-hand button starts the password change.
		switch (clickIndex)
		{
			case 0:
				ModifyPassWordOperate();
				break;
		}
	}

	private void ModifyPassWordOperate()
	{

		// The checks run in order, and the first failure shows a toast and stops: empty, then
		// shorter than 6, then longer than 20, then not matching. For example, "abc" with
		// "abcdefg" gets the short message, not the mismatch one. Lengths of exactly 6 and 20
		// pass.
		if ("".equals(paw.getText().toString()) || "".equals(pwd_confirm.getText().toString()))
		{
			showToast(R.string.psw_not_null);

		} else if (paw.getText().toString().length() < 6 || pwd_confirm.getText().toString().length() < 6)
		{
			showToast(R.string.pwd_short);

		} else if (paw.getText().toString().length() > 20 || pwd_confirm.getText().toString().length() > 20)
		{
			showToast(R.string.pwd_long);

		} else if (!paw.getText().toString().equals(pwd_confirm.getText().toString()))
		{

			showToast(R.string.psw_not_same);

		} else
		{
			//modify  password
			GoloProgressDialog.showProgressDialog(context, R.string.string_sending);

			PersonalInformationInterface modifyPassword = new PersonalInformationInterface(context);

			// Both field values are sent along with the fixed argument "3".
			modifyPassword.modifyPassword(paw.getText().toString(), pwd_confirm.getText().toString(), "3",
					new BaseInterface.HttpResponseEntityCallBack()
					{
						@Override
						public void onResponse(int code, String msg, Object data)
						{
							// The dialog and the toasts touch views, so the callback's work is
							// moved onto the UI thread.
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									GoloProgressDialog.dismissProgressDialog(context);

									// A code not listed below gets no toast: the dialog is
									// dismissed and the screen stays open.
									switch (code)
									{
										case 0://成功
											showToast(R.string.modify_success);
											finishActivity();
											break;
										case 110202:	//修改失败
											showToast(R.string.modify_failed);
											break;
										case 30001://密码不合法
											showToast(R.string.password_illegal);
											break;
										case 30002://用户不存在
											showToast(R.string.user_not_exist);
											break;
										case 30003:// 密码错误
											showToast(R.string.Password_error);
											break;
									}
								}
							});
						}
					});
		}
	}
}
