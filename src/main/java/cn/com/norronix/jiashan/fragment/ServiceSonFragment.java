/*
 * Reuses the ServiceFragment page for one group of the service catalogue; the "title" argument
 * serves both as the toolbar title and as the key passed to the presenter's load.
 */
package cn.com.norronix.jiashan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 二级细分服务：服务目录中名称为地址参数title的分组，点击与服务页相同
 */
@Route(path = "/public/serviceSon")
public class ServiceSonFragment extends ServiceFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        toolbar.setTitle(getArguments().getString("title"));
        return view;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    protected void loadData() {
        // Loads only while the list is empty, so returning to the page does not fetch the group
        // again.
        if (adapter.getItemCount() == 0) {
            presenter.load(getArguments().getString("title"));
        }
    }
}
