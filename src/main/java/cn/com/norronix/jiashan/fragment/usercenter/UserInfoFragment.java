/*
 * Fills a read-only profile screen from the user stored on the application under the "user" tag.
 * Each HorTextView row gets its value through setTextRight: certificate number and mobile come
 * from the getSecret getters, name and address come as returned, and the birth date is reformatted
 * when it has the right shape. Binding happens in onCreateView before any field is touched and is
 * released in onDestroyView.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.widget.HorTextView;
import cn.dalnedex.android.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/public/UserInfo")
public class UserInfoFragment extends ToolbarFragment {


    /**
     * Bound but never assigned an image in this class, so the layout's own default is what shows.
     */
    @BindView(R.id.iv_headPic)
    ImageView ivHeadPic;
    @BindView(R.id.htv_shbzh)
    HorTextView htvShbzh;
    @BindView(R.id.htv_name)
    HorTextView htvName;
    @BindView(R.id.htv_birthday)
    HorTextView htvBirthday;
    @BindView(R.id.htv_huji)
    HorTextView htvHuji;
    @BindView(R.id.htv_tongxun)
    HorTextView htvTongxun;
    @BindView(R.id.htv_gudingMobile)
    HorTextView htvGudingMobile;
    @BindView(R.id.htv_mobile)
    HorTextView htvMobile;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_userinfo, container, false);
        super.bindToolbarView(view, "人员基本信息");
        unbinder = ButterKnife.bind(this, view);
        // Fetched on every view creation; if no user is stored, the first getter call below
        // throws.
        User user = (User) App.getInstance().getTag("user");
        htvShbzh.setTextRight(user.getSecretCertNum());
        htvName.setTextRight(user.getName());
        // The raw value is set first so a birth string that is not reformatted below is still
        // shown unchanged.
        htvBirthday.setTextRight(user.getBirth());
        // Only an 8-character value is split into year, month and day: "19900115" becomes
        // "1990-01-15"; a 10-character "1990-01-15" or an empty value keeps the raw text set
        // above.
        if (!TextUtils.isEmpty(user.getBirth()) && user.getBirth().length() == 8) {
            String birthStr = user.getBirth().substring(0, 4) + "-" + user.getBirth().substring(4, 6) + "-" + user.getBirth().substring(6, 8);
            htvBirthday.setTextRight(birthStr);
        }
        // Household and contact rows both take getAddress, so they always show the same text.
        htvHuji.setTextRight(user.getAddress());
        htvTongxun.setTextRight(user.getAddress());
        // The fixed-line phone row has no source field and always reads "-".
        htvGudingMobile.setTextRight("-");
        htvMobile.setTextRight(user.getSecretMobile());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
