/*
 * Builds the two-row identity verification menu from the user cached in App under "user", with no
 * network call, and hands it to the view in one synchronous callback.
 */
package cn.com.norronix.jiashan.presenter.user;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.multitype.model.VerifyMenu;
import cn.dalnedex.android.library.presenter.IBaseView;
import cn.dalnedex.android.library.presenter.IPresenter;

import java.util.ArrayList;
import java.util.List;

public class VerifyIdentityPresenter extends IPresenter<VerifyIdentityPresenter.View> {

    public interface View extends IBaseView.IFragmentView {
        void onLoadResult(List<VerifyMenu> items);
    }

    public VerifyIdentityPresenter(View view) {
        super(view);
    }

    /**
     * 第 0 行为实名（关联社保卡），第 1 行为实人认证，状态取自缓存的用户认证等级。
     */
    public void load() {
        User user = (User) App.getInstance().getTag("user");
        String level = user.getAuthlevel();
        List<VerifyMenu> items = new ArrayList<>();
        // Real-name status depends only on whether the user has a card.
        items.add(new VerifyMenu(VerifyMenu.TYPE_REAL_NAME, "实名认证", "关联社会保障卡",
                user.hasCard() ? VerifyMenu.STATUS_CERTIFIED : VerifyMenu.STATUS_NOT_CERTIFIED));
        // Only level "2" or "3" counts as verified in person; any other value, including null,
        // counts as not verified.
        items.add(new VerifyMenu(VerifyMenu.TYPE_REAL_PEOPLE, "实人认证", "刷脸验证本人身份",
                "2".equals(level) || "3".equals(level) ? VerifyMenu.STATUS_CERTIFIED : VerifyMenu.STATUS_NOT_CERTIFIED));
        getView().onLoadResult(items);
    }
}
