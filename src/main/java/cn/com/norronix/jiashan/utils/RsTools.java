/*
 * Gathers static UI and URL helpers. They recolour alert dialogs, build an update prompt that can
 * open a download link and exit the app, hide the soft keyboard, check a URL's permissions
 * parameter, and add the logged-in user's token to a URL. Each method stands alone, and only
 * deployParams reads shared state, which is the user held under AppStore.TAG_USER.
 */
package cn.com.norronix.jiashan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.AppVersion;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.store.AppStore;
import cn.dalnedex.android.library.tool.ActivitiesManager;

import java.lang.reflect.Field;

public class RsTools {

    /**
     * 更新提示窗口的按钮颜色
     * @param dialog
     * @param positive
     * @param negative
     */
    public static void updateDialogButtonColor(AlertDialog dialog, @ColorRes int positive, @ColorRes int negative){
        // getButton returns the dialog's button views, which are available only after the dialog
        // has been shown, so call this after show().
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(dialog.getContext(),negative));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(dialog.getContext(),positive));
    }
    /**
     * 更新提示窗口的消息的颜色
     * @param dialog
     * @param color
     */
    public static void updateDialogMessageColor(AlertDialog dialog,@ColorRes int color){
        // Reaches the private message TextView through reflection, going first to the dialog's
        // "mAlert" controller and then to its "mMessageView". A missing field or denied access is
        // only logged, and the colour stays unchanged.
        try {
            Field field = AlertDialog.class.getDeclaredField("mAlert");
            field.setAccessible(true);
            Object mAlertController = field.get(dialog);
            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            mMessageView.setTextColor(ContextCompat.getColor(dialog.getContext(),color));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建更新提示窗
     * @param context
     * @param force
     * @param version
     * @return
     */
    public static AlertDialog createVersionUpdateDialog(final Activity context, final boolean force,AppVersion version){
        AlertDialog.Builder builder=new AlertDialog.Builder(context)
                .setTitle(R.string.text_version_tips)
                .setMessage(version.content)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(version.downUrl));
                    // Starts the activity only when some app resolves the intent, which avoids
                    // ActivityNotFoundException.
                    if(intent.resolveActivity(context.getPackageManager())!=null){
                        context.startActivity(intent);
                    }
                    // A forced update exits all activities even if no app could open the link.
                    if(force){
                        ActivitiesManager.getInstance().appExit(context);
                    }
                });
        // A forced prompt has no cancel button and cannot be dismissed with back or an outside
        // touch, so the positive button is the only way out.
        if(force){
            builder.setCancelable(false);
        }else {
            builder.setNegativeButton(R.string.cancel,(dialog, which) -> dialog.dismiss());
        }
        return builder.create();
    }

    /**
     * 关闭键盘
     * @param context
     */
    public static void closekeyBoard(Activity context){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the keyboard is hidden for the whole window
            // whichever view has focus.
            imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 查询URL中含有配置权限参数的网页
     * @param url 网页地址
     * @param deploy 逗号分隔的字符串
     * @return
     */
    public static boolean isExistPermissions(String url, String deploy) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("/#")) {
            url = url.replace("/#", "");
        }
        String value = Uri.parse(url).getQueryParameter("permissions");
        if (!TextUtils.isEmpty(value)) {
            String[] pars = value.split(",");
            if (pars != null && pars.length > 0) {
                for (String p : pars) {
                    // Uses a substring test against deploy, so with deploy "login,realName" a
                    // permissions value of "location,login" returns true when it reaches "login".
                    if (deploy.contains(p)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 配置URL参数
     * @param uri
     * @param deploy 逗号分隔字符串
     * @return
     */
    public static Uri deployParams(Uri uri,String deploy){
        String url=uri.toString().trim();
        Uri queryUri=null;
        // The "/#" is removed only in the copy used for reading the parameter; the returned URL is
        // built from the original text.
        if(url.contains("/#")){
            queryUri=Uri.parse(url.replace("/#",""));
        }else{
            queryUri=Uri.parse(url);
        }
        String dep=queryUri.getQueryParameter(deploy);
        if(!TextUtils.isEmpty(dep)){
            if(dep.contains("token")){
                User user = (User) App.getInstance().getTag(AppStore.TAG_USER);
                if(user!=null&&user.isLogined()){
                    url+="&token="+user.getToken();
                }
            }
        }
        return  Uri.parse(url);
    }
}
