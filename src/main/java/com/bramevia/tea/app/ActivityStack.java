/*
 * Keeps one static stack of activities for the whole process, so any code can reach the newest one
 * or finish all of them, or all of one class. Entries come and go only through add and remove
 * calls.
 */
package com.bramevia.tea.app;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    private static Stack<Activity> activities = new Stack<Activity>();


    /**
     * 添加新的 Activity
     *
     * @param activity
     */
    public static void add(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移除 Activity
     *
     * @param activity
     */
    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static Activity top() {
        // The check is needed because peek throws EmptyStackException on an empty stack.
        return activities.isEmpty() ? null : activities.peek();
    }

    /**
     * 结束全部 Activity
     */
    public static void finish() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // The stack is cleared after the loop rather than inside it, so it is not changed while
        // being iterated.
        activities.clear();
    }

    /**
     * 结束指定 Activity
     * @param activityClass
     */
    public static void finish(Class<?> activityClass) {
        for (Activity activity : activities) {
            // This is an exact class match, so subclasses are left running. Finished activities
            // stay in the stack until remove is called.
            if (activity.getClass().equals(activityClass)) {
                activity.finish();
            }
        }
    }
}
