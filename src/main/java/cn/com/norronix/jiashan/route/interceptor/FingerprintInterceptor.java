/*
 * Shows the fingerprint unlock page in place of the main navigation page for a logged-in user who
 * turned fingerprint unlock on, while the app needs unlocking. The target postcard is stored on
 * App so it can be resumed. It runs before the gesture interceptor (priority 3 vs 4).
 */
package cn.com.norronix.jiashan.route.interceptor;

import android.content.Context;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.route.MainPage;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.objectify.BooleanPreferenceLoader;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Note 功能描述：指纹密码拦截器
 */
@Interceptor(name = "指纹密码拦截", priority = 3)
public class FingerprintInterceptor implements IInterceptor {
	/**
	 * Set by init; needed to read the fingerprint switch preference.
	 */
	private Context context;

	@Override
	public void process(Postcard postcard, InterceptorCallback callback) {
		String path = RouteUtil.extractPath(postcard);

		User user = (User) App.getInstance().getTag("user");
		// Both flags default to false, including when the postcard has no extras.
		boolean fingerprint_failed = false;
		boolean from_start = false;
		if(postcard.getExtras()!=null){
			// A postcard marked fingerprint_failed skips the fingerprint lock, so the gesture
			// interceptor that runs next gets its turn on the same navigation.
			fingerprint_failed = postcard.getExtras().getBoolean("fingerprint_failed",false);
			from_start = postcard.getExtras().getBoolean("from_start",false);
		}
		if (!fingerprint_failed && user.isLogined() && isFingerprintOpen() && path.equals(MainPage.URI_MAIN_NAVIGATION) && App.getInstance().isNeedAppUnlock()) {
			App.getInstance().setHistoryPostcard(postcard);
			// from_start is forwarded to the lock page unchanged.
			ARouter.getInstance().build(MainPage.URI_MAIN_FINGERPRINT_LOCK).withBoolean("from_start",from_start).navigation();
			callback.onInterrupt(null);
		}else{
			callback.onContinue(postcard);
		}
	}

	@Override
	public void init(Context context) {
		this.context = context;
	}

	private boolean isFingerprintOpen() {
		// Reads the stored switch, false when the preference has never been written.
		BooleanPreferenceLoader loader = new BooleanPreferenceLoader(context, "gesture_fingerprint_switch");
		return loader.load(false);
	}
}
