/*
 * Connects the eight view fields of UserInfoFragment to views found by id in the inflated layout,
 * and clears them again on unbind. The constructor runs once per created view and must finish
 * before onCreateView touches any field. unbind nulls the stored target first and then every
 * field, so a second call finds no target and throws.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.widget.HorTextView;

public class UserInfoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private UserInfoFragment target;

    @UiThread
    public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the layout or the view is not of the given
        // class; the quoted field name only goes into that failure message.
        target.ivHeadPic = Utils.findRequiredViewAsType(source, R.id.iv_headPic, "field 'ivHeadPic'", ImageView.class);
        target.htvShbzh = Utils.findRequiredViewAsType(source, R.id.htv_shbzh, "field 'htvShbzh'", HorTextView.class);
        target.htvName = Utils.findRequiredViewAsType(source, R.id.htv_name, "field 'htvName'", HorTextView.class);
        target.htvBirthday = Utils.findRequiredViewAsType(source, R.id.htv_birthday, "field 'htvBirthday'", HorTextView.class);
        target.htvHuji = Utils.findRequiredViewAsType(source, R.id.htv_huji, "field 'htvHuji'", HorTextView.class);
        target.htvTongxun = Utils.findRequiredViewAsType(source, R.id.htv_tongxun, "field 'htvTongxun'", HorTextView.class);
        target.htvGudingMobile = Utils.findRequiredViewAsType(source, R.id.htv_gudingMobile, "field 'htvGudingMobile'", HorTextView.class);
        target.htvMobile = Utils.findRequiredViewAsType(source, R.id.htv_mobile, "field 'htvMobile'", HorTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoFragment target = this.target;
        // A second unbind throws IllegalStateException instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding stops referencing the fragment even though the
        // fields are reset next.
        this.target = null;

        target.ivHeadPic = null;
        target.htvShbzh = null;
        target.htvName = null;
        target.htvBirthday = null;
        target.htvHuji = null;
        target.htvTongxun = null;
        target.htvGudingMobile = null;
        target.htvMobile = null;
    }
}
