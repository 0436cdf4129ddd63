/*
 * Binds each BusinessInfo to an item_near_shoplist row. It loads the shop's company face image
 * center-cropped into iv_shop_head, using default_show_img as both placeholder and error image. It
 * then fills the name, signature and address text fields.
 */
package com.velneria.activity.mine;

import android.content.Context;
import android.widget.ImageView;

import com.android.bht.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

public class NearShopListAdapter extends MyRecyclerViewAdapter<BusinessInfo,BaseViewHolder>
{
	public Context mContext;

	public NearShopListAdapter(Context context, List<BusinessInfo> datas)
	{
		// The list given to super is the same instance the activity appends to, so new pages show
		// up after setNewData.
		super(R.layout.item_near_shoplist, datas);
		this.mContext = context;
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, BusinessInfo businessInfo)
	{
		super.convert(baseViewHolder,businessInfo);
		ImageLoader.getInstance().loadImgForCenterCrop(businessInfo.getCompany_face(),
				(ImageView) baseViewHolder.getView(R.id.iv_shop_head),
				R.drawable.default_show_img, R.drawable.default_show_img, mContext);

		baseViewHolder.setText(R.id.txt_shop_name,businessInfo.getPub_name());
		baseViewHolder.setText(R.id.txt_shop_signature,businessInfo.getSignature());
		baseViewHolder.setText(R.id.txt_shop_address,businessInfo.getAddress());
	}
}
