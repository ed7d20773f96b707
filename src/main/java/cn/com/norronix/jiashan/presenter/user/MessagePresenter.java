/*
 * Loads pages of messages, fetches one message's detail and deletes a message, each with the token
 * of the user cached under the "user" tag. Lists are turned into multitype Items inside the chain.
 * Delete results carry the Message that was passed in.
 */
package cn.com.norronix.jiashan.presenter.user;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.Response;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.multitype.model.Message;
import cn.com.norronix.jiashan.multitype.model.MessageTitle;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import me.drakeet.multitype.Items;

public class MessagePresenter extends IPresenter<MessagePresenter.View> {

    public interface View extends IBaseView {
        void onLoadResult(boolean success, String message, Items items);

        void onOneResult(boolean success, String message, Message item);

        void onDeleteResult(boolean success, String message, Message item);
    }

    public MessagePresenter(View view) {
        super(view);
    }

    /**
     * Pages hold 20 messages. The user is looked up on each call rather than kept in a field.
     */
    public void load(int type, int page) {
        getView().showProgress(true);
        User user = (User) App.getInstance().getTag("user");
        Rs.main().getMessages(user.getToken(), type, page, 20)
                .compose(getView().bindToLifecycle())
                .map(r -> {
                    Items items = new Items();
                    // Only the first page of type 1 gets a MessageTitle header. That page with 20
                    // messages yields 21 items, while page 2 yields 20.
                    if (type == 1 && page == 1) {
                        items.add(new MessageTitle(getView().string(R.string.text_official_message)));
                    }
                    if (r.success && r.body != null) {
                        items.addAll(r.body);
                    }
                    // The original flag and message are kept. A failed response still becomes
                    // Items, which may hold just the header.
                    return new Response<>(r.success, r.message, items);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onLoadResult(r.success, r.message, r.body),
                        throwable -> getView().onLoadResult(false, ErrorHandlers.errorMessage(throwable), null));
    }

    public void get(String id) {
        getView().showProgress(true);
        User user = (User) App.getInstance().getTag("user");
        // On a thrown error the view gets a null item with the ErrorHandlers message.
        Rs.main().getMessageDetail(user.getToken(), id)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onOneResult(r.success, r.message, r.body),
                        throwable -> getView().onOneResult(false, ErrorHandlers.errorMessage(throwable), null));
    }

    public void deleteById(Message m) {
        getView().showProgress(true);
        User user = (User) App.getInstance().getTag("user");
        Rs.main().deleteMessage(user.getToken(), m.id)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> getView().onDeleteResult(r.success, r.message, m),
                        throwable -> getView().onDeleteResult(false, ErrorHandlers.errorMessage(throwable), m));
    }

}
