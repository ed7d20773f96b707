/*
 * Bottom-anchored dialog for checking the user's gesture password. When the gesture switch
 * preference is on, it loads the saved gesture as a list of integers and hands it to
 * PasswordLockAdapter, which drives GestureLockView. The adapter reports each attempt to onResult,
 * which forwards it to OnGestureLockListener. The forget link opens the reset page and closes the
 * dialog.
 */
package cn.com.norronix.jiashan.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.constant.PreferencesConstant;
import cn.com.norronix.jiashan.widget.adapter.PasswordLockAdapter;
import cn.com.norronix.jiashan.widget.gesture.GestureLockView;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.store.PreferenceStores;
import cn.dalnedex.android.library.tool.objectify.BooleanPreferenceLoader;
import cn.dalnedex.android.library.tool.objectify.NoSuchPreferenceFoundException;
import cn.dalnedex.android.library.tool.objectify.ObjectPreferenceLoader;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GestureDialogFragment extends DialogFragment implements PasswordLockAdapter.ConfirmListener, View.OnClickListener {
    GestureLockView gestureLock;
    PasswordLockAdapter adapter;
    OnGestureLockListener listener;

    BooleanPreferenceLoader switchLoader;
    ObjectPreferenceLoader passwordLoader;
    /**
     * Cached so later shows reuse one dialog. createView runs only on the first creation.
     */
    AlertDialog dialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null)
            dialog = new AlertDialog.Builder(getActivity())
                    .setView(createView())
                    .create();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is shown, so its background, bottom gravity, full
        // width and wrap-content height are set here on each start.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.windowBackground))); //设置窗口背景色
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); //获取窗口大小
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM; //底部
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度自适应
        window.setAttributes(params);
    }

    private View createView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.act_gesture_lock, null);
        gestureLock = root.findViewById(R.id.gestureLockView);
        root.findViewById(R.id.forgetTv).setOnClickListener(this);
        // The view is put in edit mode before the adapter is attached.
        gestureLock.setMode(GestureLockView.MODE_EDIT);

        // The saved list may be null when the switch is off or nothing is stored.
        adapter = new PasswordLockAdapter(gestureLock, this, initData());
        gestureLock.setAdapter(adapter);
        gestureLock.setOnGestureEventListener(adapter);

        return root;
    }

    public void start(Activity act) {
        // show commits asynchronously, so on the first call adapter is still null and nothing is
        // rebuilt. Later calls rebuild the adapter from fresh preferences, so a changed password
        // takes effect.
        show(act.getFragmentManager(), "gesture");
        // 刷新
        if (adapter != null && gestureLock != null) {
            gestureLock.setMode(GestureLockView.MODE_EDIT);

            adapter = new PasswordLockAdapter(gestureLock, this, initData());
            gestureLock.setAdapter(adapter);
            gestureLock.setOnGestureEventListener(adapter);
        }
    }

    /**
     * Returns the saved gesture only when the switch is true. A missing preference is logged and
     * null is returned. Each call also replaces both loader fields.
     */
    private List<Integer> initData() {
        try {
            switchLoader = PreferenceStores.booleanPreference(PreferencesConstant.KEY_GESTURE_PASSWORD_SWITCH);
            // The value is stored as an ArrayList. The TypeToken below gives the Integer element
            // type when it is loaded.
            passwordLoader = PreferenceStores.objectPreference(PreferencesConstant.KEY_GESTURE_PASSWORD, ArrayList.class);
            if (switchLoader.load(false)) {
                return (List<Integer>) passwordLoader.load(new TypeToken<List<Integer>>() {
                });
            }
        } catch (NoSuchPreferenceFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setOnGestureLockListener(OnGestureLockListener listener) {
        this.listener = listener;
    }

    /**
     * Only a successful result with state STATE_OLD_PASSWORD reaches onSucceed, and other
     * successful states are ignored. A listener must be set before any result arrives.
     */
    @Override
    public void onResult(int state, boolean success, String msg, List<Integer> passwords) {
        if (success) {
            if (state == PasswordLockAdapter.STATE_OLD_PASSWORD) {
                // 登陆成功
                listener.onSucceed();
            }
        } else {
            // 密码错误
            listener.onFailed(msg);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back or an outside tap reaches here, and the listener hears of it before the default
        // cancel handling.
        if (listener != null) {
            listener.onCancel();
        }
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {
        // dismiss does not go through onCancel, so the listener gets no onCancel when the user
        // chooses forget.
        if (v.getId() == R.id.forgetTv) {
            ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/forget/gesture_pwd"))
                    .navigation(getActivity());
            dismiss();
        }
    }

    /**
     * 手势密码事件处理
     */
    public interface OnGestureLockListener {

        void onCancel();

        void onSucceed();

        void onFailed(String message);
    }

}
