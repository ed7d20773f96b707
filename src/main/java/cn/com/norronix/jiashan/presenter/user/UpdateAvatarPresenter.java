/*
 * Uploads a new avatar image and, on success, stores the returned image address in the cached
 * user. The request is a multipart form built from the token and the file. The cache is updated
 * before the view's onUpdateResult runs, so the view can read the new avatar straight from the
 * cached user.
 */
package cn.com.norronix.jiashan.presenter.user;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.ImageIcon;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.api.transformer.AppTransformer;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdateAvatarPresenter extends IPresenter<UpdateAvatarPresenter.View> {

    public interface View extends IBaseView.IFragmentView {
        void onUpdateResult(boolean success, String message, ImageIcon model);
    }

    public UpdateAvatarPresenter(View view) {
        super(view);
    }

    /**
     * 以 multipart 表单上传头像（access_token + file）。成功后把新地址存到缓存的 user.avatar。
     */
    public void updateAvatar(File file, String token) {
        getView().showProgress(true);
        // A FORM-type multipart body, so the server receives two named parts: the token as text
        // and the image file.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("access_token", token)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Rs.main().updateHeadPhoto(body)
                .compose(new AppTransformer<>(getView()))
                .subscribe(response -> {
                    // The cache is changed only when the call succeeded and returned a body;
                    // otherwise the stored avatar stays as it was.
                    if (response.success && response.body != null) {
                        User user = (User) App.getInstance().getTag("user");
                        user.avatar = response.body.imageUrl;
                        // The same user object is stored again under "user" after its avatar field
                        // is changed.
                        App.getInstance().setTag("user", user);
                    }
                    getView().onUpdateResult(response.success, response.message, response.body);
                }, throwable -> getView().onUpdateResult(false, ErrorHandlers.errorMessage(throwable), null));
    }
}
