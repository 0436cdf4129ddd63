/*
 * Gathers a name, an ID card number and a phone number, then passes them on to
 * UploadIDCardActivity. Each EditText has a focus listener that swaps its container's background,
 * plus a text watcher. Both recompute one of three non-empty flags and call refeshNextBtnState,
 * which makes the next button clickable at full opacity only when all three flags are set. On tap
 * the trimmed phone number is checked first, then the ID number; the three values are forwarded as
 * intent extras only when both checks pass.
 */
package com.velneria.activity.rentcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.bht.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.ifoer.util.StringUtils;

/**
 * 身份证认证页面-1
 */
public class IDCardCertificationActivity extends BaseActivity {

    private LinearLayout mLl_my_name;//我的名字,有焦点时背景样式改变
    private LinearLayout mLl_my_id_card_number;//我的身份证号码,有焦点时样式改变
    private EditText mEt_my_name;
    private EditText mEt_my_id_card_number;
    private LinearLayout mLl_my_phone_number;//我的手机号码
    private EditText mEt_my_phone_number;
    private Button mBtn_next;
    /**
     * One flag per field, true when that field's text is non-empty. They start false and change
     * only through the focus and text listeners, so refeshNextBtnState combines the latest state
     * of all three fields.
     */
    private boolean ifMyNameNotEmpty = false;
    private boolean ifMyIDCardNotEmpty = false;
    private boolean ifMyPhoneNotEmpty = false;
    private String idcardName;
    private String idcardNumber;
    private String phoneNumber;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, R.string.authentication, R.layout.activity_id_card_certification);
        bindViews();
    }
    /**
     * Looks up the views and wires the listeners; called from onCreate after initView has supplied
     * the layout.
     */
    private void bindViews() {
        mLl_my_name = (LinearLayout) findViewById(R.id.ll_my_name);
        mLl_my_id_card_number = (LinearLayout) findViewById(R.id.ll_my_id_card_number);
        mEt_my_name = (EditText) findViewById(R.id.et_my_name);
        mEt_my_id_card_number = (EditText) findViewById(R.id.et_my_id_card_number);
        mLl_my_phone_number = (LinearLayout) findViewById(R.id.ll_my_phone_number);
        mEt_my_phone_number = (EditText) findViewById(R.id.et_my_phone_number);
        mBtn_next = (Button) findViewById(R.id.btn_next);
        mBtn_next.setOnClickListener(this);

        //我的名字EditText焦点变化时我的名字背景样式变化
        mEt_my_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){

                    mLl_my_name.setBackground(getResources().getDrawable(R.drawable.id_card_edittext_shape));
                }else {
                    mLl_my_name.setBackground(getResources().getDrawable(R.drawable.id_card_edittext_nofocus_shape));
                }
                // Tests the raw text, so a field holding only spaces counts as filled. The trimmed
                // value is checked by the format validators on tap instead.
                if (!mEt_my_name.getText().toString().isEmpty()){
                    ifMyNameNotEmpty = true;
                }else {
                    ifMyNameNotEmpty = false;
                }
                refeshNextBtnState();
            }
        });
        //身份证号码EditText焦点变化时我的身份证号码背景样式变化
        mEt_my_id_card_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    mLl_my_id_card_number.setBackground(getResources().getDrawable(R.drawable.id_card_edittext_shape));
                } else {
                    mLl_my_id_card_number.setBackground(getResources().getDrawable(R.drawable.id_card_edittext_nofocus_shape));
                }
                if (!mEt_my_id_card_number.getText().toString().isEmpty()){
                    ifMyIDCardNotEmpty = true;
                }else {
                    ifMyIDCardNotEmpty = false;
                }
                refeshNextBtnState();
            }
        });
        //手机号码EditText焦点变化时我的手机号码背景样式变化
        mEt_my_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    mLl_my_phone_number.setBackground(getResources().getDrawable(R.drawable.id_card_edittext_shape));
                }else {
                    mLl_my_phone_number.setBackground(getResources().getDrawable(R.drawable.id_card_edittext_nofocus_shape));
                }
                if (!mEt_my_phone_number.getText().toString().isEmpty()){
                    ifMyPhoneNotEmpty = true;
                }else {
                    ifMyPhoneNotEmpty = false;
                }
                refeshNextBtnState();
            }
        });

        // Updates the flag on every keystroke, so the button state follows typing without waiting
        // for a focus change. Only onTextChanged does work; the other two callbacks stay empty.
        mEt_my_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!mEt_my_name.getText().toString().isEmpty()){
                    ifMyNameNotEmpty = true;
                }else {
                    ifMyNameNotEmpty = false;
                }
                refeshNextBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEt_my_id_card_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!mEt_my_id_card_number.getText().toString().isEmpty()){
                    ifMyIDCardNotEmpty = true;
                }else {
                    ifMyIDCardNotEmpty = false;
                }
                refeshNextBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEt_my_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!mEt_my_phone_number.getText().toString().isEmpty()){
                    ifMyPhoneNotEmpty = true;
                }else {
                    ifMyPhoneNotEmpty = false;
                }
                refeshNextBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * All three flags must be true. For example, name and ID filled but phone empty leaves the
     * button unclickable at alpha 0.5. The alpha gives the visual cue while setClickable stops the
     * taps.
     */
    private void refeshNextBtnState() {
        if (ifMyNameNotEmpty && ifMyIDCardNotEmpty && ifMyPhoneNotEmpty){
            mBtn_next.setClickable(true);
            mBtn_next.setAlpha((float) 1.0);
        }else {
            mBtn_next.setClickable(false);
            mBtn_next.setAlpha((float) 0.5);
        }
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_next:
                // Values are trimmed before validation and before being passed on, so surrounding
                // spaces never reach the next page.
                idcardName = mEt_my_name.getText().toString().trim();
                idcardNumber = mEt_my_id_card_number.getText().toString().trim();
                phoneNumber = mEt_my_phone_number.getText().toString().trim();
                // The phone format is checked before the ID number, so when both are wrong only
                // the phone message shows.
                if (!StringUtils.isMobileNO(phoneNumber)){
                    showToast("手机号码格式有问题");
                }else if (StringUtils.isIDCard(idcardNumber)){
                    // Forwards the trimmed values under the keys idcardName, idcardNumber and
                    // phoneNumber, which the receiving page has to read with the same keys.
                    Intent intent = new Intent(IDCardCertificationActivity.this, UploadIDCardActivity.class);
                    intent.putExtra("idcardName",idcardName);
                    intent.putExtra("idcardNumber",idcardNumber);
                    intent.putExtra("phoneNumber",phoneNumber);
                    showActivity(intent);
                }else {
                    showToast(getString(R.string.please_enter_the_correct_id_number));
                }
                break;
        }
    }

}
