/*
 * Drives an expandable two-level list of maintenance cycles. Level-0 rows show a category name and
 * toggle their sub-items open or closed on tap. Level-1 rows show an item name and its mileage.
 * The constructor maps each row type to its own layout, and convert chooses the binding by the
 * holder's view type.
 */
package com.velneria.activity.maintenance;

import android.view.View;

import com.android.bht.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.six.logic.vehicle.MaintenanceCyle;

import java.util.List;

public class MaintenCycleAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public MaintenCycleAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.six_mainten_item_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.six_mainten_item_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // Type-0 items must be MaintenanceCyle and type-1 items SublistBean, or the casts throw
        // ClassCastException.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final MaintenanceCyle lv0 = (MaintenanceCyle) item;
                holder.setText(R.id.item_name, lv0.getType_name());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than at bind time, because
                        // expanding or collapsing earlier rows shifts it.
                        int pos = holder.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final MaintenanceCyle.SublistBean lv1 = (MaintenanceCyle.SublistBean) item;
                holder.setText(R.id.item_name, lv1.getItem_name());
                holder.setText(R.id.mileage, lv1.getMileage() + "km");
                // Registers mileage as a child click view, so a child-click listener set on the
                // adapter receives taps on it.
                holder.addOnClickListener(R.id.mileage);
                break;
        }
    }
}
