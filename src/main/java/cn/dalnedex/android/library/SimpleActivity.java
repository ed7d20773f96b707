/*
 * Hosts one fragment chosen from the launching Intent. The fragment comes either from a class name
 * in an extra or from a fragment route path, read from the ARouter raw URI query or the extras and
 * resolved through ARouter. Every query parameter and extra becomes a fragment argument. Each
 * instance sits in a static list from onCreate to onDestroy so isExist can see which fragment
 * classes are hosted. Back presses go to a BaseFragment first.
 */
package cn.dalnedex.android.library;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 承载一个 Fragment 页面的 Activity。
 * 由 {@link RouteUtil#builderWithFragment(String)} 生成的 Uri 打开，或由 {@link #newInstance(Context, Class)} 打开；
 * Intent 的 extras 与 Uri 的参数都作为 Fragment 的 arguments。
 */
@Route(path = SimpleActivity.PATH)
public class SimpleActivity extends BaseActivity {

    public static final String PATH = "/library/fragment";

    private static final String EXTRA_FRAGMENT_CLASS = "fragment_class";

    /**
     * Copy-on-write, so isExist iterates a snapshot while instances are added or removed from
     * lifecycle callbacks.
     */
    private static final List<SimpleActivity> ACTIVITIES = new CopyOnWriteArrayList<>();

    private Fragment currentFragment;

    public static Intent newInstance(Context context, Class<? extends Fragment> cls) {
        // Only the class name is stored; createFragment instantiates it with the remaining extras
        // as arguments.
        return new Intent(context, SimpleActivity.class).putExtra(EXTRA_FRAGMENT_CLASS, cls.getName());
    }

    /**
     * 是否有存活的 SimpleActivity 承载着该类的 Fragment
     */
    public static boolean isExist(Class<? extends Fragment> cls) {
        for (SimpleActivity activity : ACTIVITIES) {
            // isInstance also matches subclasses, and it is false for a null currentFragment, such
            // as an instance that finished in onCreate.
            if (cls.isInstance(activity.currentFragment)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        // Added before the early returns, so the removal in onDestroy always has a matching add.
        ACTIVITIES.add(this);
        if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the fragment, so adding a
            // new one would put a second copy in the container.
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
            return;
        }
        currentFragment = createFragment();
        // With no class name and no resolvable route there is nothing to show, so the activity
        // closes.
        if (currentFragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, currentFragment).commit();
    }

    private Fragment createFragment() {
        Intent intent = getIntent();
        Bundle args = new Bundle();
        String rawUri = intent.getStringExtra(ARouter.RAW_URI);
        if (rawUri != null) {
            Uri uri = Uri.parse(rawUri);
            // Query parameters go in first as strings; extras added afterwards overwrite any name
            // they share.
            for (String name : uri.getQueryParameterNames()) {
                args.putString(name, uri.getQueryParameter(name));
            }
        }
        if (intent.getExtras() != null) {
            args.putAll(intent.getExtras());
        }
        String className = args.getString(EXTRA_FRAGMENT_CLASS);
        if (className != null) {
            // Removed so the fragment receives only its own parameters.
            args.remove(EXTRA_FRAGMENT_CLASS);
            return Fragment.instantiate(this, className, args);
        }
        // Example: a Uri from RouteUtil.builderWithFragment("/public/notFound?title=x") yields
        // path /public/notFound and the argument title=x.
        String path = args.getString(RouteUtil.KEY_FRAGMENT_PATH);
        if (path == null) {
            return null;
        }
        Object fragment = ARouter.getInstance().build(path).with(args).navigation(this);
        // Any result that is not a Fragment, including null, becomes null, which makes onCreate
        // finish.
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void onBackPressed() {
        // The fragment consumes the press when its onBackPressed returns true; otherwise the
        // activity handles it as usual.
        if (currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        ACTIVITIES.remove(this);
        super.onDestroy();
    }
}
