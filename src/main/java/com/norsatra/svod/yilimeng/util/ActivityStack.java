package com.norsatra.svod.yilimeng.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ActivityStack {
    public static final ActivityStack INSTANCE = new ActivityStack();
    /**
     * Holds strong references, so an activity stays reachable until removeActivity or finishAll
     * drops it.
     */
    private static final List<Activity> activities = new ArrayList();

    private ActivityStack() {
    }

    public static void addActivity(Activity activity) {
        LogUtil.INSTANCE.log("ActivityManager", "add:" + activity.getClass().getSimpleName());
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        LogUtil.INSTANCE.log("ActivityManager", "del:" + activity.getClass().getSimpleName());
        activities.remove(activity);
    }

    public static void finishAll() {
        // Entries may be null and are skipped; the list is cleared after the loop rather than
        // during it to avoid concurrent modification.
        for (Activity activity : activities) {
            LogUtil logUtil = LogUtil.INSTANCE;
            StringBuilder builder = new StringBuilder().append("finish:");
            Class cls = activity != null ? activity.getClass() : null;
            logUtil.log("ActivityManager", builder.append(cls != null ? cls.getSimpleName() : null).toString());
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
    }

    // Finishes every activity not named actName, then reports whether the list holds only that one.
    public static boolean isOnlyActivity(String actName) {
        for (Activity activity : activities) {
            String simpleName;
            if (activity != null) {
                Class cls = activity.getClass();
                simpleName = cls != null ? cls.getSimpleName() : null;
            } else {
                simpleName = null;
            }
            if (!Objects.equals(simpleName, actName) && activity != null) {
                activity.finish();
            }
        }
        if (activities.size() == 1) {
            Activity activity = activities.get(0);
            String simpleName2 = null;
            if (activity != null) {
                Class cls2 = activity.getClass();
                if (cls2 != null) {
                    simpleName2 = cls2.getSimpleName();
                }
            }
            // Matches by simple class name, so two classes with the same simple name in different
            // packages count as the same.
            if (Objects.equals(simpleName2, actName)) {
                return true;
            }
        }
        return false;
    }
}
