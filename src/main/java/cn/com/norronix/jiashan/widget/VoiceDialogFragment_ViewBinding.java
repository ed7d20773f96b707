/*
 * Wires VoiceDialogFragment's annotated fields and its close click to views in the inflated
 * layout, and undoes that on unbind. The constructor looks up each id in source, failing when an
 * id is absent or of the wrong type. It stores the views in the fragment's fields and routes
 * clicks on closeIv to onCloseClick.
 */
package cn.com.norronix.jiashan.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.jiashan.R;

public class VoiceDialogFragment_ViewBinding implements Unbinder {
  private VoiceDialogFragment target;

  private View closeIv;

  @UiThread
  public VoiceDialogFragment_ViewBinding(final VoiceDialogFragment target, View source) {
    this.target = target;

    View view;
    target.voiceInputView = Utils.findRequiredViewAsType(source, R.id.voiceView, "field 'voiceInputView'", VoiceInputView.class);
    target.speakTipTv = Utils.findRequiredViewAsType(source, R.id.speakTipTv, "field 'speakTipTv'", TextView.class);
    target.topTv = Utils.findRequiredViewAsType(source, R.id.topTv, "field 'topTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closeIv, "method 'onCloseClick'");
    closeIv = view;
    // The debouncing listener ignores clicks that arrive too soon after one it has handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceDialogFragment target = this.target;
    // A second unbind throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceInputView = null;
    target.speakTipTv = null;
    target.topTv = null;

    closeIv.setOnClickListener(null);
    closeIv = null;
  }
}
