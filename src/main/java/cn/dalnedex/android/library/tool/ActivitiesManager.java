/*
 * Process-wide singleton that tracks live activities on a stack, newest on top, for lookup and
 * bulk finishing. Callers push each activity on creation and remove it on destruction. The bulk
 * operations iterate a copy taken under the stack's lock, because finishing also removes from the
 * stack and would otherwise disturb the loop. appExit finishes everything and then ends the
 * process.
 */
package cn.dalnedex.android.library.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 存活 Activity 栈，栈顶为当前 Activity
 */
public class ActivitiesManager {

    private static final ActivitiesManager INSTANCE = new ActivitiesManager();

    private final Stack<Activity> activities = new Stack<>();

    private ActivitiesManager() {
    }

    public static ActivitiesManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.push(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        synchronized (activities) {
            // The lock makes the empty check and the peek one step, so peek cannot throw on a
            // stack emptied in between.
            return activities.isEmpty() ? null : activities.peek();
        }
    }

    public int holdActivityCount() {
        return activities.size();
    }

    public boolean isExist(Class<? extends Activity> cls) {
        for (Activity activity : snapshot()) {
            // Exact class match: subclasses of cls do not count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removed before finish, so the stack stops reporting it while it is still finishing.
            removeActivity(activity);
            activity.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : snapshot()) {
            finishActivity(activity);
        }
    }

    public void finishAllActivityExceptOne(Class<? extends Activity> cls) {
        for (Activity activity : snapshot()) {
            // Every instance of cls is kept, not only one.
            if (activity.getClass() != cls) {
                finishActivity(activity);
            }
        }
    }

    public void appExit(Context context) {
        finishAllActivity();
        // Ends the current process right after the finish requests are made.
        Process.killProcess(Process.myPid());
    }

    private List<Activity> snapshot() {
        synchronized (activities) {
            return new ArrayList<>(activities);
        }
    }
}
