/*
 * Keeps a process-wide list of live activities so that code anywhere can finish them all at once
 * or collapse the app down to one named screen. Callers register each activity with addActivity
 * and unregister it with removeActivity. finishAll and isOnlyActivity then walk that shared static
 * list and call finish on the entries.
 */
package com.norsatra.svod.yilimeng.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ActivityStack {
    public static final ActivityStack INSTANCE = new ActivityStack();
    /**
     * Holds activities in insertion order; duplicates and nulls are not rejected, and
     * removeActivity drops only the first matching entry.
     */
    private static final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static void addActivity(Activity activity) {
        LogUtil.log("ActivityManager", "add:" + activity.getClass().getSimpleName());
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        LogUtil.log("ActivityManager", "del:" + activity.getClass().getSimpleName());
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            LogUtil.log("ActivityManager", "finish:" + (activity != null ? activity.getClass().getSimpleName() : null));
            if (activity != null) {
                activity.finish();
            }
        }
        // Cleared after the loop rather than per entry, so iteration never sees the list shrink
        // from this method.
        activities.clear();
    }

    // Finishes every activity not named actName, then reports whether the list holds only that one.
    public static boolean isOnlyActivity(String actName) {
        for (Activity activity : activities) {
            String simpleName = activity != null ? activity.getClass().getSimpleName() : null;
            if (!Objects.equals(simpleName, actName) && activity != null) {
                activity.finish();
            }
        }
        // The loop above only calls finish and removes nothing, so this count still includes the
        // activities just finished. A null entry is counted but can never match actName.
        if (activities.size() == 1) {
            Activity activity = activities.get(0);
            String simpleName = activity != null ? activity.getClass().getSimpleName() : null;
            if (Objects.equals(simpleName, actName)) {
                return true;
            }
        }
        return false;
    }
}
