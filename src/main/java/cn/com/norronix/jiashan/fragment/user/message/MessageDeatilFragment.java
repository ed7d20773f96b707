package cn.com.norronix.jiashan.fragment.user.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.Message;
import cn.com.norronix.jiashan.utils.Util;
import cn.dalnedex.android.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/user/messageDetail2")
public class MessageDeatilFragment extends ToolbarFragment {
    @BindView(R.id.tv_msgTitle)
    TextView tvMsgTitle;
    @BindView(R.id.tv_msgTime)
    TextView tvMsgTime;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_message_detail2, container, false);
        super.bindToolbarView(view, "详情");
        unbinder = ButterKnife.bind(this, view);
        // Requires a Serializable Message under "message"; without it the calls below throw.
        Message message = (Message) this.getArguments().getSerializable("message");
        tvMsgTitle.setText(message.getTitle());
        // Uses the same date formatting as the public message list.
        tvMsgTime.setText(Util.getDateToString(message.getCreateDate()));
        tvMsg.setText(message.getMsgText());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
