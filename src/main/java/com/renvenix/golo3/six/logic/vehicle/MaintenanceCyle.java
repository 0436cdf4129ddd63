/*
 * Models the maintenance cycle list as a two-level expandable tree: each group is a level-0 item
 * of type 0, and each SublistBean is a row of type 1. As with the other expandable beans, sublist
 * holds the parsed items. They show as children only after they are added with addSubItem.
 */
package com.renvenix.golo3.six.logic.vehicle;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 保养周期: a group of maintenance items (level 0 of the cycle list) with, for each item, the
 * mileage (km) after which it is due again (level 1).
 */
public class MaintenanceCyle extends AbstractExpandableItem<MaintenanceCyle.SublistBean> implements MultiItemEntity {
    private String type_name;
    private List<SublistBean> sublist;

    public String getType_name() { return type_name; }
    public void setType_name(String type_name) { this.type_name = type_name; }
    public List<SublistBean> getSublist() { return sublist; }
    public void setSublist(List<SublistBean> sublist) { this.sublist = sublist; }

    @Override
    public int getItemType() { return 0; }

    @Override
    public int getLevel() { return 0; }

    /**
     * A leaf row with a type but no level, so it cannot expand. mileage is text: "5000" means the
     * item is due again after 5000 km.
     */
    public static class SublistBean implements MultiItemEntity {
        private String id, item_name, mileage;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getItem_name() { return item_name; }
        public void setItem_name(String item_name) { this.item_name = item_name; }
        public String getMileage() { return mileage; }
        public void setMileage(String mileage) { this.mileage = mileage; }

        @Override
        public int getItemType() { return 1; }
    }
}
