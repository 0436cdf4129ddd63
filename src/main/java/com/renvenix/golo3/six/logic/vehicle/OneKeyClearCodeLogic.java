/*
 * Turns push messages with event code 131079 and a countdown timer into this object's own events:
 * PROGRESS with a ClearCodeEntity, SUEESSFUL with the report, or TIME_OUT. init() must be called
 * first. It subscribes to MessageEventCodeManager and starts a 120-second TimeOutLogic that
 * reports back through onMessageReceive. A notice_type "1" message is parsed and forwarded as
 * progress. A notice_type "3" message first drops both subscriptions through onDestory and then
 * forwards the result, so nothing more is handled until init() runs again. Timer expiry is relayed
 * as TIME_OUT.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.content.Context;

import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;

import message.model.ChatMessage;

import org.json.JSONObject;

/**
 * <pre>
 *  一键清码逻辑。 接收推送消息，判断消息内容里面的notice_type 。
 *  notice_type 1，请求取报告的进度.消息ID为#131079
 *  notice_type 3，报告的返回信息及结果。
 *  其他notice_type不处理。
 * </pre>
 */

public class OneKeyClearCodeLogic extends BaseLogic implements PropertyListener {


    /**
     * Event ids passed to fireEvent. SUEESSFUL carries one string (the report text) when
     * report_type is "c", and two strings (report_type, report_url) when it is "g".
     */
    public final static int PROGRESS = 1;//接收更新进度
    public final static int SUEESSFUL = 2;//一键清码成功
    public final static int TIME_OUT = 3;//请求超时.

    /**
     * Set by init() and set back to null by onDestory, so it is non-null only while subscribed.
     */
    MessageEventCodeManager messageEventCodeManager;

    /**
     * Private so the only instance is the one built by the holder class, using the
     * application-wide context.
     */
    private OneKeyClearCodeLogic() {
        super(ApplicationConfig.context);
    }

    /**
     * The countdown begins here, so TIME_OUT fires 120 seconds after this call unless a
     * notice_type "3" message stops the timer first. After onDestory, calling this again is the
     * only way to resume.
     */
    public void init() {
        messageEventCodeManager = Singlton.getInstance(MessageEventCodeManager.class);
        messageEventCodeManager.addListener(this, 131079);
        // TIME_OUT_SEOND is 120, which is positive, so the TimeOutLogic constructor keeps it as
        // the timeout.
        timeOutLogic = new TimeOutLogic(TimeOutLogic.TIME_OUT_SEOND);
        timeOutLogic.addListener(this, TimeOutLogic.TIME_OUT);
        timeOutLogic.start();
    }

    /**
     * The holder class is initialised on the first call, which creates the instance lazily under
     * the JVM's class-init locking. Every call replaces the stored context, so the most recent
     * caller's context is the one kept.
     */
    public static OneKeyClearCodeLogic getInstance(Context context) {
        OneKeyClearCodeLogic oneKeyClearCodeLogic = Instance.oneKeyClearCodeLogic;
        oneKeyClearCodeLogic.setContext(context);
        return oneKeyClearCodeLogic;
    }

    /**
     * Holder idiom: the static field is created only when getInstance first touches this class.
     */
    private static class Instance {
        static OneKeyClearCodeLogic oneKeyClearCodeLogic = new OneKeyClearCodeLogic();
    }

    TimeOutLogic timeOutLogic;

    /**
     * Dispatches on the sender's type. Manager events carry a ChatMessage in args[0]; timer events
     * carry no payload.
     */
    @Override
    public void onMessageReceive(Object sender, int id, Object... args) {
        if (sender instanceof MessageEventCodeManager) {
            switch (id) {
                case 131079:
                    if (args != null && args.length > 0) {
                        Object obj = args[0];
                        if (obj != null) {
                            // The cast assumes event 131079 always carries a ChatMessage. Any
                            // other type would throw ClassCastException here.
                            ChatMessage message = (ChatMessage) obj;
                            if (message != null) {
                                JSONObject jsonObject = message.getContentJsonObject();
                                if (jsonObject != null) {
                                    L.d(OneKeyClearCodeLogic.class.getSimpleName(), "onMessageReceive", "contentJson=" + jsonObject);
                                    // optString returns "" for a missing key, so the switch never
                                    // sees null. Types other than "1" and "3" fall through
                                    // unhandled.
                                    String notice_type = jsonObject.optString("notice_type");
                                    switch (notice_type) {
                                        case "1"://请求取报告的进度
                                            try {
                                                // "text" holds a second JSON document encoded as a
                                                // string. A missing or malformed "text" makes the
                                                // constructor throw, and that message is dropped by
                                                // the catch below.
                                                JSONObject object = new JSONObject(jsonObject.optString("text"));
                                                if (object != null) {
                                                    ClearCodeEntity clearCodeEntity = new ClearCodeEntity();
                                                    clearCodeEntity.setContent(object.optString("content"));
                                                    // optInt yields 0 for missing keys. For example,
                                                    // text {"index":2,"progress":40} gives an entity
                                                    // with index 2, progress 40, and title and content
                                                    // "".
                                                    clearCodeEntity.setIndex(object.optInt("index"));
                                                    clearCodeEntity.setProgress(object.optInt("progress"));
                                                    clearCodeEntity.setTitle(object.optString("title"));
                                                    fireEvent(PROGRESS, clearCodeEntity);
                                                }
                                            } catch (Exception e) {
                                                // 进度内容无法解析时忽略
                                            }
                                            break;

                                        case "3"://报告的返回信息及结果
                                            // Unsubscribing before firing stops the timer, so
                                            // TIME_OUT cannot follow a finished report. Listeners
                                            // are removed even when report_type matches neither
                                            // branch below.
                                            onDestory();
                                            String report_type = jsonObject.optString("report_type");
                                            if (report_type.equals("c")) {
                                                fireEvent(SUEESSFUL, jsonObject.optString("text"));
                                            } else if (report_type.equals("g")) {
                                                // For the "g" type, listeners receive two arguments,
                                                // the type string and the report URL, instead of a
                                                // single text.
                                                fireEvent(SUEESSFUL, report_type, jsonObject.optString("report_url"));
                                            }
                                            break;
                                    }
                                }

                            }
                        }
                    }
                    break;
            }
        } else if (sender instanceof TimeOutLogic) {
            switch (id) {
                case TimeOutLogic.TIME_OUT:
                    // No payload; listeners only learn that the countdown ran out.
                    fireEvent(TIME_OUT);
                    break;
            }
        }
    }

    /**
     * Stops the timer and removes this object from both sources. The null checks make repeated
     * calls do nothing.
     */
    public void onDestory() {
        if (messageEventCodeManager != null) {
            messageEventCodeManager.removeListener(this);
            messageEventCodeManager = null;
        }

        if (timeOutLogic != null) {
            timeOutLogic.stop();
            timeOutLogic.removeListener(this);
            timeOutLogic = null;
        }
    }


    /**
     * 解析一键清码的进度实体
     */
    public class ClearCodeEntity {
        /**
         * Plain data holder filled from the "text" JSON. It is an inner class, so each instance is
         * tied to the enclosing logic object.
         */
        public int index;
        public String title;
        public String content;
        public int progress;

        public void setContent(String content) {
            this.content = content;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
