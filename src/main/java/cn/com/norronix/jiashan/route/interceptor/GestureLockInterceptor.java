/*
 * Shows the gesture unlock page in place of the main navigation page for a logged-in user while
 * the app needs unlocking, storing the target postcard on App first. It checks no on/off switch,
 * so it catches every such navigation that the fingerprint interceptor (priority 3) let through.
 */
package cn.com.norronix.jiashan.route.interceptor;

import android.content.Context;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.route.MainPage;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Note 功能描述：手势密码拦截器
 */
@Interceptor(name = "手势密码拦截器", priority = 4)
public class GestureLockInterceptor implements IInterceptor {
    private Context context;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        String path = RouteUtil.extractPath(postcard);

        User user = (User) App.getInstance().getTag("user");
        // All three must hold; any other path, or a user not logged in, continues untouched.
        if (user.isLogined() &&  App.getInstance().isNeedAppUnlock() && path.equals(MainPage.URI_MAIN_NAVIGATION)) {
            // Kept so the navigation page can be opened once the gesture check passes.
            App.getInstance().setHistoryPostcard(postcard);
            ARouter.getInstance().build(MainPage.URI_MAIN_GESTURE_LOCK).navigation();
            callback.onInterrupt(null);
        }else{
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

}
