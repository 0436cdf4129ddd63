/*
 * Models one notification setting group for an expandable multi-type list: the group is item type
 * 0 at level 0, and its sub-entries are item type 1. setTypeId must come before setItems, because
 * setItems copies the current typeId into each sub-entry's parent_id as it adds it.
 */
package com.velneria.activity.car;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;

// 接收信息设置
public class CarNotifySettingEntity extends AbstractExpandableItem<CarNotifySettingEntity.CarNotifySettingSubEntity> implements MultiItemEntity {

    public List<CarNotifySettingSubEntity> items;
    public String typeName;
    public String typeId;
    public String updateTypeId;

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * typeId must not be null, because equals is called on it; any id other than "2" or "3" is
     * sent unchanged.
     */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
        updateTypeId = typeId;
        // 类型 2 和 3 更新时互换
        if (typeId.equals("2")) {
            updateTypeId = "3";
        } else if (typeId.equals("3")) {
            updateTypeId = "2";
        }
    }

    public void setItems(List<CarNotifySettingSubEntity> items) {
        this.items = items;
        // A null list is stored as is and adds no sub-items.
        if (items != null) {
            for (CarNotifySettingSubEntity itemSub : items) {
                itemSub.parent_id = typeId;
                this.addSubItem(itemSub);
            }
        }
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public static class CarNotifySettingSubEntity implements MultiItemEntity {

        public String parent_id;
        public String remark;
        public int item_id;
        public String value;

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Empty gives 0; with "|" only the first part is parsed, so "30|60" gives 30.0; other
         * unparsable text without "|" gives 1.
         */
        public double getValue() {
            if (StringUtils.isEmpty(value)) {
                return 0;
            } else if (value.contains("|")) {
                return Double.parseDouble(value.split("\\|")[0]);
            } else {
                try {
                    return Double.parseDouble(value);
                } catch (Exception e) {
                    return 1;
                }
            }
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }

}
