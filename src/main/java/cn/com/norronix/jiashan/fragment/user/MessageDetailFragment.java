/*
 * Shows one message passed in the "message" Parcelable argument: its title, its body rendered from
 * HTML, and its creation date formatted by TimeUtils.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.Message;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.TimeUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/user/messageDetail")
public class MessageDetailFragment extends ToolbarFragment {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.timeTv)
    TextView timeTv;

    Message message;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_message_detail,container,false);
        super.bindToolbarView(view, R.string.label_msg);
        // The caller must supply the message under the key "message"; the fields below are read
        // from it directly.
        message = getArguments().getParcelable("message");
        titleTv.setText(message.title);
        // An empty or null body skips HTML parsing and leaves contentTv with its layout text.
        if(!TextUtils.isEmpty(message.msgText)){
            contentTv.setText(Html.fromHtml(message.msgText));
        }
        timeTv.setText(TimeUtils.date2String(message.createDate));
        return view;
    }
}
