/*
 * Issues the message-center network requests for a view and reports each outcome through the View
 * callbacks. Every public method runs the same chain: optionally show progress, call the Rs.main()
 * endpoint with the stored user's access token, bind the request to the view's lifecycle, switch
 * to the main thread, hide progress when it ends, then pass success or failure to one callback.
 * The user is read from the App tag "user" when the presenter is built, so that tag must be set
 * before a view creates its presenter.
 */
package cn.com.norronix.jiashan.fragment.user.message;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.Message;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class MessagePresenter extends IPresenter<MessagePresenter.View> {
    /**
     * Captured once at construction and never refreshed; every request takes its token from here.
     */
    User user;

    public MessagePresenter(MessagePresenter.View iBaseView) {
        super(iBaseView);
        user = (User) App.getInstance().getTag("user");
    }

    /****
     * 获取消息列表
     *
     * @param type 类型 1，2
     */
    public void getMessagePublic(String type, int pageSize, int pageNo, boolean showProgress) {
        // Progress is only shown on request, but doFinally below hides it after every request,
        // whether it succeeds, fails or is disposed with the view.
        if (showProgress) getView().showProgress(true);
        // On failure the view still gets onMessageLoadResult, with false, a readable error text
        // and a null list, so it must not touch the list unless success is true.
        Rs.main().getMessagePublic(user.getAccess_token(), type, pageSize, pageNo)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onMessageLoadResult(r.success, r.message, r.body),
                        throwable -> getView().onMessageLoadResult(false, ErrorHandlers.errorMessage(throwable), null));
    }

    /****
     * 获取消息详情
     *
     * @param messageId 消息ID
     */
    public void getMessageDetail(String messageId, boolean showProgress) {
        if (showProgress) getView().showProgress(true);
        // Unlike the other calls, a failed detail request never reaches the view; only a short
        // toast with the error text is shown.
        Rs.main().getMsgDetail(user.getAccess_token(), messageId)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onMessageDetail(r.success, r.body),
                        throwable -> ToastUtils.showShort(ErrorHandlers.errorMessage(throwable)));
    }

    /****
     * 删除单个消息
     *
     * @param messageId 消息ID
     */
    public void deleteMsg(String messageId, boolean showProgress) {
        if (showProgress) getView().showProgress(true);
        // Delete, read-all and batch delete map both a failed response and a thrown error to the
        // same false callback, so the view cannot tell them apart.
        Rs.main().deleteMsg(user.getAccess_token(), messageId)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onMessageDelete(r.success), throwable -> getView().onMessageDelete(false));
    }

    /****
     * 标记全部消息已读
     */
    public void msgAllRead(String type, boolean showProgress) {
        if (showProgress) getView().showProgress(true);
        Rs.main().msgAllRead(user.getAccess_token(), type)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onMessageReadAll(r.success), throwable -> getView().onMessageReadAll(false));
    }

    /**
     * 批量删除消息
     *
     * @param list 消息ID
     */
    public void msgBitchDelete(String list, boolean showProgress) {
        if (showProgress) getView().showProgress(true);
        // The list argument is passed through as one string, so the caller decides its format.
        Rs.main().msgBitchDelete(user.getAccess_token(), list)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onMsgBitchDelete(r.success), throwable -> getView().onMsgBitchDelete(false));
    }

    public interface View extends IBaseView {

        void onMessageLoadResult(boolean success, String msg, List<Message> messageList);

        void onNetResult(boolean success, String msg, int netCode);

        void onMessageDetail(boolean success, Message message);

        void onMessageDelete(boolean success);

        void onMessageReadAll(boolean success);

        void onMsgBitchDelete(boolean success);
    }


}
