/*
 * Sets up process-wide services when the app starts and keeps app-wide state. onCreate creates the
 * AppStore that getTag and setTag delegate to and writes ARouter's route-class cache. It then
 * initialises ARouter, registers the URI replacement service and starts JPush; the cache has to be
 * written before ARouter.init reads it. The last route postcard and an unlock flag live here for
 * the whole process; the flag starts true and only unlockApp clears it.
 */
package cn.com.norronix.jiashan;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import cn.com.norronix.jiashan.route.UriReplaceServiceImpl;
import cn.com.norronix.jiashan.store.AppStore;
import cn.dalnedex.android.library.BaseApplication;
import cn.dalnedex.android.library.route.PathReplaceServiceImpl;
import cn.jpush.android.api.JPushInterface;

public class App extends BaseApplication {

    private AppStore appStore;
    private Postcard historyPostcard;
    private boolean needAppUnlock = true;

    public static App getInstance() {
        return (App) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        debug = BuildConfig.DEBUG;
        appStore = new AppStore(this);
        cacheRouterMap();
        ARouter.init(this);
        PathReplaceServiceImpl.register(new UriReplaceServiceImpl());
        JPushInterface.init(this);
    }

    /**
     * ARouter找不到dex中生成的路由类时（未使用arouter-register插件）读取其缓存，这里写入本模块与ARouter自身的路由类名
     */
    private void cacheRouterMap() {
        String prefix = Consts.ROUTE_ROOT_PAKCAGE + "." + Consts.SDK_NAME + Consts.SEPARATOR;
        Set<String> routerMap = new HashSet<>(Arrays.asList(
                prefix + Consts.SUFFIX_ROOT + Consts.SEPARATOR + "arouterapi",
                prefix + Consts.SUFFIX_PROVIDERS + Consts.SEPARATOR + "arouterapi",
                prefix + Consts.SUFFIX_ROOT + Consts.SEPARATOR + "app",
                prefix + Consts.SUFFIX_PROVIDERS + Consts.SEPARATOR + "app",
                prefix + Consts.SUFFIX_INTERCEPTORS + Consts.SEPARATOR + "app"));
        // commit writes synchronously, so the set is stored before ARouter.init runs. Storing the
        // current version name and code makes the cache look current to ARouter, which then reads
        // the set instead of scanning the dex again.
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, routerMap)
                .putString(Consts.LAST_VERSION_NAME, BuildConfig.VERSION_NAME)
                .putInt(Consts.LAST_VERSION_CODE, BuildConfig.VERSION_CODE)
                .commit();
    }

    @Override
    public Object getTag(String key) {
        return appStore.getTag(key);
    }

    @Override
    public void setTag(String key, Object value) {
        appStore.setTag(key, value);
    }

    public Postcard getHistoryPostcard() {
        return historyPostcard;
    }

    public void setHistoryPostcard(Postcard historyPostcard) {
        this.historyPostcard = historyPostcard;
    }

    public boolean isNeedAppUnlock() {
        return needAppUnlock;
    }

    public void unlockApp() {
        needAppUnlock = false;
    }
}
