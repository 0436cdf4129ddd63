/*
 * Shows a comment box at the bottom of the screen with a text field, a send button, an emoji pager
 * and an optional voice toggle, and passes the typed text back through CommentPopupListener. The
 * window that actually appears is the inner tmpPopupWindow, which the constructor creates and
 * shows, not this PopupWindow instance. Emoji taps and backspace arrive as Messages on
 * ChatHandler, which is handed to the face grid when the grid is built, and become insertFace and
 * deleteLastString edits at the cursor. A long press on the field opens a one-item paste dialog
 * when the clipboard holds text.
 */
package com.renvenix.golo3.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.GoloHandler;
import com.renvenix.golo3.business.im.message.widget.ChatViewPager;
import com.renvenix.golo3.message.adapter.ChatPagerAdapter;
import com.renvenix.golo3.message.adapter.ChatPagerProvider;
import com.renvenix.golo3.message.view.ShareOperateDialogs;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import message.provider.FaceProvider;

/**
 * 评论、分享弹出输入框
 *
 */
public class CommentPopupWindow extends PopupWindow implements View.OnClickListener {

    private ImageView faceImageView;
    private ImageView contentTypeView;
    private EditText editText;
    private Button sendBtn;
    /**
     * Receives face and backspace messages; it is created in the constructor, before setFaceGrid
     * can pass it to ChatPagerProvider.
     */
    private ChatHandler handler;
    private List<View> viewList;
    private ChatViewPager facePage;
    private CommentPopupListener mListener;
    /**
     * This is the popup shown at the bottom and dismissed on send, separate from this PopupWindow
     * instance.
     */
    private PopupWindow tmpPopupWindow;
    private View tmpView;
    /**
     * shareDialogOP replaces this with the context it is given. The constructor's context must be
     * an Activity, because it is cast to reach the decor view.
     */
    private Context mContext;
    /**
     * Kept so the paste item's click can dismiss the dialog it came from.
     */
    private ShareOperateDialogs shareoperatedialog;
    //true 音频不隐藏 false 隐藏
    boolean isHaveVoide = false;
    /**
     * isHaveVoide is true only when the varargs array itself is null, as when a caller passes null
     * for it. A call with no extra arguments gives an empty array, so the voice toggle is hidden.
     */
    public CommentPopupWindow(final Context context, CommentPopupListener listener, String contentHint, Object... isHaveVoide) {
        super(context);
        this.isHaveVoide = isHaveVoide == null;
        this.mListener = listener;
        this.mContext = context;

        tmpView = LayoutInflater.from(context).inflate(R.layout.share_comment_write, null);

        faceImageView = (ImageView) tmpView.findViewById(R.id.comment_face_image_detail);
        faceImageView.setOnClickListener(this);

        contentTypeView = (ImageView) tmpView.findViewById(R.id.comment_voice_image_detail);
        contentTypeView.setOnClickListener(this);

        if (!this.isHaveVoide) {
            contentTypeView.setVisibility(View.GONE);
        }

        editText = (EditText) tmpView.findViewById(R.id.share_comment_write_edit);
        editText.setOnClickListener(this);
        // Returning true consumes the long press, so the field's default long-press handling does
        // not run.
        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                shareDialogOP(mContext);
                return true;
            }
        });

        sendBtn = (Button) tmpView.findViewById(R.id.share_comment_send_btn);

        facePage = (ChatViewPager) tmpView.findViewById(R.id.vp_face);

        viewList = new ArrayList<View>();

        // 全屏
        tmpPopupWindow = new PopupWindow(tmpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 不设置的时候点击外部不会隐藏
        tmpPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Together with the background drawable set above, this lets a touch outside the box
        // dismiss it.
        tmpPopupWindow.setOutsideTouchable(true);

        // 解决输入框无法拉起软件盘
        tmpPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 设置从底部出现
        tmpPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // Focus goes to the field after the window is shown, so the keyboard toggled just below
        // types into it.
        editText.setFocusable(true);
        editText.requestFocus();

        if (null != contentHint) {
            editText.setHint(contentHint);
        }

        handler = new ChatHandler();

        // toggleSoftInput flips the keyboard's state, so a hidden keyboard is opened here for the
        // focused field.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);

        sendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String commentString = editText.getText().toString();
                // Text that StringUtils.isEmpty rejects is ignored and the box stays open.
                // Otherwise the keyboard is hidden while the field still has a window token, then
                // the popup is dismissed, and only then does the listener get the raw text.
                if (!StringUtils.isEmpty(commentString)) {
                    // 隐藏软键盘
                    hideSoftKeboard(mContext, editText);

                    // 隐藏弹出框
                    tmpPopupWindow.dismiss();

                    mListener.commentSend(commentString);
                }
            }
        });
    }

    /**
     * Returns the root of the inflated layout, the same view that tmpPopupWindow holds.
     */
    public View getView() {
        return tmpView;
    }

    @Override
    public void onClick(View view) {
        // The field case falls through into default, which only breaks. So tapping the field just
        // closes the emoji pager, and the keyboard and faces do not both show.
        switch (view.getId()) {
            case R.id.comment_face_image_detail://表情
                //隐藏软键盘
                hideSoftKeboard(mContext, editText);
                setFaceGrid();
                break;
            case R.id.comment_voice_image_detail://语音
                changeShow();
                break;
            case R.id.share_comment_write_edit://键入文字时
                if (facePage.isShown()) {
                    facePage.setVisibility(View.GONE);
                }
            default:
                break;
        }
    }

    /**
     * 语音与文字输入切换
     */
    public void changeShow() {
        // The visibility of the text field decides the mode. If it is visible, the box switches to
        // voice mode by hiding the field, the send button and the keyboard, and the icon shows the
        // text-mode image. Otherwise text mode is restored.
        if (editText.isShown()) {
            contentTypeView.setImageResource(R.drawable.chat_activity_btn_text);
            editText.setVisibility(View.GONE);
            sendBtn.setVisibility(View.GONE);
            hideSoftKeboard(mContext, editText);
        } else {
            //键盘类型的时候
            contentTypeView.setImageResource(R.drawable.share_voice_selector);
            editText.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set faceGridView adapter.
     */
    public void setFaceGrid() {
        // Works as a toggle: a visible pager is hidden. Otherwise the pager is opened and the
        // keyboard is hidden so the two do not overlap.
        if (facePage.isShown()) {
            facePage.setVisibility(View.GONE);
        } else {
            // When viewList is empty, the pager is made visible and gets a new ChatPagerAdapter
            // over ChatPagerProvider's grids. The grids are given handler so their taps come back
            // as messages.
            if (viewList.size() == 0) {
                facePage.setVisibility(View.VISIBLE);
                facePage.setContentDescription("{base:width,height:0.55}");

                ArrayList<View> faceGrids = ChatPagerProvider.getFaceGridView(handler);

                ChatPagerAdapter chatPagerAdapter = new ChatPagerAdapter(faceGrids);

                facePage.setAdapter(chatPagerAdapter);
            }

            //隐藏软键盘
            hideSoftKeboard(mContext, editText);
        }
    }

    /**
     * Delete a character.
     */
    protected void deleteLastString() {

        Editable editable = editText.getEditableText();
        if (editable == null) {
            return;
        }
        // Deletion works at the cursor, not at the end of the text. With the cursor at 0 there is
        // nothing before it to delete.
        int selectionStart = editText.getSelectionStart();
        if (selectionStart < 1) {
            return;
        }
        // The pattern matches exactly six characters, so the six characters before the cursor must
        // match as a whole. For ab[@012] with the cursor at 8, the window is [@012] and all six
        // are removed at once. For abcdef with the cursor at 6, the match fails and only f is
        // removed.
        if (selectionStart >= 6) {
            String selectionContent = editable.toString();
            String selectionString = selectionContent.substring(selectionStart - 6, selectionStart);
            String pattern = "\\[@([0-9]{3})]";

            Pattern patternSimplily = Pattern.compile(pattern);
            Matcher m = patternSimplily.matcher(selectionString);
            if (m.find()) {
                editable.delete(selectionStart - 6, selectionStart);
                return;
            }
        }
        editable.delete(selectionStart - 1, selectionStart);
    }

    /**
     * Insert a face.
     *
     * @param msg Message whose obj is the face text.
     */
    protected void insertFace(Message msg) {
        Editable editable = editText.getEditableText();
        if (editable == null) {
            return;
        }
        // The face is inserted at the cursor. msg.obj must be a String, or the cast fails before
        // the try block.
        int selectionStart = editText.getSelectionStart();

        String row = (String) msg.obj;
        try {
            // FaceProvider turns the face text into a span sized to the field's text size. A null
            // result inserts nothing, and any exception is printed and swallowed.
            SpannableStringBuilder spannableString = FaceProvider.toSpannableString(mContext, row, editText.getTextSize());
            if (spannableString != null) {
                editable.insert(selectionStart, spannableString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 粘贴框
     */
    public void shareDialogOP(Context mContext) {

        // Replaces the stored context, which the keyboard hides and the paste action also use
        // afterwards.
        this.mContext = mContext;
        String[] tmpString = {
                mContext.getString(R.string.share_paste_string),
        };
        // 注意：获取到剪贴板对象，其中的getSystemService()方法的入参值
        ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The dialog appears only when the clipboard has text. It is as wide as the first value
        // from WindowUtils.getScreenWidthAndHeight, and its only item is the paste string.
        if (!TextUtils.isEmpty(clip.getText())) {
            shareoperatedialog = new ShareOperateDialogs(mContext, new MyListeners(), tmpString,
                    WindowUtils.getScreenWidthAndHeight()[0]);
            shareoperatedialog.show();
        } else {
            return;
        }
    }

    /**
     * Works only while the view is attached, because the keyboard is hidden for the window that
     * holds its token.
     */
    private void hideSoftKeboard(Context mContext, View editText) {

        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Handles clicks in the paste dialog; position 0 is its single paste item.
     */
    @SuppressLint("NewApi")
    class MyListeners implements AdapterView.OnItemClickListener {
        public MyListeners() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            switch (position) {
                case 0:
                    ClipboardManager clip = (ClipboardManager)
                            mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Clipboard text is inserted at the cursor, not at the end.
                    int index = editText.getSelectionStart();
                    Editable editable = editText.getText();
                    editable.insert(index, clip.getText());

                    // Setting the text again moves the cursor to 0. The next line moves it back.
                    editText.setText(editable);

                    // 光标只能定位到开始，end才可以到最后
                    editText.setSelection(editable.length());

                    shareoperatedialog.dismiss();
                    break;
            }
        }
    }

    /**
     * 聊天页面事件处理
     */
    private class ChatHandler extends GoloHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 100000 carries face text in obj for insertFace; 100001 means backspace. Any
            // other code gets only the superclass handling.
            switch (msg.what) {

                case 100000://聊天表情
                    insertFace(msg);
                    break;

                case 100001://退格
                    deleteLastString();
                    break;

            }
        }

    }

    /**
     * Callback to the screen that opened the box. commentSend receives the non-empty text after
     * the popup has closed.
     */
    public interface CommentPopupListener {

        public void commentSend(String comment);

        public void voiceSend(String url, String duration);
    }

}
