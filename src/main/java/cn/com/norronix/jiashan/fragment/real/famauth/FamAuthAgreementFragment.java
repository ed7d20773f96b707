/*
 * Shows a fixed agreement page: it inflates its layout, sets a literal toolbar title and puts a
 * fixed notice title into the content text view, with no arguments read and nothing loaded.
 */
package cn.com.norronix.jiashan.fragment.real.famauth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.dalnedex.android.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 家庭共济授权协议：由授权说明中的通知标题打开（FamAuth2Fragment）
 */
@Route(path = "/realName/famauthagreement")
public class FamAuthAgreementFragment extends ToolbarFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_famauth_agreement, container, false);
        // The toolbar title is a literal string here, not a route argument, so every opening of
        // this page shows the same title.
        super.bindToolbarView(view, "授权协议");
        ((TextView) view.findViewById(R.id.tv_content)).setText("《嘉善市人力资源和社会保障局关于进一步调整完善职工基本医疗保险个人账户支付范围的通知》");
        return view;
    }
}
