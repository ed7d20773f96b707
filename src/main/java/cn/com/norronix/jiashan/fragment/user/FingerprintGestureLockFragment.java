/*
 * A settings screen for choosing one of three protection levels and switching the gesture and
 * fingerprint locks on or off, with all state kept in preferences. protectTypeIndex (0 to 2)
 * indexes the three lock icon/text pairs, the remark backgrounds and the remark strings, and
 * getProtectType and getProtectTypeIndex convert it to and from the stored protect_type string.
 * Changing a switch goes through GestureDialogFragment, FingerprintDialogFragment or the gesture
 * route, and their callbacks update the switch preferences and call resetLockViews. resetLockViews
 * also runs on every onResume: it redraws the views from the index and the switches, then writes
 * protect_type back.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.fragment.FingerprintDialogFragment;
import cn.com.norronix.jiashan.fragment.GestureDialogFragment;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.store.PreferenceStores;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.tool.objectify.BooleanPreferenceLoader;
import cn.dalnedex.android.library.tool.objectify.ObjectPreferenceLoader;
import cn.dalnedex.android.library.tool.objectify.StringPreferenceLoader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/setting/fingerprint_gesture")
public class FingerprintGestureLockFragment extends ToolbarFragment {

  @BindView(R.id.topTv) TextView topTv;
  @BindView(R.id.fingerprintCtv) PureRowTextView fingerprintCtv;
  @BindView(R.id.gestureCtv) PureRowTextView gestureCtv;
  @BindView(R.id.modifyGestureCtv) PureRowTextView modifyGestureTv;

  @BindView(R.id.remarkTv) TextView remarkTv;
  @BindViews({ R.id.ivLock1, R.id.ivLock2, R.id.ivLock3 }) List<ImageView> lockIvs;
  @BindViews({ R.id.tvLock1, R.id.tvLock2, R.id.tvLock3 }) List<TextView> lockTvs;

  @BindArray(R.array.protect_remark) String[] protectRemarks;

  /**
   * The keys are as follows. protect_type holds the level name, gesture_password_switch and
   * gesture_fingerprint_switch hold the two switches, and gesture_password holds an ArrayList
   * object that is removed when protection is turned off.
   */
  StringPreferenceLoader protectLoader;
  ObjectPreferenceLoader passwordLoader;
  BooleanPreferenceLoader gestureLoader;
  BooleanPreferenceLoader fingerprintLoader;

  /**
   * Index 0 means no protection. The index must stay within 0..2 because it indexes three-element
   * lists and arrays.
   */
  int protectTypeIndex;

  /**
   * Kept in the same order as lockIvs, lockTvs and protectRemarks.
   */
  int[] remarkBgs = {
      R.drawable.icon_remarks1, R.drawable.icon_remarks2, R.drawable.icon_remarks3
  };

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_fingerprint_gesture, container, false);
    bindToolbarView(view, R.string.label_set_gesture_lock);
    gestureLoader = new BooleanPreferenceLoader(getActivity(), "gesture_password_switch");
    fingerprintLoader = new BooleanPreferenceLoader(getActivity(), "gesture_fingerprint_switch");
    protectLoader = new StringPreferenceLoader(getActivity(), "protect_type");
    passwordLoader = PreferenceStores.objectPreference("gesture_password", ArrayList.class);

    // An empty or unrecognised stored value gives index 0.
    protectTypeIndex = getProtectTypeIndex(protectLoader.load());

    initView();
    return view;
  }

  /**
   * Draws the same state as resetLockViews but does not write protect_type. The fingerprint and
   * gesture rows are hidden at level 0, and the modify row appears only when the gesture switch is
   * on.
   */
  private void initView() {
    lockIvs.get(protectTypeIndex).setSelected(true);
    lockTvs.get(protectTypeIndex).setSelected(true);

    remarkTv.setBackgroundResource(remarkBgs[protectTypeIndex]);
    remarkTv.setText(protectRemarks[protectTypeIndex]);

    fingerprintCtv.setVisibility(protectTypeIndex == 0 ? View.GONE : View.VISIBLE);
    gestureCtv.setVisibility(protectTypeIndex == 0 ? View.GONE : View.VISIBLE);

    boolean isGestureOpen = isGestureOpen();
    boolean isFingerprintOpen = isFingerprintOpen();

    gestureCtv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.seticon_4, 0, isGestureOpen ?
        R.drawable.ic_set_open : R.drawable.ic_set_close, 0);
    modifyGestureTv.setVisibility(isGestureOpen ? View.VISIBLE : View.GONE);
    fingerprintCtv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.seticon_2, 0, isFingerprintOpen ?
        R.drawable.ic_set_open : R.drawable.ic_set_close, 0);
  }

  /**
   * Walks all three lock texts in index order. The clicked one either starts turning protection
   * off (index 0) or becomes the new level and is redrawn, and every other pair is deselected.
   * Example: clicking tvLock3 clears pairs 0 and 1, sets the index to 2 and redraws, which saves
   * medical_insurance_protect if a switch is on. When index 0 needs verification, the dialog
   * callbacks reselect the current pair on failure or cancel.
   */
  @OnClick({ R.id.tvLock1, R.id.tvLock2, R.id.tvLock3}) void onLockClick(TextView view) {
    ButterKnife.apply(lockTvs, (textview, index) -> {
      if (textview.getId() == view.getId()) {
        if (index == 0) {
          noProtect();
        } else {
          protectTypeIndex = index;
          resetLockViews();
        }
      } else {
        lockIvs.get(index).setSelected(false);
        textview.setSelected(false);
      }
    });
  }

  @OnClick(R.id.gestureCtv) void onGestureClick() {
    // Turning gesture on while fingerprint is on first asks for the fingerprint, and that success
    // opens the gesture route. Every other case opens the route directly, with wantEnable set to
    // the opposite of the current gesture switch.
    if (isFingerprintOpen() && !isGestureOpen()) {
      checkFingerprint(true, true);
    } else {
      ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/setting/fingerprint_gesture/gesture"))
          .withBoolean("wantEnable", !isGestureOpen())
          .navigation(getActivity());
    }
  }

  @OnClick(R.id.modifyGestureCtv) void onModifyGestureClick() {
    ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/setting/fingerprint_gesture/gesture"))
        .navigation(getActivity());
  }

  @OnClick(R.id.fingerprintCtv) void onFingerprintClick() {
    // Turning fingerprint on while gesture is on first requires the gesture to be verified, and
    // that success opens the fingerprint dialog. Otherwise the fingerprint dialog is shown to flip
    // the fingerprint switch.
    if (isGestureOpen() && !isFingerprintOpen()) {
      checkGesture(true);
    } else {
      checkFingerprint(!isFingerprintOpen(), false);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    resetLockViews();
  }

  private void resetLockViews() {
    remarkTv.setBackgroundResource(remarkBgs[protectTypeIndex]);
    remarkTv.setText(protectRemarks[protectTypeIndex]);
    lockIvs.get(protectTypeIndex).setSelected(true);
    lockTvs.get(protectTypeIndex).setSelected(true);
    fingerprintCtv.setVisibility(protectTypeIndex == 0 ? View.GONE : View.VISIBLE);
    gestureCtv.setVisibility(protectTypeIndex == 0 ? View.GONE : View.VISIBLE);

    boolean isGestureOpen = isGestureOpen();
    boolean isFingerprintOpen = isFingerprintOpen();

    gestureCtv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.seticon_4, 0, isGestureOpen ?
        R.drawable.ic_set_open : R.drawable.ic_set_close, 0);
    modifyGestureTv.setVisibility(isGestureOpen ? View.VISIBLE : View.GONE);
    fingerprintCtv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.seticon_2, 0, isFingerprintOpen ?
        R.drawable.ic_set_open : R.drawable.ic_set_close, 0);

    // A level chosen with both switches off is still shown, but it is stored as no_protect and so
    // reloads as index 0.
    if (!isGestureOpen && !isFingerprintOpen) {
      protectLoader.save("no_protect");
    } else {
      protectLoader.save(getProtectType(protectTypeIndex));
    }
  }

  /**
   * Fingerprint is checked first, then gesture; only with both off does the level drop to 0 at
   * once. A fingerprint success here clears only the fingerprint switch and keeps the current
   * level, so when gesture is also on, a further click reaches the gesture branch.
   */
  private void noProtect() {
    if (isFingerprintOpen()) {
      checkFingerprint(false, false);
    } else if (isGestureOpen()) {
      checkGesture(false);
    } else {
      protectTypeIndex = 0;
      resetLockViews();
    }
  }

  /**
   * Read by the gesture dialog's listener. True continues a successful check to the fingerprint
   * dialog to turn fingerprint on; false turns all protection off.
   */
  boolean mOpenFingerprint;
  GestureDialogFragment gestureDialogFragment;

  private void checkGesture(boolean openFingerprint) {
    mOpenFingerprint = openFingerprint;
    // The dialog and its listener are created once and reused, which is why the choice is kept in
    // a field instead of being captured per call.
    if (gestureDialogFragment == null) {
      gestureDialogFragment = new GestureDialogFragment();
      gestureDialogFragment.setOnGestureLockListener(new GestureDialogFragment.OnGestureLockListener() {
        @Override
        public void onSucceed() {
          if (mOpenFingerprint) {
            checkFingerprint(true, false);
          } else {
            // Clears both switches and removes the stored gesture_password object. The redraw then
            // saves no_protect.
            protectTypeIndex = 0;
            gestureLoader.save(false);
            fingerprintLoader.save(false);
            passwordLoader.remove();
            resetLockViews();
          }
          gestureDialogFragment.dismiss();
        }

        @Override
        public void onFailed(String message) {
          gestureDialogFragment.dismiss();
          ToastUtils.showShort(message);
          // Reselects the current level's pair, which onLockClick may have deselected before the
          // dialog opened.
          lockIvs.get(protectTypeIndex).setSelected(true);
          lockTvs.get(protectTypeIndex).setSelected(true);
        }

        @Override
        public void onCancel() {
          lockIvs.get(protectTypeIndex).setSelected(true);
          lockTvs.get(protectTypeIndex).setSelected(true);
        }
      });
    }
    gestureDialogFragment.start(getActivity());
  }

  /**
   * Set on each call because the single listener created below serves every later call. mWannaOpen
   * is the switch value to save on success, and mOpenGesture sends a success on to the gesture
   * route instead.
   */
  boolean mWannaOpen;
  boolean mOpenGesture;
  FingerprintDialogFragment fingerprintDialogFragment;

  private void checkFingerprint(boolean wannaOpen, boolean openGesture) {
    mWannaOpen = wannaOpen;
    mOpenGesture = openGesture;

    if (fingerprintDialogFragment == null) {
      fingerprintDialogFragment = new FingerprintDialogFragment();
      fingerprintDialogFragment.setOnFingerprintDialogListener(new FingerprintDialogFragment.OnFingerprintDialogListener() {
        @Override
        public void onSucceed(String fingerprint) {
          if (mOpenGesture) {
            ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/setting/fingerprint_gesture/gesture"))
                .navigation(getActivity());
          } else {
            if (mWannaOpen) {
              ToastUtils.showShort(R.string.prompt_fingerprint_set_success);
            }
            // Writes through a new loader for the same key that fingerprintLoader reads.
            new BooleanPreferenceLoader(getActivity(), "gesture_fingerprint_switch")
                .save(mWannaOpen);
            resetLockViews();
          }
          fingerprintDialogFragment.dismiss();
        }

        @Override
        public void onFailed(String message) {
          ToastUtils.showLong(message);
          fingerprintDialogFragment.dismiss();
          lockIvs.get(protectTypeIndex).setSelected(true);
          lockTvs.get(protectTypeIndex).setSelected(true);
        }

        @Override
        public void onCancel() {
          fingerprintDialogFragment.dismiss();
          lockIvs.get(protectTypeIndex).setSelected(true);
          lockTvs.get(protectTypeIndex).setSelected(true);
        }
      });
    }
    fingerprintDialogFragment.start(getActivity());
  }

  private boolean isGestureOpen() {
    return gestureLoader.load(false);
  }

  private boolean isFingerprintOpen() {
    return fingerprintLoader.load(false);
  }

  /**
   * Indices outside 0..2 fall back to no_protect.
   */
  private String getProtectType(int index) {
    String result = "no_protect";
    switch (index) {
      case 0:
        result = "no_protect";
        break;
      case 1:
        result = "start_protect";
        break;
      case 2:
        result = "medical_insurance_protect";
        break;
    }
    return result;
  }

  /**
   * Reverses getProtectType. Empty or unknown strings map to 0.
   */
  private int getProtectTypeIndex(String protectType) {
    if (TextUtils.isEmpty(protectType)) {
      return 0;
    }
    int index = 0;
    switch (protectType) {
      case "no_protect":
        index = 0;
        break;
      case "start_protect":
        index = 1;
        break;
      case "medical_insurance_protect":
        index = 2;
        break;
    }
    return index;
  }
}
