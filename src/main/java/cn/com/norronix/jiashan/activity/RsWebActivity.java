/*
 * Hosts one RsWebFragment that receives the intent's extras as its arguments, adds a url argument
 * taken from the route URI's query when the extras lack one, and lets that fragment handle back
 * presses first.
 */
package cn.com.norronix.jiashan.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.fragment.RsWebFragment;
import cn.com.norronix.jiashan.route.MainPage;
import cn.dalnedex.android.library.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 网页页面：地址取自参数url（extra或地址参数）
 */
@Route(path = MainPage.URI_WEB)
public class RsWebActivity extends BaseActivity {

    private RsWebFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String rawUri = args.getString(ARouter.RAW_URI);
        // An explicit url extra always wins; the query parameter is only a fallback, and
        // getQueryParameter yields null when the URI has none.
        if (!args.containsKey("url") && rawUri != null) {
            args.putString("url", Uri.parse(rawUri).getQueryParameter("url"));
        }
        fragment = new RsWebFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when the fragment reports that it did not consume
        // the press.
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
