/*
 * Screen for drawing a gesture lock, used to check, set or turn off a gesture password kept in
 * preferences. onCreateView reads the wantEnable and gesture_mode arguments and loads the on/off
 * switch. When mode is 1 and the switch is on, it also loads the saved point list. That list, or
 * null, goes into a PasswordLockAdapter that listens to the GestureLockView and reports each stage
 * through onResult, which advances the prompt and saves or clears the switch and password. The
 * forget link routes to the SMS recovery screen.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.widget.adapter.PasswordLockAdapter;
import cn.com.norronix.jiashan.widget.gesture.GestureLockView;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.store.PreferenceStores;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.tool.objectify.BooleanPreferenceLoader;
import cn.dalnedex.android.library.tool.objectify.NoSuchPreferenceFoundException;
import cn.dalnedex.android.library.tool.objectify.ObjectPreferenceLoader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/setting/fingerprint_gesture/gesture")
public class GesturePasswordFragment extends ToolbarFragment implements PasswordLockAdapter.ConfirmListener,View.OnClickListener {
    GestureLockView gestureLock;
    TextView promptTv;
    TextView forgetTv;

    /**
     * Indexed 0 to 2 in onCreateView and onResult, so the string array must hold at least three
     * prompts.
     */
    String[] prompts;

    ObjectPreferenceLoader passwordLoader;
    BooleanPreferenceLoader switchLoader;

    /**
     * When false, a successful check of the old gesture turns the lock off instead of going on to
     * set a new one.
     */
    boolean wantEnable = true;
    int mode;
    boolean isOpen;

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_gesture_password,container,false);
        rootView = view;
        bindToolbarView(view, R.string.label_set_gesture_lock);
        prompts = getResources().getStringArray(R.array.gesture_password_prompt);
        // Defaults are enabling and mode 1, which loads the saved gesture for checking; the forget
        // screen passes mode 0.
        wantEnable = getArguments().getBoolean("wantEnable",true);
        mode = getArguments().getInt("gesture_mode",1);
        gestureLock = view.findViewById(R.id.gestureLockView);
        forgetTv = view.findViewById(R.id.forgetTv);
        forgetTv.setOnClickListener(this);
        promptTv = view.findViewById(R.id.promptTv);
        gestureLock.setMode(mode);

        // The switch and the password are separate keys; onResult writes both together.
        switchLoader = PreferenceStores.booleanPreference("gesture_password_switch");
        passwordLoader = PreferenceStores.objectPreference("gesture_password", ArrayList.class);
        isOpen = switchLoader.load(false);
        // The forget link appears only when a gesture is on and this is a check of it (mode 1).
        forgetTv.setVisibility(isOpen&&mode==1?View.VISIBLE:View.GONE);

        List<Integer> passwords = null;
        if(mode == 1){
            passwords = getPasswords();
        }
        PasswordLockAdapter adapter = new PasswordLockAdapter(gestureLock, this,passwords);
        gestureLock.setAdapter(adapter);
        gestureLock.setOnGestureEventListener(adapter);
        
        // With a saved gesture, prompt 0 asks for it; with none, for example in mode 0 or with the
        // switch off, prompt 1 starts a new entry.
        if(passwords!=null&&!passwords.isEmpty()){
            promptTv.setText(prompts[0]);
        }else{
            promptTv.setText(prompts[1]);
        }
        return view;
    }



    private List<Integer> getPasswords(){
        try {
            // Returns null when the switch is off; a missing stored value is caught, printed and
            // also gives null, so callers only need a null-or-empty check.
            return isOpen?(List<Integer>) passwordLoader.load(new TypeToken<List<Integer>>(){}):null;
        } catch (NoSuchPreferenceFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResult(int state,boolean isSuccess, String msg,List<Integer> password) {
        if(isSuccess){
            // After the old gesture matches, prompt 1 asks for a new one; when disabling, the
            // switch is set false and the stored points are removed instead.
            if(state == PasswordLockAdapter.STATE_OLD_PASSWORD){
                promptTv.setText(prompts[1]);
                if(!wantEnable){
                    switchLoader.save(false);
                    passwordLoader.remove();
                    onBackPressed();
                    ToastUtils.showLong(R.string.prompt_success_close_gesture_password);
                }
            }else if(state == PasswordLockAdapter.STATE_INPUT_PASSWORD){
                // The first drawing of a new gesture moves to prompt 2 and retitles the toolbar
                // for the confirmation drawing.
                promptTv.setText(prompts[2]);
                bindToolbarView(rootView,"确认手势密码");
            }else if(state == PasswordLockAdapter.STATE_CONFIRM_PASSWORD){
                // Only the confirmed drawing is persisted, with the switch turned on alongside it.
                switchLoader.save(true);
                passwordLoader.save(password);
                onBackPressed();
                ToastUtils.showLong(R.string.prompt_success_set_gesture_password);
            }
        }else{
            // A failed stage only toasts the adapter's message; the prompt and stored values stay
            // as they were.
            ToastUtils.showLong(msg);
        }
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.forgetTv){
            ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/forget/gesture_pwd"))
                    .navigation(getActivity());
            onBackPressed();
        }
    }
}
