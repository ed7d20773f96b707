/*
 * Shows a confirmation screen after registration. It takes the user stored on the application
 * under the "user" tag and shows that user's mobile number in red inside a success sentence. It
 * offers two buttons: one leaves the screen, and the other opens the real-person authentication
 * activity and then leaves. View binding is created in onCreateView and released in onDestroyView,
 * so the bound TextView is only usable between those two calls.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.fragment.auth.RealPersonAuthActivity;
import cn.dalnedex.android.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/public/register_success")
public class RegisterSuccessFragment extends ToolbarFragment {

    Unbinder unbinder;
    @BindView(R.id.tv_userName)
    TextView tvUserName;


    /**
     * Read once, when the fragment object is built, not each time the view is created; if nothing
     * is stored under "user" this is null and user.mobile in onCreateView throws a
     * NullPointerException.
     */
    User user = (User) App.getInstance().getTag("user");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_register_success, container, false);
        super.bindToolbarView(view, "注册");
        unbinder = ButterKnife.bind(this, view);

        // Html.fromHtml below turns the font tag into a red span, so only the mobile number is
        // coloured and the text around it keeps the default colour.
        String registerText = "账户" + "<font color='#FF0000'>" + user.mobile + "</font>" + "注册成功！";

        tvUserName.setText(Html.fromHtml(registerText));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references bound in onCreateView so the fragment holds nothing from the
        // destroyed view hierarchy.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_jump, R.id.tv_srrz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jump:
                onBackPressed();
                break;
            case R.id.tv_srrz:
                // The activity is started before onBackPressed, so the authentication screen opens
                // as this fragment is popped; tv_jump only pops.
                startActivity(new Intent(context(), RealPersonAuthActivity.class));
                onBackPressed();
                break;
        }
    }
}
