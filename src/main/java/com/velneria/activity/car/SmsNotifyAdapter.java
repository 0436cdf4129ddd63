/*
 * Binds each notification item to a row with a toggle, a name and, for items that have an
 * emergency contact list, a set of contact rows. A toggle change and a tap on the row both forward
 * the item to the presenter's setSmsData. Tapping a contact row starts
 * UpdateEmergencyContactActivity for a result, through the hosting activity, passing the item and
 * the contact's index.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bht.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.presenter.vehicle.SmsNotifyContract;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmsNotifyAdapter extends MyRecyclerViewAdapter<SmsNotifyEntitiy, BaseViewHolder> {

    SmsNotifyContract.Presenter presenter;
    BaseActivity baseActivity;

    public SmsNotifyAdapter(BaseActivity baseActivity, SmsNotifyContract.Presenter smsPresenter, List<SmsNotifyEntitiy> datas) {
        super(R.layout.six_vehicle_notify_item1, datas);
        presenter = smsPresenter;
        this.baseActivity = baseActivity;

    }


    @Override
    protected void convert(BaseViewHolder helper, final SmsNotifyEntitiy item) {
        super.convert(helper, item);
        if (item != null) {
            helper.setText(R.id.item_name, item.remark);
            helper.setTextColor(R.id.item_name, ContextCompat.getColor(baseActivity, R.color
                    .six_black));
            // The old listener is cleared before setChecked, so setting a recycled view's state
            // does not call setSmsData for this item.
            helper.setOnCheckedChangeListener(R.id.check, null);
            helper.setChecked(R.id.check, item.show == 1);
            helper.setOnCheckedChangeListener(R.id.check, new CompoundButton
                    .OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenter.setSmsData(item);
                }
            });
            helper.setOnClickListener(R.id.item_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.setSmsData(item);
                }
            });

            // A null contact list hides the contacts section entirely.
            if (item.emergency_contact == null) {
                helper.setVisible(R.id.contacts, false);
            } else {
                helper.setVisible(R.id.contacts, true);
                LinearLayout viewGroup = (LinearLayout) helper.getView(R.id.items);
                // A recycled row still holds contact views from its previous item, so they are
                // cleared before the rows are rebuilt.
                viewGroup.removeAllViews();
                final List<BaseView> baseViews = new ArrayList<>();
                // item_id 1 gets one contact row and 100 gets three. Any other id leaves the
                // section visible but empty and does not change the tip text.
                if (item.item_id == 1) {
                    helper.setText(R.id.tishi, R.string.impact_tishi);
                    baseViews.add(new BaseView(baseActivity).title(R.string.sms_contact).content
                            (item.getContact(0)));
                } else if (item.item_id == 100) {
                    helper.setText(R.id.tishi, R.string.tire_tishi);
                    // A missing contact shows as empty text, because getContact returns "" past
                    // the end of the list.
                    baseViews.add(new BaseView(baseActivity).title(R.string.emergency_contact1)
                            .content(item.getContact(0)));
                    baseViews.add(new BaseView(baseActivity).title(R.string.emergency_contact2)
                            .content(item.getContact(1)));
                    baseViews.add(new BaseView(baseActivity).title(R.string.emergency_contact3)
                            .content(item.getContact(2)));
                }
                BaseViewUtils.addItems(baseActivity, baseViews, viewGroup, new BaseViewUtils
                        .onItemClick() {
                    @Override
                    public void click(int position, View view) {
                        BaseView baseView = baseViews.get(position);
                        TextView contentView = (TextView) baseView.getContentView();
                        Intent intent = new Intent(baseActivity,
                                UpdateEmergencyContactActivity.class);
                        intent.putExtra("data", item);
                        // The position is the index into emergency_contact, and request code 100
                        // lets the host activity identify the reply.
                        intent.putExtra("position_contact", position);
                        baseActivity.startActivityForResult(intent, 100);
                    }
                });

            }
        }


    }


}
