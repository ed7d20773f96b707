/*
 * Registers two request options through Glide's extension mechanism, so image requests can call
 * placeHolder or circle. placeHolder center-crops and shows a flat colour drawable while loading
 * and on error. circle circle-crops and shows the head icon in both cases. The private constructor
 * keeps the class static-only.
 */
package cn.com.norronix.jiashan.glide;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import cn.com.norronix.jiashan.R;
import cn.dalnedex.android.library.tool.Utils;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.request.RequestOptions;

@GlideExtension
public class MyGlideExtension {
    private static final int MINI_THUMB_SIZE = 100;

    private MyGlideExtension() {

    }

    @GlideOption
    public static void placeHolder(RequestOptions options) {
        // A new ColorDrawable is built on every call from the list_line_deep colour, resolved
        // through the library's application context.
        ColorDrawable drawable = new ColorDrawable(ContextCompat.getColor(Utils.getContext(), R.color.list_line_deep));
        options
                .centerCrop()
                .error(drawable)
                .placeholder(drawable);
    }

    @GlideOption
    public static void circle(RequestOptions options) {
        options.circleCrop()
                .error(R.drawable.headicon)
                .placeholder(R.drawable.headicon);
    }

}
