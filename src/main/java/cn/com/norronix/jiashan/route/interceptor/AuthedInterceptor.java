/*
 * Sends a user whose auth level is not "2" to the account authentication page when the target's
 * url parameter carries the realName permission. The interrupted postcard is saved under
 * "historyPostcard" first. ARouter runs interceptors in ascending priority, so this one (2) sees
 * only navigations the login interceptor (1) let through.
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
 * @Note 功能描述： 用户等级权限拦截器
 */
@Interceptor(name = "身份认证权限拦截器", priority = 2)
public class AuthedInterceptor implements IInterceptor  {
	/**
	 * Set by init and used as the context for the redirect navigation.
	 */
	private Context mContext;

	/**
	 * Reads the postcard's "url" query parameter and reports whether RsTools finds the realName
	 * permission in it.
	 */
	private boolean authedModule(Postcard postcard){
		RouteUtil.extractPath(postcard);
		String permissions = RouteUtil.extractQueryParameterNames(postcard, "url");
		if(RsTools.isExistPermissions(permissions, "realName"))
			return true;
		else
			return false;
	}

	@Override
	public void process(Postcard postcard, InterceptorCallback callback) {
		// Relies on the "user" tag being set before any navigation reaches this interceptor, since
		// it is dereferenced at once.
		User appuser = (User) App.getInstance().getTag("user");
		//未实名认证
		if(!"2".equals(appuser.getAuthlevel())) {
			//如果是实名认证相关功能 暂时都进行实名认证
			if(authedModule(postcard)){
				// Saved so the target can be resumed after authentication.
				BaseApplication.getInstance().setTag("historyPostcard", postcard);
				//跳转实名认证页面
				Activity activity = ActivitiesManager.
						getInstance().currentActivity();
				// With no current activity the redirect is skipped and navigation continues to the
				// original target.
				if (activity != null) {
					ARouter.getInstance().build(RouteUtil.builderWithFragment(MainPage.PUser.URI_ACCOUNTAUTH))
							.navigation(mContext);
					// Interrupting stops this postcard from reaching later interceptors and its
					// target.
					callback.onInterrupt(null);
					return;
				}
			}
		}
		callback.onContinue(postcard);

	}

	@Override
	public void init(Context context) {
		mContext = context;
	}
}
