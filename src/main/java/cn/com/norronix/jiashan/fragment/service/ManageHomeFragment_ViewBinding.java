/*
 * Fills ManageHomeFragment's recyclerView and multipleStatusView from the inflated layout, and
 * fails with the quoted field name if either view is missing or has another type. unbind clears
 * the target first, so a second call throws, and then sets both fields to null so the fragment
 * keeps no view references.
 */
package cn.com.norronix.jiashan.fragment.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.jiashan.R;
import cn.dalnedex.android.library.widget.MultipleStatusView;

public class ManageHomeFragment_ViewBinding implements Unbinder {
    private ManageHomeFragment target;

    @UiThread
    public ManageHomeFragment_ViewBinding(ManageHomeFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'recyclerView'", RecyclerView.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManageHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.multipleStatusView = null;
    }
}
