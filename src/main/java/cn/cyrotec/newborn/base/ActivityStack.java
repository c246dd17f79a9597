/*
 * One process-wide list of live activities: BaseActivity adds itself in onCreate and removes
 * itself in onDestroy, and finishAll closes whatever is still registered.
 */
package cn.cyrotec.newborn.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内所有打开的 BaseActivity
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    void add(Activity activity) {
        activities.add(activity);
    }

    void remove(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        // Loops over a copy, so removals triggered while finishing cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Once cleared, later onDestroy calls find nothing to remove, which is harmless.
        activities.clear();
    }
}
