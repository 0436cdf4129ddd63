/*
 * Shows one chat room's messages in a list and lets the user send text with faces, and pictures,
 * to that room. onResume publishes the room id in currentRoomId and registers the handler with
 * MessageListenerProvider; onPause undoes both, so change events only reach the list while the
 * screen is in front. refresh rebuilds the shared messages list from MessageContent, filtered by
 * item_row, marks those messages read and redraws ChatAdapter. It runs on resume, on each
 * MESSAGE_CHANGED event, after a text send and in each send callback. The face pager posts
 * MSG_FACE and MSG_DELETE to the same handler, which edits the input at the cursor.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.business.im.message.task.SendMessageTask;
import com.renvenix.golo3.business.im.message.widget.ChatViewPager;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.message.MessageTool;
import com.renvenix.golo3.message.adapter.ChatPagerAdapter;
import com.renvenix.golo3.message.adapter.ChatPagerProvider;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.model.MessageObj;
import message.provider.FaceProvider;
import message.task.SendTask;

/**
 * A chat: the room's messages, and text (with faces) and pictures to send. Extras: "ChatRoom",
 * "Roles" (what the partner is to the user), "Conversation"; "item_row" shows only the helper
 * messages of that row of the message tab. The fixed rooms cannot be written to. Tapping a picture
 * shows it full size, tapping another's message shows the sender's details.
 */
public class MessageActivity extends BaseActivity {
    /**
     * Request code for the picture picker; onActivityResult acts only on results that carry it.
     */
    private static final int SELECT_PIC = 101;
    /** The room on screen (null when none), whose messages need no notification. */
    public static String currentRoomId;

    /**
     * Set once in onCreate from the "ChatRoom" extra, which finishes the activity when it is
     * missing; the later methods use it without a null check.
     */
    private ChatRoom room;
    /**
     * -1 when the extra is absent, which means no filter; any other value makes refresh keep only
     * the messages mapped to that row.
     */
    private int itemRow;
    private ListView listView;
    private EditText editText;
    private ChatViewPager facePager;
    /**
     * The filtered copy that the adapter and both click paths index into. Only refresh changes it,
     * clearing and refilling it in place, so positions match the list after each
     * notifyDataSetChanged.
     */
    private final List<ChatMessage> messages = new ArrayList<ChatMessage>();
    private final ChatAdapter adapter = new ChatAdapter();

    /**
     * One handler serves both sources: message events from MessageListenerProvider while resumed,
     * and taps in the face pager.
     */
    private final MessageDealHandlerCustom handler = new MessageDealHandlerCustom() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_CHANGED:
                    refresh();
                    break;
                case ChatPagerProvider.MSG_FACE:
                    Editable text = editText.getText();
                    // Inserts the face as a spannable at the cursor; getSelectionStart gives -1
                    // when there is no cursor, and max clamps that to the start of the text.
                    text.insert(Math.max(editText.getSelectionStart(), 0), FaceProvider.toSpannableString(
                            MessageActivity.this, (String) msg.obj, editText.getTextSize()));
                    break;
                case ChatPagerProvider.MSG_DELETE:
                    int end = editText.getSelectionStart();
                    if (end > 0) {
                        String before = editText.getText().toString().substring(0, end);
                        // A face is a six-character token: "[@", three digits and "]". When the
                        // text before the cursor ends with one, the whole token goes. For
                        // "hi[@012]" with the cursor at 8, the range 2..8 is deleted, leaving
                        // "hi". Otherwise one character goes. (?s) lets the dot match line breaks,
                        // so text with several lines still matches.
                        int start = before.matches("(?s).*\\[@[0-9]{3}]$") ? end - 6 : end - 1;
                        editText.getText().delete(start, end);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        room = (ChatRoom) getIntent().getSerializableExtra("ChatRoom");
        if (room == null) {
            finish();
            return;
        }
        itemRow = getIntent().getIntExtra("item_row", -1);
        // A room with no stored name gets one that MessageTool derives from its id and type.
        String name = StringUtils.isEmpty(room.getName())
                ? MessageTool.getRoomName(this, room.getId(), room.getType().name()) : room.getName();
        initView(R.drawable.six_back, name, R.layout.aamsg_chat);
        listView = (ListView) findViewById(R.id.chat_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each list row is one entry of messages, so the click position indexes it
                // directly.
                ChatMessage msg = messages.get(position);
                // Type 3 messages are the ones drawn as pictures; a tap on one opens the picture
                // viewer.
                if (msg.getType() == 3) {
                    showPicture(msg);
                } else if (msg.getFlag() == ChatMessage.FLAG_RECEIVE && !MessageContent.isPublicRoom(msg.getSender())) {
                    // the sender's details (own ones for the user)
                    GoloIntentManager.startUserInfo4Consultation(msg.getSender(), MessageTool.getRoomName(
                            MessageActivity.this, msg.getSender(), MessageParameters.Type.single.name()), null,
                            MessageActivity.this);
                }
            }
        });
        editText = (EditText) findViewById(R.id.chat_edit);
        facePager = (ChatViewPager) findViewById(R.id.chat_face_pager);
        // Public rooms lose the whole input bar, so nothing can be sent to them. The same check
        // keeps taps on their messages from opening a profile.
        if (MessageContent.isPublicRoom(room.getId())) {
            findViewById(R.id.chat_input_bar).setVisibility(View.GONE);
        }
        findViewById(R.id.chat_send).setOnClickListener(this);
        findViewById(R.id.chat_face).setOnClickListener(this);
        findViewById(R.id.chat_picture).setOnClickListener(this);
        editText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentRoomId = room.getId();
        // The handler is registered before the first refresh, so a change that arrives after the
        // refresh still triggers a redraw.
        MessageListenerProvider.addMessageHandler(handler);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared together with the handler removal, so a paused chat neither claims the room nor
        // redraws.
        currentRoomId = null;
        MessageListenerProvider.removeMessageHandler(handler);
    }

    /** Shows the room's messages (of the row, if given) and marks them read. */
    private void refresh() {
        messages.clear();
        List<ChatMessage> all = MessageContent.getMessages(room.getId());
        // Holds the lock on MessageContent's list while copying it, matching any other code that
        // locks the same list.
        synchronized (all) {
            for (ChatMessage msg : all) {
                // With itemRow -1 every message is kept; otherwise only those whose item id
                // MessageMainFragment maps to the same row.
                if (itemRow < 0 || MessageMainFragment.getItemRow(msg.getItemId()) == itemRow) {
                    messages.add(msg);
                }
            }
        }
        // getInstance can give null; the messages are then shown but not marked read.
        DaoMaster dao = DaoMaster.getInstance();
        if (dao != null) {
            dao.getSession().getMessageDao().markRead(messages);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.chat_send:
                // The untrimmed text is sent. trim only decides whether there is anything to send,
                // so an empty or spaces-only entry does nothing.
                String text = editText.getText().toString();
                if (!StringUtils.isEmpty(text.trim())) {
                    editText.setText("");
                    new SendMessageTask().sendTextMessage(Collections.singletonList(room.getId()), text,
                            new SendBack(), room.getType());
                    // Redraws at once, and SendBack redraws again when the result arrives.
                    refresh();
                }
                break;
            case R.id.chat_face:
                // The face pages are built on first use and then reused; they post to handler.
                if (facePager.getAdapter() == null) {
                    facePager.setAdapter(new ChatPagerAdapter(ChatPagerProvider.getFaceGridView(handler)));
                }
                // The face button toggles the pager; a tap in the input field hides it.
                facePager.setVisibility(facePager.isShown() ? View.GONE : View.VISIBLE);
                break;
            case R.id.chat_edit:
                facePager.setVisibility(View.GONE);
                break;
            case R.id.chat_picture:
                GoloIntentManager.startSelectImageView(this, SELECT_PIC, 1, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data sends nothing.
        if (requestCode == SELECT_PIC && resultCode == RESULT_OK && data != null) {
            ImgThumbBean bean = (ImgThumbBean) data.getSerializableExtra("imgPath");
            if (bean != null && !StringUtils.isEmpty(bean.getImgthumb())) {
                // Only picture sends show a progress dialog; SendBack dismisses it on either
                // outcome.
                showProgressDialog(R.string.string_sending);
                new SendMessageTask().sendImageMessage(Collections.singletonList(room.getId()), bean.getImgthumb(),
                        new SendBack(), room.getType());
            }
        }
    }

    /** Opens the pictures of the room at the one tapped. */
    private void showPicture(ChatMessage tapped) {
        if (tapped.getType() != 3) {
            return;
        }
        ArrayList<MessageObj> pictures = new ArrayList<MessageObj>();
        // position counts pictures only, not all messages. For [text, picture A, text, picture B]
        // with B tapped, A is added first, so B's position is 1. The match is by identity.
        int position = 0;
        for (ChatMessage msg : messages) {
            if (msg.getType() == 3) {
                if (msg == tapped) {
                    position = pictures.size();
                }
                MessageObj obj = new MessageObj();
                obj.setUri(msg.getContentJsonObject().optString("uri"));
                obj.setThumb(msg.getContentJsonObject().optString("thumb"));
                pictures.add(obj);
            }
        }
        GoloIntentManager.startImageView(this, pictures, position);
    }

    /**
     * Both outcomes go through done, which moves to the UI thread before touching views.
     */
    private class SendBack implements SendTask.Callback {
        @Override
        public void sendSuccessfully() {
            done(true);
        }

        @Override
        public void sendFailed() {
            done(false);
        }

        private void done(final boolean ok) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Also runs after text sends, when no dialog was shown.
                    dismissProgressDialog();
                    if (!ok) {
                        showToast(R.string.im_send_failed);
                    }
                    // Refreshes on both outcomes, so a failed status gets its red bubble.
                    refresh();
                }
            });
        }
    }

    private class ChatAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when there is one; the root is cast to LinearLayout for its
            // gravity.
            View view = convertView != null ? convertView : inflater.inflate(R.layout.aamsg_chat_item, parent, false);
            ChatMessage msg = messages.get(position);
            boolean mine = msg.getFlag() == ChatMessage.FLAG_SEND;
            ((LinearLayout) view).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            ((TextView) view.findViewById(R.id.chat_item_time)).setText(MessageTool.getShowTime(msg.getTime()));
            TextView name = (TextView) view.findViewById(R.id.chat_item_name);
            // A name is shown only over another person's message in a group room.
            boolean showName = !mine && MessageParameters.Type.group.name().equals(msg.getRoomType());
            name.setVisibility(showName ? View.VISIBLE : View.GONE);
            name.setText(showName ? MessageTool.getRoomName(MessageActivity.this, msg.getSender(),
                    MessageParameters.Type.single.name()) : "");
            // A failed message gets the red bubble on either side; otherwise the colour follows
            // the side.
            view.findViewById(R.id.chat_item_bubble).setBackgroundResource(msg.getStatus() == ChatMessage.STATUS_FAILED
                    ? R.color.cl_e83420 : mine ? R.color.chat_bubble_send : R.color.chat_bubble_receive);
            TextView text = (TextView) view.findViewById(R.id.chat_item_text);
            ImageView image = (ImageView) view.findViewById(R.id.chat_item_image);
            // Pictures load their "thumb" from the content JSON; the default image shows while
            // loading and on error.
            if (msg.getType() == 3) {
                text.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImg(msg.getContentJsonObject().optString("thumb"), image,
                        R.drawable.default_show_img, R.drawable.default_show_img, MessageActivity.this);
            } else {
                image.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
                // Other messages show MessageTool's text, with face tokens drawn as images.
                text.setText(FaceProvider.toSpannableString(MessageActivity.this,
                        MessageTool.getShowText(MessageActivity.this, msg), text.getTextSize()));
            }
            return view;
        }
    }
}
