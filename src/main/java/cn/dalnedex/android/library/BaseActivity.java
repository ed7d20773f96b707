/*
 * Gives presenters, through IBaseView, one reusable progress dialog and resource lookups. Both
 * showProgress variants share the lazily created dialog, and onDestroy hides it before the
 * activity goes.
 */
package cn.dalnedex.android.library;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.annotation.ArrayRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;

import cn.dalnedex.android.library.presenter.IBaseView;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class BaseActivity extends RxAppCompatActivity implements IBaseView.IActivityView {

    private ProgressDialog progressDialog;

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
        // Showing a dialog on a finishing activity can leak its window, so the call is dropped.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Only outside taps are blocked; the back key can still cancel it.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        // Calling again while it is shown only changes the message.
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
        // The dimension in pixels, truncated to an int.
        return getResources().getDimensionPixelOffset(resId);
    }

    @Override
    public Activity context() {
        return this;
    }

    @Override
    protected void onDestroy() {
        showProgress(false);
        super.onDestroy();
    }
}
