/*
 * Keeps a static stack of activities in the order they were added, so the app can find the newest
 * one, close activities by exact class, or exit. Callers add each activity when it is created and
 * remove it when it is destroyed. The finish methods both remove entries and call finish() on
 * them.
 */
package com.renvenix.golo3.six.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Activity堆栈管理
 */
public final class ActivityStackUtils {

    private ActivityStackUtils() {}

    /**
     * Bottom is the earliest added and the last element is the most recent. The same instance may
     * appear twice if it is added twice.
     */
    private static Stack<Activity> activityStack = new Stack<>();

    /**
     * 获取当前堆栈内Activity的总个数
     */
    public static int getCount() {
        return !ActivityStackUtils.isNull() ? ActivityStackUtils.activityStack
                .size() : 0;
    }

    /**
     * 判断堆栈内是否存在Activity
     */
    private static boolean isNull() {
        return activityStack == null || activityStack.isEmpty();
    }

    /**
     * 添加Activity到堆栈
     */
    public static void addActivity(Activity activity) {
        // Null is ignored. No duplicate check is made.
        if (activity != null) {
            activityStack.add(activity);
        }
    }

    /** 从堆栈移除Activity (called when it is destroyed) */
    public static void removeActivity(Activity activity) {
        // Stack.remove drops only the first matching entry.
        activityStack.remove(activity);
    }

    /**
     * 获取栈顶Activity(这里的栈顶是相对于堆栈的数据模型来讲而非手机屏幕最上面一层)
     */
    public static Activity topActivity() {
        if (ActivityStackUtils.isNull()) {
            return null;
        }

        return ActivityStackUtils.activityStack.lastElement();
    }

    /**
     * 关闭指定的一个或多个Activity<br>
     * 会关闭重复class的所有activity
     */
    public static void finishActivity(Class<?>... cls) {
        if (ActivityStackUtils.isNull()) {
            return;
        }
        // With no arguments, every activity of the top activity's class is closed, not only the
        // top one.
        if (cls == null || cls.length == 0) {
            // 如果没有指定参数，则默认关闭当前栈顶Activity
            Activity topActivity = topActivity();
            if (topActivity != null) {
                ActivityStackUtils.finishActivity(topActivity.getClass());
            }
            return;
        }
        // Matching uses getClass() equality, so subclasses of a listed class are not matched.
        List<Class> tempList = new ArrayList<>(Arrays.asList(cls));
        Iterator<Activity> itr = ActivityStackUtils.activityStack.iterator();// 通过迭代器遍历
        while (itr.hasNext()) {
            Activity activity = itr.next();
            if (tempList.contains(activity.getClass())) {
                // Removing through the iterator avoids ConcurrentModificationException. The entry
                // is already gone if finish() later leads to removeActivity.
                itr.remove();
                activity.finish();
            }
        }
    }

    /** 关闭除了指定activity以外的全部activity 如果cls不存在于栈中，则栈全部清空 */
    public static void finishOtherActivity(Class<?>... cls) {
        if (ActivityStackUtils.isNull()) {
            return;
        }
        // An empty class list closes nothing. If the listed classes are absent from the stack,
        // every entry is closed.
        if (cls == null || cls.length == 0) return;

        List<Class> tempList = new ArrayList<>(Arrays.asList(cls));
        Iterator<Activity> itr = ActivityStackUtils.activityStack.iterator();// 通过迭代器遍历
        while (itr.hasNext()) {
            Activity activity = itr.next();
            if (!tempList.contains(activity.getClass())) {
                itr.remove();
                activity.finish();
            }
        }
    }

    /**
     * 从顶部栈中关闭本类外的所有activity,如果没有找到该类，则返回不做处理
     *
     * @param cls
     */
    public static void finishTop(Class<?> cls) {
        if (isNull() || cls == null) return;

        // The walk starts at the top (last added entry) and stops at the first instance of cls. That
        // instance and every entry below it are kept. If no instance is found, nothing is closed.
        int index = -1;
        // For example, with the stack [A, B, A, C] from bottom to top, finishTop(A) finds index 2
        // and pops only C, leaving [A, B, A].
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (cls.equals(activityStack.get(i).getClass())) {
                index = i;
                break;
            }
        }
        if (index < 0) return;
        // Pops entries above the found index, calling finish() on each from the top down.
        while (activityStack.size() > index + 1) {
            Activity activity = activityStack.pop();
            activity.finish();
        }

    }

    /**
     * finish所有activity
     */
    public static void finishAllActivity() {
        if (ActivityStackUtils.isNull()) {
            return;
        }

        Iterator<Activity> itr = ActivityStackUtils.activityStack.iterator();// 通过迭代器遍历
        while (itr.hasNext()) {
            Activity activity = itr.next();
            if (activity != null) {
                activity.finish();
            }
        }
        // Cleared after the loop because finish() alone does not remove entries from this stack.
        ActivityStackUtils.activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public static void AppExit() {
        // If finishing any activity throws, the runtime exits with status -1 at once. Otherwise
        // the current process is killed.
        try {
            ActivityStackUtils.finishAllActivity();
        } catch (Exception e) {
            // Non-zero status marks the failed-cleanup exit.
            Runtime.getRuntime().exit(-1);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
