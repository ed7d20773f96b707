package cn.dalnedex.android.library.route;

import android.net.Uri;

/**
 * 路由 Uri 转换，由 {@link PathReplaceServiceImpl#register(UriReplaceService)} 注册
 */
public interface UriReplaceService {
    Uri transform(Uri uri);
}
