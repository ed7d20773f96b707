/*
 * Mirrors BaseActivity for fragments: one lazily created progress dialog on the host activity,
 * resource helpers, and a ButterKnife binding. All of these are released in onDestroyView, so a
 * fragment whose view is recreated starts fresh.
 */
package cn.dalnedex.android.library;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.annotation.ArrayRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dalnedex.android.library.presenter.IBaseView;

import com.trello.rxlifecycle2.components.support.RxFragment;

public class BaseFragment extends RxFragment implements IBaseView.IFragmentView {

    private Unbinder unbinder;

    private ProgressDialog progressDialog;

    /**
     * ButterKnife 绑定 view，onDestroyView 时解绑；同一 view 重复调用只绑定一次
     */
    protected void bindView(View view) {
        if (unbinder == null) {
            // Any further call before onDestroyView is ignored, even with a different view.
            unbinder = ButterKnife.bind(this, view);
        }
    }

    /**
     * 离开当前页面（结束所在 Activity）
     *
     * @return true 表示已处理
     */
    public boolean onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
        return true;
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            showProgress(null);
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showProgress(String msg) {
        Activity activity = getActivity();
        // Before attach or after detach there is no activity to host the dialog, so nothing is
        // shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            // Built on the activity attached at first use; onDestroyView drops it, so a later view
            // gets a new one.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public String string(@StringRes int resId) {
        return getString(resId);
    }

    @Override
    public String string(@StringRes int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    @Override
    public String[] array(@ArrayRes int resId) {
        return getResources().getStringArray(resId);
    }

    @Override
    public int getDimensionValue(@DimenRes int resId) {
        return getResources().getDimensionPixelOffset(resId);
    }

    @Override
    public Activity context() {
        // Null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        showProgress(false);
        // Dismissed first, then dropped so the fragment no longer keeps the old activity's dialog.
        progressDialog = null;
        super.onDestroyView();
        if (unbinder != null) {
            // unbind resets the bound view fields, and clearing unbinder lets bindView bind the
            // next view.
            unbinder.unbind();
            unbinder = null;
        }
    }
}
