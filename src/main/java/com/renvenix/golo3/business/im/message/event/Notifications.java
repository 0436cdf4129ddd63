/*
 * Posts a status-bar notification for incoming chat messages or a login conflict, then plays a
 * sound and/or vibrates according to stored settings. It is a lazily created singleton whose
 * system services come from ApplicationConfig.context when the instance is built. showNotify
 * resolves a display name, builds the text from the message type, and wraps a launch intent
 * carrying the room extras. It then calls notifyNotification, picks a sound file, and hands off to
 * GroupSound for group rooms or SoundAndVibrate for other rooms. Every post uses NOTIFY_ID, so
 * each new notification replaces the previous one.
 */
package com.renvenix.golo3.business.im.message.event;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import message.business.MessageParameters;
import message.model.ChatMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notifications {
    private Notifications() {
    }

    private static Notifications instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static Notifications getInstance() {
        if (null == instance)
            instance = new Notifications();
        return instance;
    }

    /**
     * Shared by message and conflict notifications, so only one of them is visible at a time. It
     * differs from the id 1 used by startForeground, so message notifications never replace the
     * foreground one.
     */
    public final static int NOTIFY_ID = 0;
    /**
     * Static, so it is shared across all calls; notifyNotification overwrites it on API 21 and
     * above.
     */
    private static int noti_icon = R.drawable.about;

    /**
     * These fields are initialized when the singleton is built, so ApplicationConfig.context must
     * be set before the first getInstance call.
     */
    private String noti_title = ApplicationConfig.context.getString(R.string.app_name);
    private AudioManager mAudioManager = (AudioManager) ApplicationConfig.context.getSystemService(Context.AUDIO_SERVICE);

    private ActivityManager activityManager = (ActivityManager) ApplicationConfig.context.getSystemService(Context.ACTIVITY_SERVICE);

    private NotificationManager mNotificationManager = (NotificationManager) ApplicationConfig.context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * 函数说明：取消通知
     *
     */
    public void cancelNoti() {
        // Removes every notification this app has posted, not just NOTIFY_ID. A SecurityException
        // is printed and then ignored.
        try {
            if (mNotificationManager != null) {
                mNotificationManager.cancelAll();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    /**
     * 函数说明：状态栏通知
     *
     * @param chatmessage
     */
    public void showNotify(ChatMessage chatmessage) {
        try {
            // The room id is used as the fallback name. For single chats, special room ids map to
            // fixed strings; otherwise the name comes from the roster nickname when one is found.
            // Group rooms keep the raw room id.
            String name = chatmessage.getRoomId();
            if (chatmessage.getRoomType().equals(MessageParameters.Type.single.name())) {
                if (MessageParameters.LITTLE_HELP_MSG.equals(chatmessage.getRoomId())) {
                    name = ApplicationConfig.context.getString(R.string.golo_helper);
                } else if (MessageParameters.GOLO_GROUP.equals(chatmessage.getRoomId())) {
                    name = ApplicationConfig.context.getString(R.string.golo_group);
                } else if (MessageParameters.GOLO_NEWS.equals(chatmessage.getRoomId())) {
                    name = ApplicationConfig.context.getString(R.string.golo_news);
                } else if (MessageParameters.NEW_FRIEND.equals(chatmessage.getRoomId()) || MessageParameters.NEW_GROUP.equals(chatmessage.getRoomId())) {
                    name = chatmessage.getRoomId();
                } else {
                    RosterEntity friend = MessageContent.getRoster(chatmessage.getRoomId());
                    if (null != friend && null != friend.getNick_name()) {
                        name = friend.getNick_name();
                    }
                }
            }

            // Message types not handled by the switch leave this text empty, and a notification is
            // still posted with empty content.
            CharSequence text = "";
            switch (chatmessage.getType()) {
                // 文本状态栏通知
                case 1:
                    // Matches a three-digit token such as [@123] anywhere in the text. When found,
                    // the message text is dropped and the result is the name followed by a
                    // bracketed label, with no colon.
                    Pattern face = Pattern.compile("\\[@([0-9]{3})]");
                    Matcher faceMatcher = face.matcher(chatmessage.getText());
                    if (faceMatcher.find()) {
                        text = name + "[" + ApplicationConfig.context.getString(R.string.chat_select_grid_face) + "]";
                    } else {
                        if (chatmessage.getText().contains("@")) {// 暂时处理@相关的文本
                            // Only a mention of the current user's own nickname adds the extra
                            // label to the name. A text with some other @ still falls through to
                            // the plain name:text form.
                            if (chatmessage.getText().contains("@" + UserInfoManager.getInstance().getUserInfo().nick_name)) {
                                name += ApplicationConfig.context.getString(R.string.someone_noti_me);
                            }
                        }
                        text = name + ":" + chatmessage.getText();
                    }
                    break;
                case 4://位置
                    text = name + ":[" + ApplicationConfig.context.getString(R.string.position) + "]";
                    break;
                case 3:
                    text = name + ":[" + ApplicationConfig.context.getString(R.string.favor_picture) + "]";
                    break;
                case 2:
                    text = name + ":[" + ApplicationConfig.context.getString(R.string.share_void_read) + "]";
                    break;
                case 7://视频
                    text = name + ":[" + ApplicationConfig.context.getString(R.string.chat_select_vedio) + "]";
                    break;
                case 12://新闻
                    // Reads the news field as a JSON array and uses the first element's title. A
                    // missing field or an empty array gives a bare label. A JSONException leaves
                    // text empty, because the assignment comes after the parse.
                    try {
                        JSONArray jsonarray = null;
                        if (chatmessage.getContentJsonObject().has("news")) {
                            jsonarray = new JSONArray(chatmessage.getContentJsonObject().getString("news"));
                        }
                        String news_title = "";
                        if (null != jsonarray && jsonarray.length() > 0) {
                            JSONObject jsonobject = jsonarray.getJSONObject(0);
                            if (jsonobject.has("title")) {
                                news_title = jsonobject.getString("title");
                            }
                        }
                        text = name + ":[" + ApplicationConfig.context.getString(R.string.news) + "]" + news_title;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    text = name + ":[" + ApplicationConfig.context.getString(R.string.file) + "]";
                    break;

                // Non-empty text is shown as it is, without the sender name; only an empty text
                // falls back to name plus a generic label.
                case 8://通知
                    if (StringUtils.isEmpty(chatmessage.getText())) {
                        text = name + ":" + ApplicationConfig.context.getString(R.string.notification);
                    } else {
                        text = chatmessage.getText();
                    }
                    break;
                // These two codes show only a fixed string, with no sender name.
                case 65542:
                    text = ApplicationConfig.context.getString(R.string.notice_order);
                    break;

                case 65543:
                    text = ApplicationConfig.context.getString(R.string.notice_client_order);
                    break;
            }
            // The extras let the main screen open the matching room: room_id, room_type and
            // item_id come from the message, and type comes from MessageParameters.index.
            Intent intent_main = new Intent();
            intent_main.putExtra("tag", "MsgHanlder");
            intent_main.setClassName(ApplicationConfig.packageName, MessageParameters.main_class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", MessageParameters.index);
            bundle.putString("room_id", chatmessage.getRoomId());
            bundle.putString("room_type", chatmessage.getRoomType());
            bundle.putString("item_id", chatmessage.getItemId());
            intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent_main.putExtras(bundle);
            // Request code 1001 and the same target class are also used by showConflictNotify.
            // They therefore resolve to one PendingIntent, and FLAG_UPDATE_CURRENT replaces its
            // extras with those of whichever call ran last.
            PendingIntent pendIntent = PendingIntent.getActivity(
                    ApplicationConfig.context, 1001, intent_main,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            String value = "";
            if (null != text) {
                value = text.toString();
            }
            // The same string is used for both the ticker and the body, with noti_title as the
            // title.
            notifyNotification(pendIntent, value, noti_title, value);

            // The default sound is replaced by the track sound in three cases: the content JSON
            // has a lanetrack key, or the message is type 10 and its content contains askfor, or
            // the content equals invite.
            int noti_soundId = R.raw.notificationsound;
            if (null != chatmessage.getContentJsonObject()) {
                if (chatmessage.getContentJsonObject().has("lanetrack") || (chatmessage.getType()==10 && chatmessage.getContent().contains("askfor")) || (chatmessage.getType()==10 && chatmessage.getContent().equals("invite"))) {
                    noti_soundId = R.raw.tracknoti;
                }
            }

            // For group rooms, the stored group-sound setting decides whether to play: "1" plays,
            // null defaults to playing, and any other value silences it. Vibration is still
            // decided separately inside GroupSound.
            if (chatmessage.getRoomType().equals(MessageParameters.Type.group.name())) {
                CommonInfoManager info = new CommonInfoManager();
                if (null != info.getGsound()) {
                    GroupSound(info.getGsound().equals("1") ? true : false, noti_soundId);
                } else
                    GroupSound(true, noti_soundId);
            } else {
                // Only single-chat rooms reach this branch, so only there does the helper room get
                // its own sound.
                if (MessageParameters.LITTLE_HELP_MSG.equals(chatmessage.getRoomId())) {
                    noti_soundId = R.raw.newmail;
                }
                SoundAndVibrate(noti_soundId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Launches the main screen without extras, and always goes through SoundAndVibrate, whatever
     * the group settings are.
     */
    public void showConflictNotify() {
        Intent intent_main = new Intent();
        intent_main.setClassName(ApplicationConfig.packageName, MessageParameters.main_class);
        intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendIntent = PendingIntent.getActivity(
                ApplicationConfig.context, 1001, intent_main,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String value = ApplicationConfig.context.getString(R.string.conflict_tips);
        notifyNotification(pendIntent, value, noti_title, value);
        SoundAndVibrate(R.raw.notificationsound);
    }

    void notifyNotification(PendingIntent pendingIntent, String tickerText, String title, String content) {
        Notification notification;
        // On API 21 and above the icon is forced to the notification icon, which replaces any
        // value set through setIcon.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            noti_icon = R.drawable.notificaiton_icon;
        }
        // On Android 8.0 and later a channel with id "1" is created once at low importance with
        // its sound cleared, so the only audible cue is the MediaPlayer sound. If the channel
        // already exists, its existing settings are used.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android8.0提供的通知渠道
            String id = "1";
            String name = "Channel1";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = mNotificationManager.getNotificationChannel(id);
            if (channel == null) {
                channel = new NotificationChannel(id, name, importance);
                //为了静默显示自定义铃声
                channel.setSound(null, null);
                mNotificationManager.createNotificationChannel(channel);
            }
            notification = new Notification.Builder(ApplicationConfig.context, channel.getId())
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .build();
        } else {
            // Before Android 8.0, the compat builder is used with default priority.
            notification = new NotificationCompat.Builder(ApplicationConfig.context)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .build();
        }

        // These fields are set directly after build, so they override whatever the builder put
        // there. FLAG_SHOW_LIGHTS is OR'ed in so the flags the builder set, such as auto-cancel,
        // are kept.
        notification.contentIntent = pendingIntent;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.when = System.currentTimeMillis();
        notification.tickerText = tickerText;
        notification.icon = noti_icon;
        notification.color = ContextCompat.getColor(ApplicationConfig.context, R.color.six_green_normal);
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        mNotificationManager.notify(NOTIFY_ID, notification);

    }

    /**
     * 函数说明：判断应用程序是否处在前台
     *
     * @return
     */
    public boolean isFrontStage() {
        // Asks only for the top task and compares its package with this app's package. An empty or
        // null result counts as not in the foreground.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager
                .getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            return ApplicationConfig.context.getPackageName().equals(
                    tasks.get(0).topActivity.getPackageName());
        } else {
            return false;
        }
    }

    //声音
    public void SoundAndVibrate(int sound) {
        // Both settings default to on when they are unset: "1" turns an option on, null leaves it
        // on, and any other string turns it off.
        boolean shake = true;
        boolean asound = true;

        CommonInfoManager info = new CommonInfoManager();
        if (null != info.getIsShock()) {
            shake = info.getIsShock().equals("1") ? true : false;
        }
        if (null != info.getSound()) {
            asound = info.getSound().equals("1") ? true : false;
        }
        if (asound) {
            int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
            // Sound plays only when the ringer stream volume is above zero, so a silenced ringer
            // mutes it while vibration can still happen.
            if (streamVolume > 0) {
                MediaPlayer mMediaPlayer = MediaPlayer.create(
                        ApplicationConfig.context, sound);
                // MediaPlayer.create returns null when the player cannot be prepared, so the null
                // check skips playback in that case.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setOnCompletionListener(RELEASE_WHEN_DONE);
                    mMediaPlayer.start();                //开始或恢复播放
                }
            }
        }
        if (shake) {
            Vibrator vibrator = (Vibrator) ApplicationConfig.context.getSystemService(Service.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);  //开启震动,震动1S
        }
    }

    /** Each player is made for one sound and is released once it has played. */
    private static final MediaPlayer.OnCompletionListener RELEASE_WHEN_DONE = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };

    //群消息
    public void GroupSound(boolean asound, int sound) {
        // The caller decides whether sound plays; only the vibration setting is read here, using
        // the same rule as SoundAndVibrate.
        boolean shake = true;

        CommonInfoManager info = new CommonInfoManager();
        if (null != info.getIsShock()) {
            shake = info.getIsShock().equals("1") ? true : false;
        }
        int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
        if (asound && streamVolume > 0) {
            MediaPlayer mMediaPlayer = MediaPlayer.create(
                    ApplicationConfig.context, sound);
            mMediaPlayer.setOnCompletionListener(RELEASE_WHEN_DONE);
            mMediaPlayer.start();                //开始或恢复播放
        }
        if (shake) {
            Vibrator vibrator = (Vibrator) ApplicationConfig.context.getSystemService(Service.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);  //开启震动,震动1S
        }
    }

    /**
     * Applies to notifications posted afterwards; one that is already showing keeps its old title.
     */
    public void setTitle(String title) {
        this.noti_title = title;
    }

    /**
     * Writes the static field, but on API 21 and above notifyNotification overwrites it with its
     * own icon.
     */
    public void setIcon(int icon) {
        noti_icon = icon;
    }

    /**
     * Does nothing below Android 8.0. On 8.0 and later it creates channel "1" at high importance
     * and starts the service in the foreground with id 1 and an empty notification. Channel "1" is
     * the same channel notifyNotification uses.
     */
    public void startForeground(Service context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android8.0提供的通知渠道
            String id = "1";
            String name = "Channel1";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(context.getApplicationContext(), channel.getId()).build();
            context.startForeground(1, notification);
        }
    }
}
