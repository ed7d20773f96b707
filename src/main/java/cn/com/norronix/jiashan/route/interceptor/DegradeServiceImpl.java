/*
 * Handles routes ARouter cannot find by showing a short "page address error" toast instead of
 * navigating; init needs no setup.
 */
package cn.com.norronix.jiashan.route.interceptor;

import android.content.Context;

import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;

@Route(path = "/ssn/*")
public class DegradeServiceImpl implements DegradeService {
	@Override
	public void onLost(Context context, Postcard postcard) {
		//注意不要使用此处进行实名/认证/等操作
		ToastUtils.showShort("页面地址错误！"); //目标页面丢失，例如只提供了业务逻辑代码，未提供相应页面
	}

	@Override
	public void init(Context context) {

	}
}
