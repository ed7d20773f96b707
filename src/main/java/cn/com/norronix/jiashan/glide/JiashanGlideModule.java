package cn.com.norronix.jiashan.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 使 Glide 生成 GlideApp（含 {@link MyGlideExtension} 的选项）。
 */
@GlideModule
public final class JiashanGlideModule extends AppGlideModule {
}
