/*
 * Collects the remaining details of a car that arrives through the "rentCarInfo" intent extra:
 * seat count, fuel grade and four photos. It then submits them through CarShareLogic. Taps on the
 * seat and fuel labels open single-choice dialogs that update both the label and the site_num or
 * oil_type field. Taps on the four image slots start SelectPicActivity with a distinct request
 * code, and onActivityResult stores the returned thumbnail path in the matching field.
 * submitCarInfo requires all four paths and the agreement checkbox, then sends a text map and a
 * file map; the reply comes back as event 8 in onMessageReceive, registered in onCreate and
 * removed in onDestroy.
 */
package com.velneria.activity.rentcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.rent.CarShareLogic;
import com.renvenix.golo3.six.logic.rent.RentCarInfo;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.velneria.activity.SelectPicActivity;

import java.io.File;
import java.util.Map;

/**
 * 完善车辆信息页面
 */
public class ConsummateCarInfoActivity extends BaseActivity {
    /**
     * Request codes for the four photo slots. onActivityResult uses them to decide which path
     * field and ImageView receive the picked image, so each code must stay distinct.
     */
    private static final int REQUEST_IMG_DRIVER_LICENSE_FACE = 1000;//行车证正面
    private static final int REQUEST_IMG_DRIVER_LICENSE_BACK = 1001;//行车证背面
    private static final int REQUEST_IMG_CAR_FACE = 1002;//车辆正前方
    private static final int REQUEST_IMG_CAR_BACK = 1003;//车内饰

    private TextView mTv_site_num;//座位数
    private TextView mTv_oil_type;//车的油型
    private TextView mTv_car_emission;//车排量
    private ImageView mIv_driver_license_face;//行车证正面
    private ImageView mIv_driver_license_back;//行车证背面
    private ImageView mIv_car_face;//车辆正前方
    private ImageView mIv_car_control;//车内饰
    private TextView tv_agreement;
    private CheckBox mCheck_box;
    private Button mBtn_consummate_submit;
    // 图片路径
    String img_path_driver_license_face;//行车证正面
    String img_path_driver_license_back;//行车证背面
    String img_path_car_face;//车辆正前方
    String img_path_car_back;//车内饰

    /**
     * Hold the chosen seat count and fuel grade as the plain item text from the dialogs, e.g. "5"
     * and "93". They are sent as carSeat and carOilType.
     */
    private String site_num = null;// 座位号数
    private String oil_type = null;// 油型号
    private RentCarInfo mRentCarInfo;
    private CarShareLogic mCarShareLogic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarShareLogic = new CarShareLogic(this);
        // Registers for event id 8, the same id that onMessageReceive handles for the update
        // reply. The listener is removed again in onDestroy.
        mCarShareLogic.addListener(this, 8);//添加车辆信息业务监听
        initView(R.drawable.six_back, R.string.consummate_car_info, R.layout.activity_consummate_car_info);
        // initView is handed the layout resource and initUI looks up views in it, so initUI has to
        // come after initView.
        initUI();
    }

    private void initUI() {
        mRentCarInfo = (RentCarInfo) getIntent().getSerializableExtra("rentCarInfo");
        mTv_site_num = (TextView) findViewById(R.id.tv_site_num);
        mTv_oil_type = (TextView) findViewById(R.id.tv_oil_type);
        mTv_car_emission = (TextView) findViewById(R.id.tv_car_emission);
        mIv_driver_license_face = (ImageView) findViewById(R.id.iv_driver_license_face);
        mIv_driver_license_back = (ImageView) findViewById(R.id.iv_driver_license_back);
        mIv_car_face = (ImageView) findViewById(R.id.iv_car_face);
        mIv_car_control = (ImageView) findViewById(R.id.iv_car_control);
        tv_agreement = (TextView) findViewById(R.id.pro_2);
        mCheck_box = (CheckBox) findViewById(R.id.check_box);
        mBtn_consummate_submit = (Button) findViewById(R.id.btn_consummate_submit);
        mIv_driver_license_face.setOnClickListener(this);
        mIv_driver_license_back.setOnClickListener(this);
        mIv_car_face.setOnClickListener(this);
        mIv_car_control.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        mBtn_consummate_submit.setOnClickListener(this);
        mTv_site_num.setOnClickListener(this);
        mTv_oil_type.setOnClickListener(this);
        // The defaults of 5 seats and grade 93 are set only when car info was passed in. Without
        // it, site_num and oil_type stay null and the labels keep their layout text. Emission is
        // shown from the passed info and has no click handler, so it cannot be changed on this
        // page.
        if (mRentCarInfo != null) {
            site_num = String.valueOf(5);
            oil_type = String.valueOf(93);
            mTv_site_num.setText("5" + " 座");
            mTv_oil_type.setText("93 #");
            mTv_car_emission.setText(mRentCarInfo.getCar_emission());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The four image slots map one to one onto request codes. The agreement label opens a web
        // view, and the submit button runs the checks in submitCarInfo.
        switch (view.getId()) {
            case R.id.tv_site_num:
                showSiteNumDialog();
                break;
            case R.id.tv_oil_type:
                showOilTypeDialog();
                break;
            case R.id.iv_driver_license_face:
                selectPicClick(REQUEST_IMG_DRIVER_LICENSE_FACE);
                break;
            case R.id.iv_driver_license_back:
                selectPicClick(REQUEST_IMG_DRIVER_LICENSE_BACK);
                break;
            case R.id.iv_car_face:
                selectPicClick(REQUEST_IMG_CAR_FACE);
                break;
            case R.id.iv_car_control:
                selectPicClick(REQUEST_IMG_CAR_BACK);
                break;
            case R.id.pro_2:
                GoloIntentManager.startWebView(this, "共享车辆服务协议", "http://carrental.example/agreement.html");
                break;
            case R.id.btn_consummate_submit:
                submitCarInfo();//提交完善车辆信息
                break;
        }
    }

    /**
     * 查询arr中与matchStr相匹配的文本
     *
     * @param matchStr 要匹配的文本
     * @param arr 待查询的文本
     * @return 返回匹配文本的位置, 默认-1
     */
    private int selectItem(String matchStr, CharSequence... arr) {
        // Linear scan that returns the first index whose text equals matchStr. It returns -1 for
        // an empty matchStr, an empty array or no match; e.g. "95" in {"92","93","95","97"} gives
        // 2.
        int indexCheck = -1;

        if (StringUtils.isEmpty(matchStr))
            return indexCheck;

        if (arr != null && arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {
                if (arr[i].toString().equals(matchStr)) {
                    indexCheck = i;
                    break;
                }
            }
        }

        return indexCheck;
    }
    /**
     * 座位数弹窗
     */
    private void showSiteNumDialog() {
        final String[] items = { "2", "3", "4", "5", "6", "7", "8", "9" };
        new MaterialDialog.Builder(this)
                .title("座位数")
                .items((CharSequence[])items)
                .itemsCallbackSingleChoice(
                        selectItem(String.valueOf(site_num), items),
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog,
                                                       View itemView,
                                                       int which,
                                                       CharSequence text) {
                                // Reads the item by index rather than from the text argument. The
                                // plain number is stored while the label gets the " 座" suffix, so
                                // the stored value stays numeric for upload.
                                mTv_site_num.setText(items[which] + " 座");
                                site_num = items[which];
                                return false;
                            }
                        }).show();
    }

    private void showOilTypeDialog() {
        final String[] items = { "92", "93", "95", "97" };
        new MaterialDialog.Builder(this)
                .title("汽油型号")
                .items((CharSequence[])items)
                .itemsCallbackSingleChoice(
                        selectItem(String.valueOf(oil_type), items),
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog,
                                                       View itemView,
                                                       int which,
                                                       CharSequence text) {
                                mTv_oil_type.setText(items[which] + " #");
                                oil_type = items[which];
                                return false;
                            }
                        }).show();
    }

    /**
     * 选择照片
     *
     * @param requestCode 请求码
     */
    public void selectPicClick(int requestCode) {
        Bundle bundle = new Bundle();
        // Asks the picker for at most one picture. The result comes back to onActivityResult under
        // the given request code.
        bundle.putInt("getPicType", 1);
        bundle.putInt("maxNum", 1); // 最大图片选择数量
        showActivityForResult(SelectPicActivity.class, bundle, requestCode);
    }

    /**
     * 提交完善车辆信息请求
     */
    private void submitCarInfo() {
        // Checks run in a fixed order and only the first missing item is reported. With no photos
        // and no agreement, the user first sees the license-front message.
        if (img_path_driver_license_face == null) {
            showToast("请先上传行车证主页照片");
        } else if (img_path_driver_license_back == null) {
            showToast("请先上传行车证副页照片");
        } else if (img_path_car_face == null) {
            showToast("请先上传车辆正前方照片");
        } else if (img_path_car_back == null) {
            showToast("请先上传车辆内饰照片");
        } else if (!mCheck_box.isChecked()){
            showToast("请先阅读并同意示例服务协议");
        } else {
            // Nothing is sent and no message is shown if the car info or the logic object is
            // missing. The progress dialog shown here is dismissed when any CarShareLogic message
            // arrives in onMessageReceive.
            if (mRentCarInfo != null && mCarShareLogic != null) {
                showProgressDialog(R.string.loading);
                Map<String, String> param = new ArrayMap<>();
                param.put("carId",mRentCarInfo.getCar_id());
                param.put("carSeat",site_num);// 座位数
                param.put("carOilType",oil_type);// 车的油型
                param.put("carEmission",mRentCarInfo.getCar_emission());// 车排量
                // Each path becomes a File under the field name used for the upload. The null
                // checks above ensure every path is set before new File is called.
                Map<String, File> fileParam = new ArrayMap<>();
                fileParam.put("drivingLicense1",new File(img_path_driver_license_face));// 行车证正面
                fileParam.put("drivingLicense2",new File(img_path_driver_license_back));// 行车证反面
                fileParam.put("carSurface",new File(img_path_car_face));// 车辆正前方
                fileParam.put("carInterior",new File(img_path_car_back));
                mCarShareLogic.upDateCarInfo(param, fileParam);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMG_DRIVER_LICENSE_FACE:
                //得到行车证主页照片
                if (resultCode == RESULT_OK && data != null) {
                    ImgThumbBean imgThumbBean = (ImgThumbBean) data.getSerializableExtra("imgPath");
                    L.e("tester", "获取行车证正面照片 == " + imgThumbBean.toString());
                    // The thumbnail path is what gets uploaded, while the full image from getImg
                    // is what the slot displays, with the upload placeholder used while loading
                    // and on error. A cancelled pick or missing data leaves the earlier path and
                    // image untouched.
                    img_path_driver_license_face = imgThumbBean.getImgthumb();//获取图片的缩略图路径
                    ImageLoader.getInstance().loadImg(imgThumbBean.getImg(),
                            mIv_driver_license_face,
                            R.drawable.bg_upload_carimg,
                            R.drawable.bg_upload_carimg,
                            this);
                }
                break;
            case REQUEST_IMG_DRIVER_LICENSE_BACK:
                //得到行车证副页照片
                if (resultCode == RESULT_OK && data != null) {
                    ImgThumbBean imgThumbBean = (ImgThumbBean) data.getSerializableExtra("imgPath");
                    L.e("tester", "获取行车证背面照片 == " + imgThumbBean.toString());
                    img_path_driver_license_back = imgThumbBean.getImgthumb();//获取图片的缩略图路径
                    ImageLoader.getInstance().loadImg(imgThumbBean.getImg(),
                            mIv_driver_license_back,
                            R.drawable.bg_upload_carimg,
                            R.drawable.bg_upload_carimg,
                            this);
                }
                break;
            case REQUEST_IMG_CAR_FACE:
                //得到车辆正前方照片
                if (resultCode == RESULT_OK && data != null) {
                    ImgThumbBean imgThumbBean = (ImgThumbBean) data.getSerializableExtra("imgPath");
                    L.e("tester", "获取车辆正前方照片 == " + imgThumbBean.toString());
                    img_path_car_face = imgThumbBean.getImgthumb();//获取图片的缩略图路径
                    ImageLoader.getInstance().loadImg(imgThumbBean.getImg(),
                            mIv_car_face,
                            R.drawable.bg_upload_carimg,
                            R.drawable.bg_upload_carimg,
                            this);
                }
                break;
            case REQUEST_IMG_CAR_BACK:
                //得到车内饰照片
                if (resultCode == RESULT_OK && data != null) {
                    ImgThumbBean imgThumbBean = (ImgThumbBean) data.getSerializableExtra("imgPath");
                    L.e("tester", "获取车辆内饰照片 == " + imgThumbBean.toString());
                    img_path_car_back = imgThumbBean.getImgthumb();//获取图片的缩略图路径
                    ImageLoader.getInstance().loadImg(imgThumbBean.getImg(),
                            mIv_car_control,
                            R.drawable.bg_upload_carimg,
                            R.drawable.bg_upload_carimg,
                            this);
                }
                break;
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... object) {
        super.onMessageReceive(sender, eventID, object);
        // Any CarShareLogic message ends the progress dialog before the event id is checked.
        if (sender instanceof CarShareLogic) {
            dismissProgressDialog();
            // The first argument is a numeric string result code, with 0 meaning success. The
            // second is a message shown either way, and only success closes the page.
            int code = Integer.valueOf((String) object[0]);
            switch (eventID) {
                case 8:
                    if (code == 0) {
                        showToast(object[1].toString());
                        finishActivity();
                    } else {
                        showToast(object[1].toString());
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call in onCreate, so the logic object stops calling back into
        // this finished activity.
        if (mCarShareLogic != null) {
            mCarShareLogic.removeListener(this);
        }
    }
}
