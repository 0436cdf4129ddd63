/*
 * Uploads one identity document photo together with the name, number and phone passed in from the
 * previous screen. The photo is chosen through SelectPicActivity under request 100, and the
 * returned ImgThumbBean drives the preview and the button's opacity. Pressing upload sends the
 * text fields and the thumbnail file through CarShareLogic. The event 4 reply closes both this
 * screen and IDCardCertificationActivity on success.
 */
package com.velneria.activity.rentcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.bht.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.rent.CarShareLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.velneria.activity.SelectPicActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 *  上传身份证界面
 * 
 */

public class UploadIDCardActivity extends BaseActivity {

	private ImageView mIv_upload, mIv_camera_add;
	private Button	mBtn_upload_idcard;

	// 相片
	private ImgThumbBean imgThumbBean;

	/**
	 * Supplied by the launching screen and sent unchanged as userName, idCard and userPhone.
	 */
	private String idcardName;
	private String idcardNumber;
	private String phoneNumber;

	private CarShareLogic mCarShareLogic;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCarShareLogic = new CarShareLogic(this);
		// Only event 4, the upload result, reaches onMessageReceive.
		mCarShareLogic.addListener(this, 4);

		this.initView(R.drawable.six_back, R.string.authentication,
				R.layout.activity_id_card_upload);

		this.initUI();
	}

	private void initUI() {
		idcardName = getIntent().getStringExtra("idcardName");
		idcardNumber = getIntent().getStringExtra("idcardNumber");
		phoneNumber = getIntent().getStringExtra("phoneNumber");

		mIv_upload = (ImageView) findViewById(R.id.iv_upload);
		mIv_camera_add = (ImageView) findViewById(R.id.iv_camera_add);
		mBtn_upload_idcard = (Button) findViewById(R.id.btn_upload_idcard);

		mIv_camera_add.setOnClickListener(this);
		mBtn_upload_idcard.setOnClickListener(this);

		this.refeshNextBtnState();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			// 选择照片
			case R.id.iv_camera_add:
				this.selectPicClick();
				break;
			// 上传身份证照片
			case R.id.btn_upload_idcard:
				// Without a selected photo only a toast is shown and nothing is sent.
				if(imgThumbBean != null) {
					Map<String,String> params = new HashMap<>();
					UserInfoManager userInfoManager = UserInfoManager.getInstance();
					params.put("userOldId", userInfoManager.getUserId());
					// 用用户姓名替换userName
					params.put("userName", idcardName);
					params.put("userPhone", phoneNumber);
					params.put("idCard", idcardNumber);
					Map<String,File> fileParams = new ArrayMap();
					// The uploaded file is built from the thumbnail path, while the preview uses
					// getImg.
					fileParams.put("licenseImg", new File(imgThumbBean.getImgthumb()));
					// This progress dialog is closed in onMessageReceive when the reply arrives.
					GoloProgressDialog.showProgressDialog(this.context, R.string.string_sending);
					mCarShareLogic.uploadCarPicture(params, fileParams);
				} else {
					this.showToast("请先上传机动车驾驶证照片");
				}
				break;

			default:
				break;
		}
	}

	private void refeshNextBtnState() {
		// Opacity shows whether a photo is chosen, 1 with one and 0.5 without; the click handler
		// is what blocks an upload with no photo.
		if (imgThumbBean != null) {
			mBtn_upload_idcard.setClickable(true);
			mBtn_upload_idcard.setAlpha(1f);
		} else {
			mBtn_upload_idcard.setClickable(true);
			mBtn_upload_idcard.setAlpha(0.5f);
		}
	}

	public void selectPicClick() {
		Bundle bundle = new Bundle();
		// Asks the picker for at most one image; it returns under request code 100 with the image
		// in the "imgPath" extra.
		bundle.putInt("getPicType", 1);
		bundle.putInt("maxNum", 1);
		showActivityForResult(SelectPicActivity.class, bundle, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 100:
				// A cancelled pick or empty result keeps the previous photo and preview.
				if (Activity.RESULT_OK == resultCode && null != data) {
					imgThumbBean = (ImgThumbBean) data
							.getSerializableExtra("imgPath");
					L.e("UploadIDCard", "从相册或拍照获取的图像信息 == " + imgThumbBean.toString());
					imgThumbBean.getImgthumb();
					ImageLoader.getInstance().loadImg(imgThumbBean.getImg(), mIv_upload,
							R.drawable.bg_upload_carimg, R.drawable.bg_upload_carimg,
							this);
					this.refeshNextBtnState();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		super.onMessageReceive(sender, eventID, args);
		if(sender instanceof CarShareLogic) {
			// args[0] must be a String code; the progress dialog is dismissed for any
			// CarShareLogic event before the switch.
			int code = Integer.valueOf((String) args[0]);
			GoloProgressDialog.dismissProgressDialog(this.context);
			switch (eventID) {
				// 身份证上传结果
				case 4:
					if(code == 0) {
						showToast(args[1].toString());
						// Success closes this screen and the certification screen together,
						// returning past both.
						finishActivity(UploadIDCardActivity.class, IDCardCertificationActivity.class);
					} else {
						showToast(args[1].toString());
					}
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mCarShareLogic != null){
			mCarShareLogic.removeListener(this);
		}
	}
}
