/*
 * Links a card number to the signed-in user. The name row is filled from the shared user and
 * locked; the card number is typed in, and submit sends it through CommonPresenter with request id
 * 1. On success the user's auth level is set to "2", the user is stored back under the "user" tag
 * and the screen closes. The presenter's message is shown as a toast either way.
 */
package cn.com.norronix.jiashan.fragment.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.presenter.CommonPresenter;
import cn.com.norronix.jiashan.widget.HorEditTextView;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/public/bindsmcard")
public class BindsmCardFragment extends ToolbarFragment implements CommonPresenter.View {

    @BindView(R.id.het_cardNum)
    HorEditTextView hetCardNum;
    @BindView(R.id.het_name)
    HorEditTextView hetName;

    //presenter
    CommonPresenter presenter = new CommonPresenter(this);

    //user
    User user = (User) App.getInstance().getTag("user");

    //di
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bind_smcard, container, false);
        super.bindToolbarView(view, "关联市民卡");
        unbinder = ButterKnife.bind(this, view);
        // The name comes from the shared user and setNotEdit keeps it read-only, so the card
        // number is the only value taken from input.
        hetName.setEditText(user.getName());
        hetName.setNotEdit();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.bt_submit)
    public void onClick() {
        String smcardNum = hetCardNum.getText();
        // Empty input shows the field's own hint as a toast and sends nothing.
        if (TextUtils.isEmpty(smcardNum)) {
            ToastUtils.showShort(hetCardNum.getHint());
        } else
            presenter.bindsmCard(smcardNum, 1);
    }

    @Override
    public void onNetResult(boolean success, String msg, int requestId) {
        if (success) {
            // This local user shadows the field and is read again from the "user" tag. The
            // auth-level change therefore lands on the object stored at result time.
            User user = (User) App.getInstance().getTag("user");
            user.setAuthlevel("2");
            App.getInstance().setTag("user",user);
            onBackPressed();
        }
        // Runs for success and failure alike; on success the screen has already been asked to
        // close.
        ToastUtils.showShort(msg);
    }
}
