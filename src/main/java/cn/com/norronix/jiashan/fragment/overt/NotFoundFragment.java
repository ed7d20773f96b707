/*
 * Placeholder for a missing or unfinished page that shows one message in both the toolbar and the
 * body, taken from the "title" argument or a default string.
 */
package cn.com.norronix.jiashan.fragment.overt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.norronix.jiashan.R;
import cn.dalnedex.android.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 页面不存在或建设中，地址参数title为提示
 */
@Route(path = "/public/notFound")
public class NotFoundFragment extends ToolbarFragment {

    @BindView(R.id.titleTv)
    TextView titleTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_not_found, container, false);
        String title = getArguments().getString("title");
        // A null or an empty title both fall back to text_not_found, so the page never shows a
        // blank message.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.text_not_found);
        }
        bindToolbarView(view, title);
        titleTv.setText(title);
        return view;
    }
}
