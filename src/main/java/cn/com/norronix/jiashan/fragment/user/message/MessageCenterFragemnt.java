package cn.com.norronix.jiashan.fragment.user.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.R;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Entry page with unread badges for public and private messages.
 */
@Route(path = "/user/messageCenter")
public class MessageCenterFragemnt extends ToolbarFragment implements cn.com.norronix.jiashan.presenter.MessagePresenter.View {

    Unbinder unbinder;

    cn.com.norronix.jiashan.presenter.MessagePresenter presenter = new cn.com.norronix.jiashan.presenter.MessagePresenter(this);
    @BindView(R.id.tv_msgNumPub)
    TextView tvMsgNumPub;
    @BindView(R.id.tv_msgNumPri)
    TextView tvMsgNumPri;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_message_center, container, false);
        super.bindToolbarView(view, "消息中心");
        unbinder = ButterKnife.bind(this, view);
        // Badges start hidden and only appear once a count result arrives. After a failed result
        // they stay as they were.
        tvMsgNumPub.setVisibility(View.GONE);
        tvMsgNumPri.setVisibility(View.GONE);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rl_msgPub, R.id.rl_msgPri})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_msgPub:
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/messagePublic")).navigation(getActivity());
                break;
            case R.id.rl_msgPri:
                ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/messagePrivate")).navigation(getActivity());
                break;
        }
    }

    @Override
    public void onNotReadCountResult(boolean succrss, int group, int person) {
        if (succrss) {
            tvMsgNumPub.setText("" + group);
            tvMsgNumPri.setText("" + person);
            // A count of 0 hides its badge, so only non-zero numbers are shown.
            tvMsgNumPub.setVisibility(group == 0 ? View.GONE : View.VISIBLE);
            tvMsgNumPri.setVisibility(person == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are refetched on every resume, so returning from a message list shows its current
        // unread totals.
        this.presenter.getNotReadCount();
    }
}
