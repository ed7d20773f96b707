/*
 * Rewrites a URI before routing. Custom-scheme addresses become route URIs for the activity or
 * fragment they name, web addresses are wrapped into the in-app web page with the address in a url
 * query parameter, and anything else, including scheme-less URIs, is returned unchanged.
 */
package cn.com.norronix.jiashan.route;

import android.net.Uri;
import android.text.TextUtils;

import cn.com.norronix.jiashan.utils.RsTools;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.route.UriReplaceService;
import cn.dalnedex.android.library.tool.EncodeUtils;
import cn.dalnedex.android.library.tool.ValidateUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class UriReplaceServiceImpl implements UriReplaceService {
    @Override
    public Uri transform(Uri uri) {
        // A URI without a scheme skips both branches and is returned as given.
        if (!TextUtils.isEmpty(uri.getScheme())) {
            String ssp = uri.getScheme() + ":" + uri.getSchemeSpecificPart();
            if (ssp.startsWith(MainPage.ProtocolUri.URI_PREFIX)) {//自定义协议地址，以ep-rs为前缀
                String uriPath = "/" + uri.getAuthority() + uri.getPath();
                try {
                    Postcard postcard = ARouter.getInstance().build(uriPath);
                    // Completion fills in the postcard's type from the route table; any exception
                    // from it or from building lands in the catch below.
                    LogisticsCenter.completion(postcard);
                    // Route types other than ACTIVITY and FRAGMENT match no case and leave uri
                    // unchanged.
                    switch (postcard.getType()) {
                        case ACTIVITY:
                            uri = RouteUtil.builder(uriPath, uri.toString());
                            break;
                        case FRAGMENT:
                            uri = RouteUtil.builderWithFragment(uriPath, uri.toString());
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // On failure the user is sent to the not-found fragment instead of the
                    // requested page.
                    uri = RouteUtil.builderWithFragment("/public/notFound");
                }
            } else if (ValidateUtils.isWebUrl(ssp)) {
                // The web address is passed on as the url parameter of the in-app web page.
                Uri targetUri = RouteUtil.builder(MainPage.URI_WEB);
                uri = targetUri.buildUpon()
                        .appendQueryParameter("url", EncodeUtils.urlDecode(RsTools.deployParams(uri, "deploy").toString()))
                        .build();
            }
        }
        return uri;
    }
}
