/*
 * An expandable list adapter over a replaceable list of CarSeries brands, each with child series
 * in its subList. Both levels render a single text row showing carSeriesName in a platform layout.
 * getPositionForSection lets an index bar jump to a brand by its initial. Ids are plain positions
 * and hasStableIds is false, so every update rebinds the views.
 */
package com.velneria.activity.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;

import java.util.List;

/**
 * Brands (groups, sorted by the pinyin initial in sortKey) and their series (children, the
 * brand's subList) for CarBrandActivity.
 */
public class VehicleCarBrandAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    /**
     * This list may be null; getGroupCount then reports zero groups.
     */
    private List<CarSeries> brands;

    public VehicleCarBrandAdapter(Context context, List<CarSeries> brands) {
        this.inflater = LayoutInflater.from(context);
        this.brands = brands;
    }

    public void update(List<CarSeries> brands) {
        this.brands = brands;
        // The list is replaced by reference rather than copied, then the view is told to redraw.
        notifyDataSetChanged();
    }

    /** Position of the first brand whose initial is section, or -1 when there is none. */
    public int getPositionForSection(char section) {
        // A linear scan that returns the first match in list order; for example, sortKeys A, A, B
        // with section 'B' give 2.
        for (int i = 0; i < getGroupCount(); i++) {
            if (brands.get(i).sortKey == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getGroupCount() {
        return brands == null ? 0 : brands.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A brand with a null subList counts as having zero series, so expanding it shows no rows.
        List<CarSeries> subList = brands.get(groupPosition).subList;
        return subList == null ? 0 : subList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return brands.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null guard here, because the list only asks for children when
        // getChildrenCount is above zero.
        return brands.get(groupPosition).subList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_expandable_list_item_1, convertView, parent, brands.get(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_list_item_1, convertView, parent, (CarSeries) getChild(groupPosition, childPosition));
    }

    private View row(int layout, View convertView, ViewGroup parent, CarSeries series) {
        // Both platform layouts contain android.R.id.text1, so the same code fills a group row or
        // a child row.
        View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(series.carSeriesName);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
