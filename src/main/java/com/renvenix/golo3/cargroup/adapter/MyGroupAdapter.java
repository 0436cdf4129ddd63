package com.renvenix.golo3.cargroup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.six.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's car groups. Type 0 only lists them, type 1 lets several be checked
 * (GroupEntity.checked), type 2 lets one be picked (getgroupEntity). The second line (the group's
 * description) can be hidden.
 */
public class MyGroupAdapter extends BaseAdapter {
    private final Context context;
    private List<GroupEntity> data;
    private int type;
    private boolean showMsgType = true;
    private GroupEntity groupEntity;

    public MyGroupAdapter(Context context, List<GroupEntity> data) {
        this.context = context;
        setData(data);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShowMsgType(boolean showMsgType) {
        this.showMsgType = showMsgType;
    }

    public void setData(List<GroupEntity> data) {
        this.data = data == null ? new ArrayList<GroupEntity>() : data;
    }

    public void setgroupEntity(GroupEntity groupEntity) {
        this.groupEntity = groupEntity;
        notifyDataSetChanged();
    }

    public GroupEntity getgroupEntity() {
        return groupEntity;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.my_cargroup_item, parent, false);
        final GroupEntity group = data.get(position);
        ((TextView) view.findViewById(R.id.group_name)).setText(group.getGroup_name());
        TextView des = (TextView) view.findViewById(R.id.group_des);
        des.setText(group.getDes());
        des.setVisibility(showMsgType ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().loadImg(group.getGroup_url(), (ImageView) view.findViewById(R.id.group_head),
                R.drawable.golo_user_default_image, R.drawable.golo_user_default_image, context);
        final CheckBox check = (CheckBox) view.findViewById(R.id.group_check);
        check.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        check.setChecked(type == 1 ? group.getChecked() : group == groupEntity);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    group.setChecked(check.isChecked());
                } else {
                    setgroupEntity(group);
                }
            }
        });
        return view;
    }
}
