/*
 * Message service built on the base GoloService. onCreate subscribes to three event ids, registers
 * a receiver for phone and screen broadcasts, sets up text-to-speech, starts the job scheduler and
 * goes foreground; onDestroy undoes the listener, receiver and speech parts. Incoming chat
 * messages pass through startReceiveMessage, which filters them, stores them through
 * ReceiveMessageTask and, for online helper-room messages, may speak their text through the speech
 * controller. A call going idle resumes playback, and a login conflict leads, after a delay, to
 * exit() and either a notification or an activity.
 */
package com.velneria.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.android.bht.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.event.Notifications;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.business.im.message.task.ReceiveMessageTask;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.business.push.ConsultPushFromRoleMsg;
import com.renvenix.golo3.config.GoloCacheManager;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.BroadCastRegistUtils;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.utils.AppUpdate;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import message.business.MessageParameters;
import message.business.UnReadMsg;
import message.model.ChatMessage;
import message.service.GoloService;
import message.task.ReceiveTask;
import message.task.SharePreferenceMsgUtils;
import message.tools.LogTracker;
import message.tools.MsgUtils;
import message.xmpp.XConnection;
import message.xmpp.iq.ActivityIQ;

import org.jivesoftware.smack.packet.Packet;

/**
 * 接收消息服务
 *
 */
public class GoloMessageService extends GoloService {
	/**
	 * Returned to bound clients; getService hands back this same instance, so clients in the same
	 * process can call its methods directly.
	 */
	private Binder serviceBinder = new DownLoadServiceBinder();
	/** 语音播放模块. **/
	MsgTTSController ttsController;

	@Override
	public IBinder onBind(Intent intent) {
		return serviceBinder;
	}

	private Animation rotateAnimation;
	private CommonInfoManager commonInfoManager;

	/** 同名账号登陆冲突 . **/
	private static final int SHOW_CONFLICT = 260;
	/** 自动播报. **/
	public static final int AUTO_REPORT = 6;

	@Override
	public void onCreate() {
		// The ids given here must match the cases in updateListListener, and the matching removal
		// in onDestroy stops the manager from keeping a destroyed service.
		Singlton.getInstance(MessageEventCodeManager.class).addListener(updateListListener,
				new int[] { 2451, 2456, 131080 });
		super.onCreate();
		MessageParameters.getInstance().initParameters();
		/** 注册广播接收者. **/
		BroadCastRegistUtils.register(this, PhoneReceiver, TelephonyManager.ACTION_PHONE_STATE_CHANGED,
				Intent.ACTION_NEW_OUTGOING_CALL, Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF);
		// 转圈动画
		rotateAnimation = AnimationUtils.loadAnimation(ApplicationConfig.context, R.anim.rotate_pic);
		// A linear interpolator gives the rotation a constant speed.
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);

		commonInfoManager = new CommonInfoManager();
		ttsController = MsgTTSController.getInstance(this);

		JobSchedulerManager mJobManager = JobSchedulerManager.getJobSchedulerInstance(this);
		mJobManager.startJobScheduler();
		Notifications.getInstance().startForeground(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Singlton.getInstance(MessageEventCodeManager.class).removeListener(updateListListener);

		BroadCastRegistUtils.unRegister(PhoneReceiver);
		// This field is set only once a phone-state broadcast has arrived, so before that there is
		// nothing to unregister.
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		}
		if (ttsController != null) {
			ttsController.destroy();
		}
	}

	/** 添加消息后的处理方法 . **/
	@Override
	public void notifyMessageListener() {
		super.notifyMessageListener();
		try {
			ArrayList<MessageDealHandlerCustom> handlers;
			synchronized (MessageListenerProvider.class) {
				// The copy is taken under the lock on MessageListenerProvider.class, which only
				// protects it if code that changes the list holds the same lock.
				handlers = new ArrayList<MessageDealHandlerCustom>(MessageListenerProvider.getMessageHandlers());
			}
			// The loop runs over a copy, so changes to the handler list during this loop do not
			// stop the remaining handlers from receiving this notification.
			for (MessageDealHandlerCustom custom : handlers) {
				// No message object is passed; handlers only learn that messages were added.
				custom.notifyMessageAdd(null, 2);
			}
		} catch (ConcurrentModificationException e) {
			// Copying the list can still throw if the list is changed without that lock, so the
			// exception is caught and only printed.
			e.printStackTrace();
		}
	}

	@Override
	public void startReceiveMessage(ChatMessage msg, boolean isOffline) {
		super.startReceiveMessage(msg, isOffline);
		// Logs the JSON content, so the message must have a content object.
		L.e(GoloMessageService.class.getSimpleName(), "startReceiveMessage", msg
				.getContentJsonObject().toString()
				+ "-");
		ReceiveMessageTask task = new ReceiveMessageTask(msg);
		// Type 5 messages stop here, after the base class has handled them and before any storing
		// or speech.
		if (msg.getType() == 5) {
			return;
		}
		// Helper-room messages with an item id are filtered first. For item 120 event 131079 is
		// fired with the message, and the message goes on only when notice_type is "3"; item 199
		// stops here. Example: item "120", notice_type "1" fires the event and returns.
		if (MessageParameters.LITTLE_HELP_MSG.equals(msg.getRoomId())
				&& msg.getContentJsonObject().has("item_id")) {
			// The item id is parsed as an int; a non-numeric value throws NumberFormatException to
			// the caller.
			int item_id = Integer.parseInt(msg.getItemId());
			if (item_id == 120) {
				Singlton.getInstance(MessageEventCodeManager.class).fireEvent(131079, msg);
				if (!msg.getContentJsonObject().optString("notice_type").equals("3")) {
					return;
				}
			}
			if (item_id == 199) {
				return;
			}
		}

		LogTracker.saveLog(TAG, "[startReceiveMessage]isOffline=" + isOffline);
		// Offline messages go through receiveNoThread and end there, so only online messages can
		// reach the speech path below.
		if (isOffline) {
			LogTracker.saveLog(TAG, "[startReceiveMessage]不在线的消息处理");
			task.receiveNoThread();
		} else {
			LogTracker.saveLog(TAG, "[startReceiveMessage]在线的消息处理");
			task.receive();
			LogTracker.saveLog(TAG, "[startReceiveMessage]如果属于小助手消息, 继续");
			if (MessageParameters.LITTLE_HELP_MSG.equals(msg.getRoomId())
					&& msg.getContentJsonObject().has("item_id")) {
				int item_id = Integer.parseInt(msg.getItemId());
				LogTracker.saveLog(TAG, "[startReceiveMessage]消息的类型item_id=" + item_id);
				if (msg.getContentJsonObject().has("sharetrack")) {// 含 sharetrack 的消息不提示。
					return;
				}
				String text = msg.getText();
				// For items 33 and 34 only the first line is spoken: "A\nB" gives "A", while
				// single-line text is kept whole.
				if (Integer.parseInt(msg.getItemId()) == 33 || Integer.parseInt(msg.getItemId()) == 34) {
					String[] redpackage_text = msg.getText().replaceAll("\\n", "\n").split("\n");
					if (redpackage_text.length > 1) {
						text = redpackage_text[0];
					}
				}
				LogTracker.saveLog(TAG, "[startReceiveMessage]消息的内容text=" + text);
				// Fired before the voice settings are read, so it happens even when speech is
				// turned off.
				if (item_id == AUTO_REPORT) {
					Singlton.getInstance(MessageEventCodeManager.class).fireEvent(131075);
				}

				boolean isVoice;
				// Picks which saved voice setting applies to this item; any id not listed falls
				// back to the alarm setting.
				switch (Integer.parseInt(msg.getItemId())) {
				case 31:
				case 32:// 风险警报
					isVoice = SharePreferenceMsgUtils.getInstance().getVoiceFenceSetting().booleanValue();
					break;
				case 33:
				case 34:// 行程
				case 107:// 行程
					isVoice = SharePreferenceMsgUtils.getInstance().getVoiceTripSetting().booleanValue();
					break;
				case 199:// 我的
					isVoice = SharePreferenceMsgUtils.getInstance().getVoiceMySetting().booleanValue();

					break;
				default:// 全部
					isVoice = SharePreferenceMsgUtils.getInstance().getVoiceAlarmSetting().booleanValue();
					break;

				}
				if (!isVoice) {
					return;
				}

				// Both values must be the string "1"; any other value, or null, skips speech.
				if (commonInfoManager != null
						&& "1".equals(commonInfoManager.getSound())
						&& "1".equals(commonInfoManager.getIsAccept())) {// 是否接收消息
					LogTracker.saveLog(TAG, "[startReceiveMessage]如果消息的设置是播报的");
					WorkTask workTask = new WorkTask();
					if (workTask.getIsNoti()) {
						// The name is matched as a string, so it must equal this class's full
						// name, or the service is started again on every spoken message.
						if (!MsgUtils.isServiceRunning(ApplicationConfig.context,
								"com.velneria.service.GoloMessageService")) {
							MessageParameters.startMsgService(ApplicationConfig.context);
						}
						LogTracker.saveLog(TAG, "[startReceiveMessage]播放消息");
						// The text is queued only after getPlayText has rewritten it.
						ttsController.addLastPlayText(getPlayText(text));
					}
				}
			}
		}
	}

	/** 处理车牌号语音问题. **/
	public String getPlayText(String text) {
		// Empty text, text without the marker, or fewer than three chars before it is returned
		// unchanged. Example: "AB12345车，x" has the marker at index 7, the last three chars before
		// it are "345", and the result is "AB123,4,5车，x".
		if (!StringUtils.isEmpty(text)) {
			String carPlateFlag = "车，";
			int index = text.indexOf(carPlateFlag);
			if (index != -1) {
				String carPlateText = text.substring(0, index);
				if (carPlateText.length() >= 3) {
					if (carPlateText.length() >= 3) {
						String carPlate = carPlateText.substring(carPlateText.length() - 3,
								carPlateText.length());
						StringBuffer buffer = new StringBuffer();
						for (int i = 0; i < carPlate.length(); i++) {
							// A comma follows each of the three chars so that they are spoken one
							// by one.
							buffer.append(carPlate.charAt(i) + ",");
						}
						// Removes the comma after the last char, so "3,4,5," becomes "3,4,5".
						buffer.deleteCharAt(buffer.length() - 1);
						// Only the three chars right before "车，" are rewritten; the rest of the
						// text is kept as it is.
						text = carPlateText.substring(0, carPlateText.length() - 3) + buffer.toString()
								+ text.substring(index);
					}
				}
			}
		}
		return text;
	}

	/** 重启服务. **/
	@Override
	public void restartService() {
		// After the base restart, the message service is started again through MessageParameters.
		super.restartService();
		LogTracker.saveLog(TAG, "[restartService]");
		MessageParameters.startMsgService(ApplicationConfig.context);
	}

	/** 接受离线消息结束. **/
	@Override
	public void onReceiveOfficeMsgEnd() {
		super.onReceiveOfficeMsgEnd();
	}

	/** 通知. **/
	@Override
	public void startNoti(ChatMessage message) {
		super.startNoti(message);
		// A new WorkTask is built just to read its notify flag; the notification itself goes
		// through the static startNoti.
		if (new WorkTask().getIsNoti()) {
			WorkTask.startNoti(message);
		}
	}

	/** 查询服务器消息. **/
	@Override
	public void refreshMsgCount() {
		super.refreshMsgCount();
		// Fires event 153 on the unread-message singleton, then tells the history listeners to
		// refresh.
		Singlton.getInstance(UnReadMsg.class).fireEvent(153);
		WorkTask.notifyMessageGetHistoryListener();
	}

	/** 获取用户 id. **/
	@Override
	public String getUserId_2() {
		return UserInfoManager.getInstance().getUserId();
	}

	/** 扩展包监听. **/
	@Override
	public void packetReceive(Packet packet) {
		super.packetReceive(packet);

		// Only ActivityIQ packets are handled. The activity type is parsed as an int; 32 records a
		// seller unread count, and 1241 also needs the ring field to be "1241" before the per-post
		// count is updated.
		if (packet instanceof ActivityIQ) {
			ActivityIQ iq = (ActivityIQ) packet;
			if (iq != null) {
				switch (Integer.parseInt(iq.getActivityType())) {
				case 32:
					Singlton.getInstance(UnReadMsg.class).putSellerUnReadMsg(32);
					break;
				case 1241:
					if (iq.getRing().equals("1241")) {
						Singlton.getInstance(ConsultPushFromRoleMsg.class)
								.putMsgCountFromReplyRoleForPostId(iq.getPost_id(), iq.getReplyRole());
					}
					break;

				default:
					break;
				}
			}

		}
	}

	/** 被挤下去，注销用户信息. **/
	@Override
	public void conflict() {
		super.conflict();
		// The exit and conflict handling runs 2000 ms later on mHandler, after the base class has
		// handled the conflict.
		mHandler.sendEmptyMessageDelayed(SHOW_CONFLICT, 2000);
	}

	private PhoneStateListener phoneStateListener;

	/** 电话广播接收者. **/
	private BroadcastReceiver PhoneReceiver = new BroadcastReceiver() {

		// One listener object is reused, so each phone-state broadcast registers the same object
		// again instead of adding another.
		PhoneStateListener listener =

		new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {// 来电等的状态,注意注册权限
				super.onCallStateChanged(state, incomingNumber);
				switch (state) {
				// State 0 is the idle call state: when a call ends, queued speech resumes. Ringing
				// (1) and off-hook (2) do nothing here.
				case 0:
					ttsController.playText();
					break;
				case 1:

					break;
				case 2:

					break;
				}
			}
		};

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogTracker.saveLog(TAG, "[onReceive]" + action);
			if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {// 拨打电话
			} else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {// 电话状态改变
				TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
				phoneStateListener = listener;
				// Call-state tracking starts only with the first phone-state broadcast, which also
				// records the listener for onDestroy.
				tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
			} else if (Intent.ACTION_SCREEN_ON.equals(action)) {// 开屏
				// When the screen turns on and the connection is down, login() is called to
				// reconnect.
				if (!XConnection.getInstance().isConnected()) {
					LogTracker.saveLog(TAG, "[onReceive]进入登录操作");
					login();
				}
			}
		}
	};

	/** 退出登录. **/
	public void exit() {
		// Clears the in-memory contact, group and message caches before the connection is torn
		// down.
		MessageContent.rosterList.clear();
		MessageContent.groupList.clear();
		MessageContent.msg_data.clear();
		MessageContent.public_data.clear();
		// 取消通知
		NotificationManager notificationManager = (NotificationManager) ApplicationConfig.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels only the notification with id 0.
		notificationManager.cancel(0);
		// 清空所有监听
		GoloCacheManager.getEventListeners().clear();
		XConnection.getInstance().onDestroy();
		// These flags and the counter are reset, so a later login starts again from its initial
		// state.
		isRecOffMsgEnd = false;
		MessageParameters.isNoticeOfflineRecEnd = false;
		isDEALINGMSG = false;
		ReceiveTask.isShowUnReadMsg = false;
		createCount = 0;
		MessageMainFragment.isCreate = false;
		AppUpdate.getInstance().destory();
		TimerTaskUtils.stopAllTimer();

	}
	
	/** 同名账号登陆冲突 . **/
	private Handler mHandler = new Handler() {
		// On SHOW_CONFLICT the session is cleared first; then a notification is shown when the app
		// is not in front, or an activity opens when it is.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_CONFLICT:
				exit();
				if (!Notifications.getInstance().isFrontStage()) {
					Notifications.getInstance().showConflictNotify();
				} else {
					Intent intent_main = new Intent();
					intent_main.setClassName(ApplicationConfig.packageName, "com.renvenix.golo3.message.view.RushingToBoardActivity");
					// The activity is started from the application context, so it needs
					// FLAG_ACTIVITY_NEW_TASK.
					intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ApplicationConfig.context.startActivity(intent_main);
				}
				break;

			default:
				break;
			}
		}
	};
	
	public class DownLoadServiceBinder extends Binder {
		public GoloMessageService getService() {
			return GoloMessageService.this;
		}
	}

	/** 后台监听回调. **/
	private PropertyListener updateListListener = new PropertyListener() {
		@Override
		public void onMessageReceive(Object sender, int eventID, Object... args) {
			// Only events sent by MessageEventCodeManager are handled; args[0] must be a
			// ChatMessage for 131080 and a String for 2456, or the cast throws.
			if (sender instanceof MessageEventCodeManager) {
				switch (eventID) {
				case 2451:
					Notifications.getInstance().cancelNoti();
					// The activity is opened only when getIsLoginIm returns exactly "0".
					if ("0".equals(GoloService.getIsLoginIm())) {
						Intent intent_main = new Intent();
						intent_main.setClassName(ApplicationConfig.packageName,
								"com.renvenix.golo3.message.view.RushingToBoardActivity");
						intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ApplicationConfig.context.startActivity(intent_main);
					}
					break;
				case 131080:
					ChatMessage message = (ChatMessage) args[0];
					// The message is fed back in as an online message, so it can reach the speech
					// path.
					GoloMessageService.this.startReceiveMessage(message, false);
					break;

				case 2456:
					String text = (String) args[0];
					// The text goes through the same getPlayText rewrite as received messages
					// before it is queued.
					GoloMessageService.this.ttsController.addLastPlayText(GoloMessageService.this.getPlayText(text));
					break;
				default:
					break;
				}
			}
		}
	};

}
