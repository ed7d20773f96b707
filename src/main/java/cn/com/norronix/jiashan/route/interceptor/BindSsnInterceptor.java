/*
 * Redirects a user who still needs a social security card bound to the card-binding page whenever
 * the target path is under "/realName". It saves the interrupted postcard under "historyPostcard"
 * first. With priority 5 it runs after the login, auth, fingerprint and gesture interceptors.
 */
package cn.com.norronix.jiashan.route.interceptor;

import android.app.Activity;
import android.content.Context;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.route.MainPage;
import cn.dalnedex.android.library.BaseApplication;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Note 功能描述：社保卡关联权限拦截器
 */
@Interceptor(name = "社保卡关联权限拦截器", priority = 5)
public class BindSsnInterceptor implements IInterceptor {

	@Override
	public void process(Postcard postcard, InterceptorCallback callback) {
		User user = (User) App.getInstance().getTag("user");
		// Both conditions are needed; a user with a bound card, or a target outside "/realName",
		// passes straight on.
		if(user.needBindCard() && needSsnModule(postcard)){
			// Stored before the redirect so the original target can be resumed after binding.
			BaseApplication.getInstance().setTag("historyPostcard", postcard);

			//跳转关联社保卡页面
			Activity activity = ActivitiesManager.
					getInstance().currentActivity();
			if (activity != null) {
				ARouter.getInstance().build(RouteUtil.builderWithFragment(MainPage.PUser.URI_BIND_SSN))
						.navigation(activity);
				callback.onInterrupt(null);
			}else{
				// Without a current activity there is nothing to navigate from, so the original
				// navigation proceeds unchecked.
				callback.onContinue(postcard);
			}
		}else{
			callback.onContinue(postcard);
		}
	}

	@Override
	public void init(Context context) {

	}


	/**
	 * Prefix match, so "/realName/workPage" needs a card, while "/user/bindSsn" does not, which
	 * keeps the binding page itself reachable.
	 */
	public static boolean needSsnModule(Postcard postcard){
		String path = RouteUtil.extractPath(postcard);
		if(path.startsWith(MainPage.PRealName.URI_PREFIX)){
			return true;
		}
		return false;
	}


}
