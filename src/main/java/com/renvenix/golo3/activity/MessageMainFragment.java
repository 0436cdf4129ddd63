package com.renvenix.golo3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.databinding.AamsgListHeadHistoryBinding;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.message.MessageTool;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;

/**
 * The message tab: on top the helper's notices in seven rows (by item_id: reports, trips, alarms,
 * fence, fuel saving, fines, traffic violations), below every other conversation, newest first,
 * with unread counts. A notification's extras (room_id, room_type, item_id) open that chat.
 */
public class MessageMainFragment extends BaseFragment {
    public static boolean isCreate = false;

    /** The item ids of each head row; row ROW_ALARM takes every other helper notice. */
    private static final int[][] ROW_ITEM_IDS = { { 6, 120 }, { 33, 34, 107 }, {}, { 31, 32 }, { 35 }, { 36 }, { 37 } };
    private static final int ROW_ALARM = 2;
    private static final int[] ROW_TITLES = { R.string.msg_row_ait, R.string.msg_row_trip, R.string.msg_row_alarm,
            R.string.electronic_fence, R.string.msg_row_fuel_efficient, R.string.msg_row_fines_payment,
            R.string.msg_row_llegal_inquiry };
    private static final int[] ROW_ICONS = { R.drawable.basic_detection, R.drawable.driving, R.drawable.car_sos,
            R.drawable.electronic_fence, R.drawable.maintain_manager, R.drawable.traffic_manager, R.drawable.navi_dog };

    private AamsgListHeadHistoryBinding head;
    private View[] rows;
    private TextView[] rowNumbers, rowTimes, rowTexts;
    private final List<ChatMessage> conversations = new ArrayList<ChatMessage>();
    private final List<Integer> unread = new ArrayList<Integer>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    private final MessageDealHandlerCustom handler = new MessageDealHandlerCustom() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_CHANGED) {
                refresh();
            }
        }
    };

    /** The head row of a helper notice by its item_id. */
    public static int getItemRow(String item_id) {
        int itemId = -1;
        try {
            itemId = Integer.parseInt(item_id);
        } catch (NumberFormatException e) {
            // no item id: an alarm notice
        }
        for (int row = 0; row < ROW_ITEM_IDS.length; row++) {
            for (int id : ROW_ITEM_IDS[row]) {
                if (id == itemId) {
                    return row;
                }
            }
        }
        return ROW_ALARM;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isCreate = true;
        ListView listView = new ListView(getActivity());
        listView.setBackgroundResource(R.color.six_bg);
        head = AamsgListHeadHistoryBinding.inflate(inflater, listView, false);
        rows = new View[] { head.itemAit, head.itemTrip, head.itemAlarm, head.itemEfence, head.itemFuelEfficient,
                head.itemFinesPayment, head.itemLlegalInquiry };
        rowNumbers = new TextView[] { head.itemNumberAit, head.itemNumberTrip, head.itemNumberAlarm,
                head.itemNumberEfence, head.itemNumberFuelEfficient, head.itemNumberFinesPayment,
                head.itemNumberLlegalInquiry };
        rowTimes = new TextView[] { head.itemTimeAit, head.itemTimeTrip, head.itemTimeAlarm, head.itemTimeEfence,
                head.itemTimeFuelEfficient, head.itemTimeFinesPayment, head.itemTimeLlegalInquiry };
        rowTexts = new TextView[] { head.itemTextAit, head.itemTextTrip, head.itemTextAlarm, head.itemTextEfence,
                head.itemTextFuelEfficient, head.itemTextFinesPayment, head.itemTextLlegalInquiry };
        ImageView[] rowHeads = { head.itemHeadImageAit, head.itemHeadImageTrip, head.itemHeadImageAlarm,
                head.itemHeadImageEfence, head.itemHeadImageFuelEfficient, head.itemHeadImageFinesPayment,
                head.itemHeadImageLlegalInquiry };
        for (int i = 0; i < rows.length; i++) {
            final int row = i;
            rowHeads[i].setImageResource(ROW_ICONS[i]);
            rows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRoom(MessageParameters.LITTLE_HELP_MSG, MessageParameters.Type.single.name(), row);
                }
            });
        }
        listView.addHeaderView(head.getRoot());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof ChatMessage) {
                    ChatMessage msg = (ChatMessage) item;
                    openRoom(msg.getRoomId(), msg.getRoomType(), -1);
                }
            }
        });
        Bundle args = getArguments();
        if (args != null && !StringUtils.isEmpty(args.getString("room_id"))) {
            String roomId = args.getString("room_id");
            int row = -1;
            if (MessageParameters.LITTLE_HELP_MSG.equals(roomId)) {
                row = getItemRow(args.getString("item_id"));
            }
            openRoom(roomId, args.getString("room_type"), row);
            args.remove("room_id");
        }
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageListenerProvider.addMessageHandler(handler);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageListenerProvider.removeMessageHandler(handler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreate = false;
    }

    private void openRoom(String roomId, String roomType, int row) {
        MessageParameters.Type type = MessageParameters.Type.group.name().equals(roomType)
                ? MessageParameters.Type.group : MessageParameters.Type.single;
        String name = row >= 0 ? getString(ROW_TITLES[row]) : MessageTool.getRoomName(getActivity(), roomId, roomType);
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        intent.putExtra("ChatRoom", new ChatRoom(roomId, name, type));
        intent.putExtra("Roles", type == MessageParameters.Type.group ? MessageContent.ROSTER_CAR_GROUP
                : MessageContent.ROSTER_STRANGER);
        intent.putExtra("Conversation", "Conversation");
        intent.putExtra("item_row", row);
        startActivity(intent);
    }

    /** Reloads the helper rows and the conversations with their unread counts. */
    private void refresh() {
        DaoMaster dao = DaoMaster.getInstance();
        if (dao == null || head == null) {
            return;
        }
        ChatMessage[] last = new ChatMessage[rows.length];
        int[] counts = new int[rows.length];
        List<ChatMessage> helper = MessageContent.getMessages(MessageParameters.LITTLE_HELP_MSG);
        synchronized (helper) {
            for (ChatMessage msg : helper) {
                int row = getItemRow(msg.getItemId());
                last[row] = msg;
                counts[row] += msg.isRead() ? 0 : 1;
            }
        }
        for (int i = 0; i < rows.length; i++) {
            rowNumbers[i].setVisibility(counts[i] > 0 ? View.VISIBLE : View.GONE);
            rowNumbers[i].setText(String.valueOf(counts[i]));
            rowTimes[i].setText(last[i] == null ? "" : MessageTool.getShowTime(last[i].getTime()));
            rowTexts[i].setText(last[i] == null ? "" : MessageTool.getShowText(getActivity(), last[i]));
        }
        conversations.clear();
        unread.clear();
        for (ChatMessage msg : dao.getSession().getMessageDao().queryConversations()) {
            if (!MessageParameters.LITTLE_HELP_MSG.equals(msg.getRoomId())) {
                conversations.add(msg);
                unread.add(dao.getSession().getMessageDao().getUnReadCount(msg.getRoomId()));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getActivity()).inflate(R.layout.aamsg_conversation_item, parent, false);
            ChatMessage msg = conversations.get(position);
            int count = unread.get(position);
            TextView number = (TextView) view.findViewById(R.id.conversation_number);
            number.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            number.setText(String.valueOf(count));
            ((TextView) view.findViewById(R.id.conversation_name)).setText(
                    MessageTool.getRoomName(getActivity(), msg.getRoomId(), msg.getRoomType()));
            ((TextView) view.findViewById(R.id.conversation_time)).setText(MessageTool.getShowTime(msg.getTime()));
            ((TextView) view.findViewById(R.id.conversation_text)).setText(MessageTool.getShowText(getActivity(), msg));
            return view;
        }
    }
}
