/*
 * Hosts the news web page: a toolbar titled for news sits over an RsWebFragment child that loads a
 * fixed page URL with its own title hidden.
 */
package cn.com.norronix.jiashan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.jiashan.R;
import cn.dalnedex.android.library.ToolbarFragment;

public class NewsFragment extends ToolbarFragment {
       String url;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_main_policy, container, false);
        super.bindToolbarView(view, "资讯");
        url = "http://www.zjjiashan.lss.gov.cn:8386/jiashan//#/newsInfo";
        // Reuses this fragment's own argument bundle when there is one, so url and hide_title are
        // written into it too and the child also receives any other arguments passed here.
        Bundle args=getArguments()==null?new Bundle():getArguments();
        args.putString("url",url);
        args.putBoolean("hide_title",true);
        RsWebFragment fragment=new RsWebFragment();
        fragment.setArguments(args);
        // replace rather than add, so each new view holds a single web child in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.container,fragment).commit();
        return view;
    }

    @Override
    public boolean canBack() {
        return false;
    }
}
