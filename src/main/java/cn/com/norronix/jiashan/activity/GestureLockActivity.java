/*
 * Shows a gesture-pattern lock that checks the drawn pattern against the one stored in
 * preferences. onCreate puts the GestureLockView in edit mode and gives it a PasswordLockAdapter
 * built with the stored pattern. The adapter also receives the view's gesture events and reports
 * back through onResult. A confirmed old pattern unlocks the App and opens the remembered route or
 * the navigation screen. A failed result clears the user and opens login, and the forget link
 * opens the gesture reset route.
 */
package cn.com.norronix.jiashan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.widget.adapter.PasswordLockAdapter;
import cn.com.norronix.jiashan.widget.gesture.GestureLockView;
import cn.dalnedex.android.library.BaseActivity;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.store.PreferenceStores;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.tool.objectify.BooleanPreferenceLoader;
import cn.dalnedex.android.library.tool.objectify.NoSuchPreferenceFoundException;
import cn.dalnedex.android.library.tool.objectify.ObjectPreferenceLoader;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/public/gesture")
public class GestureLockActivity extends BaseActivity implements PasswordLockAdapter.ConfirmListener, View.OnClickListener {

    GestureLockView gestureLock;

    BooleanPreferenceLoader switchLoader;
    ObjectPreferenceLoader passwordLoader;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_gesture_lock);

        ButterKnife.bind(this);

        gestureLock = findViewById(R.id.gestureLockView);
        gestureLock.setMode(GestureLockView.MODE_EDIT);

        findViewById(R.id.forgetTv).setOnClickListener(this);

        // The same adapter is both the view's adapter and its gesture listener, so it sees each
        // drawn pattern and calls onResult on this activity.
        PasswordLockAdapter adapter = new PasswordLockAdapter(gestureLock, this, initData());
        gestureLock.setAdapter(adapter);
        gestureLock.setOnGestureEventListener(adapter);
    }

    /**
     * Returns the saved pattern only when the gesture switch preference is on, default false. When
     * the switch is off, or NoSuchPreferenceFoundException is caught and printed, the adapter gets
     * null. The pattern is loaded with a TypeToken for List<Integer> and cast to that type.
     */
    private List<Integer> initData() {
        try {
            switchLoader = PreferenceStores.booleanPreference("gesture_password_switch");
            passwordLoader = PreferenceStores.objectPreference("gesture_password", ArrayList.class);
            boolean isOn = switchLoader.load(false);
            if (isOn){
                return (List<Integer>) passwordLoader.load(new TypeToken<List<Integer>>(){});
            }
        } catch (NoSuchPreferenceFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResult(int state, boolean result, String tip, List<Integer> passwords) {
        // A successful result unlocks only when the reported state is STATE_OLD_PASSWORD. Other
        // states do nothing here.
        if (result) {
            if (state == PasswordLockAdapter.STATE_OLD_PASSWORD) {
                App.getInstance().unlockApp();
                Postcard historyPostcard = App.getInstance().getHistoryPostcard();
                if (historyPostcard != null) {
                    ARouter.getInstance().build(historyPostcard.getUri()).navigation(this);
                } else {
                    ARouter.getInstance().build("/public/navigation").navigation(this);
                }
                onBackPressed();
            }
        } else {
            // Any failed result, whatever the state, clears the user tag, opens login and backs
            // out of this screen.
            ToastUtils.showLong(R.string.prompt_fail_input_gesturelock_more_than_five);
            App.getInstance().setTag("user", null);
            ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/login")).navigation(this);
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.forgetTv) {
            // Only forgetTv is registered with this listener in onCreate, so the id check guards
            // that single case.
            ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/forget/gesture_pwd")).navigation(this);
        }
    }
}
