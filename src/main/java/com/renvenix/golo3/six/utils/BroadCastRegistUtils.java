/*
 * Registers broadcast receivers with Android once per receiver class name and remembers each one's
 * context, receiver and filter in a lazily created map. Registering an already-known class only
 * merges new actions into the stored filter and re-registers the stored receiver. unRegister and
 * unRegisterAll unregister through the stored context and drop the entries.
 */
package com.renvenix.golo3.six.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.util.ArrayMap;

import java.util.Iterator;
import java.util.Map;

/**
 * <pre>
 * 广播注册管理，以广播接收者的类名记录已注册的组件，
 * 同一类名的接收者只注册一次
 * </pre>
 */
public class BroadCastRegistUtils {

    private BroadCastRegistUtils() {
    }

    /**
     * Null until the first register call. The key is the receiver's class name, so two instances
     * of one class share a single entry.
     */
    static Map<String, RegisterEntity> isRegisterMap;


    /**
     * Holds everything needed to register and later unregister with the same context.
     */
    private static  class RegisterEntity{
        BroadcastReceiver receiver;
        IntentFilter intentFilter;
        Context context;

        private RegisterEntity(){}

        /**
         * 注册组件
         */
        private void register() {
            if (context == null || receiver == null || intentFilter == null) {
                throw new IllegalArgumentException("context and receiver and intentFilter is not null");
            }
            // The stored filter object is passed, so actions merged into it take effect on the
            // next register.
            context.registerReceiver(receiver, intentFilter);
        }

        /**解绑组件*/
        private void unRegister() {
            if (context == null || receiver == null) {
                throw new IllegalArgumentException("context and receiver is not null");
            }
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * 注册组件
     *
     */
    public static void register(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        // Null arguments are rejected before the map is touched.
        if (context == null || receiver == null || intentFilter == null) {
            throw new IllegalArgumentException("context and receiver and intentFilter is not null");
        }

        // ArrayMap keeps the small number of entries compact.
        if (isRegisterMap == null) isRegisterMap = new ArrayMap<>();
        // The fully qualified class name identifies the receiver, not the instance.
        String flag = receiver.getClass().getName();
        RegisterEntity registerEntity = isRegisterMap.get(flag);
        if (registerEntity == null) {
            registerEntity = new RegisterEntity();
            registerEntity.receiver = receiver;
            registerEntity.intentFilter = intentFilter;
            registerEntity.context = context;
            isRegisterMap.put(flag, registerEntity);
            registerEntity.register();
        } else {
            // For a class already in the map, only the new actions are added to the stored filter.
            // The receiver and context passed now are not used, the filter's categories and data
            // are ignored, and the stored receiver is registered again only when an action was added.
            IntentFilter localIntentFilter = registerEntity.intentFilter;
            // For example, stored actions {A} with new actions {A, B} adds B and re-registers. New
            // actions {A} alone change nothing.
            Iterator<String> it = intentFilter.actionsIterator();
            boolean added = false;
            while (it.hasNext()) {
                String action = it.next();
                if (!localIntentFilter.hasAction(action)) {
                    localIntentFilter.addAction(action);
                    added = true;
                }
            }
            // Android reads the filter at registration time, so the receiver is unregistered and
            // registered again to apply the merged actions.
            if (added) {
                registerEntity.unRegister();
                registerEntity.register();
            }
        }
    }

    /**
     * 注册组件
     */
    public static void register(Context context, BroadcastReceiver receiver,String... actions) {
        // A filter is built from actions only, then handled by the filter overload, including the
        // merge case.
        if (context == null || receiver == null || actions == null || actions.length == 0) {
            throw new IllegalArgumentException("context and receiver and actions is not null");
        }
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        register(context,receiver,intentFilter);
    }

    /**解绑组件*/
    public static void unRegister(BroadcastReceiver... receivers) {
        if (isRegisterMap == null || isRegisterMap.isEmpty())
            return;
        if (receivers != null && receivers.length > 0) {
            String flag;
            RegisterEntity entity;
            for (BroadcastReceiver receiver : receivers) {
                // The lookup is by class name, so passing any instance of a stored class
                // unregisters the stored instance.
                flag = receiver.getClass().getName();
                if (isRegisterMap.containsKey(flag)) {
                    entity = isRegisterMap.remove(flag);
                    if (entity!=null){
                        entity.unRegister();
                    }
                }
            }
        }
    }

    /**
     * 解绑所有组件
     */
    public static void unRegisterAll() {
        if (isRegisterMap == null || isRegisterMap.isEmpty())
            return;
        // Each entry is unregistered with its own stored context, and the map is cleared
        // afterwards.
        for (Map.Entry<String, RegisterEntity> entry : isRegisterMap.entrySet()) {
            entry.getValue().unRegister();
        }
        isRegisterMap.clear();
    }

}
