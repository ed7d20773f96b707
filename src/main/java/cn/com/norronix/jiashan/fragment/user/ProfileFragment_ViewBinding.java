/*
 * Connects ProfileFragment to its inflated layout and later undoes that. The constructor looks up
 * each required view by id, stores it in the fragment's field, and attaches debouncing click
 * listeners that call onAvatarClick and onAddressClick. unbind clears those fields and listeners,
 * and may run only once after the constructor.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.jiashan.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Kept only so unbind can remove the listener again.
   */
  private View avatarTvClickView;

  private View addressCtvClickView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, so a renamed view fails as soon as
    // the binding runs.
    view = Utils.findRequiredView(source, R.id.avatarTv, "field 'avatarTv' and method 'onAvatarClick'");
    target.avatarTv = Utils.castView(view, R.id.avatarTv, "field 'avatarTv'", TextView.class);
    avatarTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    target.birthdayCtv = Utils.findRequiredViewAsType(source, R.id.birthdayCtv, "field 'birthdayCtv'", PureRowTextView.class);
    target.nameCtv = Utils.findRequiredViewAsType(source, R.id.nameCtv, "field 'nameCtv'", PureRowTextView.class);
    target.phoneCtv = Utils.findRequiredViewAsType(source, R.id.phoneCtv, "field 'phoneCtv'", PureRowTextView.class);
    view = Utils.findRequiredView(source, R.id.addressCtv, "field 'addressCtv' and method 'onAddressClick'");
    target.addressCtv = Utils.castView(view, R.id.addressCtv, "field 'addressCtv'", PureRowTextView.class);
    addressCtvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // target is nulled before the clearing, so a second unbind throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarTv = null;
    target.birthdayCtv = null;
    target.nameCtv = null;
    target.phoneCtv = null;
    target.addressCtv = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    avatarTvClickView.setOnClickListener(null);
    avatarTvClickView = null;
    addressCtvClickView.setOnClickListener(null);
    addressCtvClickView = null;
  }
}
