/*
 * Glide passes the target size to transform and uses equals, hashCode and updateDiskCacheKey to
 * tell transformations apart in its caches. This one has no settings, so every instance counts as
 * the same and the cache key is the class ID alone.
 */
package cn.com.norronix.jiashan.widget.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops the image to a circle that fills the target size.
 */
public class CircleBitmapTransformation extends BitmapTransformation {

    private static final String ID = "cn.com.norronix.jiashan.widget.util.CircleBitmapTransformation";

    public CircleBitmapTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // CHARSET comes from Glide's Key interface; the ID bytes make up the whole disk key.
        messageDigest.update(ID.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleBitmapTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
