/*
 * ARouter path-replace service that returns string paths unchanged and passes each routed Uri
 * through the registered UriReplaceService, if one exists. Only the latest registration is used.
 * The volatile field makes a registration on one thread visible to routing on another.
 */
package cn.dalnedex.android.library.route;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

/**
 * ARouter 的路径替换服务：Uri 交给注册的 {@link UriReplaceService} 转换
 */
@Route(path = "/library/pathReplace")
public class PathReplaceServiceImpl implements PathReplaceService {

    private static volatile UriReplaceService uriReplaceService;

    public static void register(UriReplaceService service) {
        uriReplaceService = service;
    }

    @Override
    public String forString(String path) {
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        // Read once into a local, so the null check and the call use the same service even if
        // register runs at the same time.
        UriReplaceService service = uriReplaceService;
        return service != null ? service.transform(uri) : uri;
    }

    @Override
    public void init(Context context) {
    }
}
