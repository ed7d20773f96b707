/*
 * Fetches the stored user's unread message counts and passes them to the view as two integers. The
 * reply body is read as a JSON object with "group" and "person" fields. A missing field or a
 * non-object body counts as 0. Only successful replies reach the view; an unsuccessful reply just
 * hides progress, and errors show as a toast.
 */
package cn.com.norronix.jiashan.presenter;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.Rs;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.utils.ErrorHandlers;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MessagePresenter extends IPresenter<MessagePresenter.View> {
    private User user;

    public MessagePresenter(View view) {
        super(view);
        user = (User) App.getInstance().getTag("user");
    }

    public interface View extends IBaseView {
        /**
         * The third argument receives the "person" count, despite its name.
         */
        void onNotReadCountResult(boolean success, int group, int count);
    }
    public void getNotReadCount(){
        getView().showProgress(true);
        Rs.main().getNotReadCount(user.getAccess_token())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r->{
                    // When success is false the view gets no callback; doFinally still hides
                    // progress.
                    if(r.success==true){
                        int group = 0,person=0;
                        if(r.body!=null&&r.body.isJsonObject()){
                            JsonElement groupJe = r.body.getAsJsonObject().get("group");
                            JsonElement personJe = r.body.getAsJsonObject().get("person");
                            // Example: the body {"group":3} gives group 3 and person 0.
                            group = (groupJe==null?0:groupJe.getAsInt());
                            person = (personJe==null?0:personJe.getAsInt());
                        }
                        getView().onNotReadCountResult(r.success, group,person);
                    }
                    }, throwable -> ToastUtils.showShort(ErrorHandlers.errorMessage(throwable)));
    }
}
