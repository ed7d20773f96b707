/*
 * Chrome client middleware that copies each page title reported by the WebView into the supplied
 * TextView. Null or empty titles are skipped, so the previous text stays.
 */
package cn.com.norronix.jiashan.widget.util.web;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.just.agentweb.MiddlewareWebChromeBase;

public class AppWebChromeClient extends MiddlewareWebChromeBase {
    TextView title_root;
    public AppWebChromeClient(TextView title_root){
        this.title_root=title_root;
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if(!TextUtils.isEmpty(title))
            title_root.setText(title);
    }
}
