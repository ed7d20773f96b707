/*
 * AgentWeb settings that keep the bound AgentWeb instance and replace the WebView's download
 * handling. Instead of downloading inside the app, each download URL is handed to another app with
 * an ACTION_VIEW intent.
 */
package cn.com.norronix.jiashan.widget.util.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebListenerManager;

public class AppAgentWebSettings extends AbsAgentWebSettings {
    private AgentWeb mAgentWeb;
    Activity mActivity;

    public AppAgentWebSettings(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    protected void bindAgentWebSupport(AgentWeb agentWeb) {
        this.mAgentWeb = agentWeb;
    }

    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        // A download is dropped when the URL is empty or the activity is null or already
        // finishing, so no intent is started from a closing screen.
        return super.setDownloader(webView, (url, userAgent, contentDisposition, mimeType, len) -> {
            if (!TextUtils.isEmpty(url) && mActivity != null && !mActivity.isFinishing()) {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            }
        });
    }
}
