/*
 * Shows one shop's details through the ShopContract/ShopPresenter pair. onCreate wires the three
 * buttons and asks the presenter for the shop in the "shopID" extra. The presenter answers through
 * refreshShopInfo, whose result is kept in shop for the call button. Navigation and unbinding are
 * handed to the presenter, which is released in onDestroy.
 */
package com.velneria.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.presenter.shop.ShopContract;
import com.velneria.presenter.shop.ShopPresenter;

/**
 * 商家详情 of the shop in extra "shopID": logo, name, signature, address and phone, with
 * navigation to it and a call. Opened for the car's own shop it also offers unbinding; opened from
 * the nearby list (extra "eventType" 1) it does not.
 */
public class ShopInformationActivity extends BaseActivity implements ShopContract.View {
    private ShopContract.Presenter presenter;
    private View body;
    /**
     * Null until refreshShopInfo receives a shop, and set back to null if it later receives null.
     */
    private BusinessInfo shop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        body = inflater.inflate(R.layout.wd_activity_shop_info, null);
        initView(R.drawable.six_back, R.string.wd_shop_info, body);
        body.findViewById(R.id.shop_navi).setOnClickListener(this);
        body.findViewById(R.id.shop_call).setOnClickListener(this);
        View unbind = body.findViewById(R.id.shop_unbind);
        unbind.setOnClickListener(this);
        // Only eventType 1 hides unbinding. A missing extra defaults to 0 and leaves it visible.
        unbind.setVisibility(getIntent().getIntExtra("eventType", 0) == 1 ? View.GONE : View.VISIBLE);
        presenter = new ShopPresenter(this);
        presenter.getShopInformation(getIntent().getStringExtra("shopID"));
    }

    @Override
    public void refreshShopInfo(BusinessInfo businessInfo) {
        // Assigned before the null check, so a null result also clears a shop shown earlier, and
        // the call button then does nothing.
        shop = businessInfo;
        if (businessInfo == null) {
            return;
        }
        ImageLoader.getInstance().loadImgForCenterCrop(businessInfo.getCompany_face(), (ImageView) body.findViewById(R.id.shop_logo),
                R.drawable.default_show_img, R.drawable.default_show_img, this);
        ((TextView) body.findViewById(R.id.shop_name)).setText(businessInfo.getPub_name());
        ((TextView) body.findViewById(R.id.shop_signature)).setText(businessInfo.getSignature());
        ((TextView) body.findViewById(R.id.shop_address)).setText(businessInfo.getAddress());
        ((TextView) body.findViewById(R.id.shop_phone)).setText(businessInfo.getPhone());
        // The call button hides when the shop has no phone. Before the first result it keeps its
        // layout visibility.
        body.findViewById(R.id.shop_call).setVisibility(StringUtils.isEmpty(businessInfo.getPhone()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.shop_navi:
                // No argument is passed, so the presenter navigates with the shop data it already
                // holds.
                presenter.navto();
                break;
            case R.id.shop_call:
                // Guards against a click that comes before the shop arrives. ACTION_DIAL opens the
                // dialer with the number filled in but does not place the call.
                if (shop != null) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shop.getPhone())));
                }
                break;
            case R.id.shop_unbind:
                presenter.unBindShop();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release whatever it holds once the view is gone.
        presenter.onDestory();
    }
}
