/*
 * Sends a user who is not logged in to the login page when the target needs login, saving the
 * interrupted postcard under "historyPostcard". With priority 1 it runs first, so later
 * interceptors see only navigations it let through.
 */
package cn.com.norronix.jiashan.route.interceptor;

import android.app.Activity;
import android.content.Context;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.route.MainPage;
import cn.com.norronix.jiashan.utils.RsTools;
import cn.dalnedex.android.library.BaseApplication;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Note 功能描述： 自定义仅限登录或游客可以访问的页面拦截器
 */
@Interceptor(name = "登录权限拦截器", priority = 1)
public class LoginedInterceptor implements IInterceptor {

	@Override
	public void process(Postcard postcard, InterceptorCallback callback) {
		User appuser = (User) App.getInstance().getTag("user");
		// Both must hold: a logged-in user, or a target open to guests, continues.
		if (!appuser.isLogin() && !isNotLoginedModule(postcard)) {
			BaseApplication.getInstance().setTag("historyPostcard", postcard);
			//跳转登录页面
			Activity activity = ActivitiesManager.
					getInstance().currentActivity();
			// Without a current activity the redirect is skipped and navigation goes on to the
			// target.
			if (activity != null) {
				ARouter.getInstance().build(
						RouteUtil.builderWithFragment(MainPage.POvert.URI_LOGIN))
						.navigation(activity);
				callback.onInterrupt(null);
				return;
			}
		}
		callback.onContinue(postcard);
	}

	@Override
	public void init(Context context) {
	}


	/**
	 * Returns true only for paths under "/public", so "/public/login" is open while
	 * "/user/setting" needs login.
	 */
	public static boolean isNotLoginedModule(Postcard postcard) {
		String path = RouteUtil.extractPath(postcard);
		boolean notNeedLogin = true;

		//网页根据url中的权限参数决定是否需要登录
		if(MainPage.URI_WEB.equals(path)){
			// The web page needs login when its url parameter carries login or realName
			// permissions.
			notNeedLogin = !RsTools.isExistPermissions(RouteUtil.extractQueryParameterNames(postcard, "url"), "login,realName");
		}

		// notNeedLogin stays true for every path except a web page that asks for permissions.
		if (notNeedLogin && path.startsWith(MainPage.POvert.URI_PREFIX))
			return true;

		return false;
	}


}
