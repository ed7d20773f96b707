/*
 * Screen listing the current user's family-authorization entries, reached by the
 * "/realName/familyAuthorize" route, with an add button that opens the "/realName/famauth2" route.
 * FamAuthPresenter fetches the list and reports to onListResult. That method copies the entries
 * into the adapter's shared data list and updates the count text, the add button and the empty
 * view. Unbinding runs through an UnbindDialog: the code button asks VerifyCodePresenter for an
 * SMS code, and confirming calls presenter.unbind, whose result comes back through onNetResult and
 * triggers a reload. The OtherPrester calls fill a second view area through Util.bindOtherView1
 * and bindOtherView2.
 */
package cn.com.norronix.jiashan.fragment.real.famauth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.fragment.real.famauth.prestenter.FamAuthPresenter;
import cn.com.norronix.jiashan.fragment.real.others.OnSwitchOther;
import cn.com.norronix.jiashan.fragment.real.others.Other;
import cn.com.norronix.jiashan.fragment.real.others.OtherPrester;
import cn.com.norronix.jiashan.presenter.overt.VerifyCodePresenter;
import cn.com.norronix.jiashan.utils.Util;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/realName/familyAuthorize")
public class FamAuthListFragment extends ToolbarFragment implements FamAuthPresenter.View,
        OtherPrester.View, OnSwitchOther, FamAuthAdapter.ClickListener, VerifyCodePresenter.View {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_name)
    TextView tvName;

    FamAuthPresenter presenter;
    OtherPrester otherPrester;
    /**
     * Created during field initialization with this fragment as its view. The list and other
     * presenters are created in the constructor instead.
     */
    VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter(this);

    FamAuthAdapter adapter;
    List<FamAuthBean> data;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    /**
     * Request id passed to presenter.unbind. onNetResult only reacts to results carrying this id.
     */
    private static final int NETID_UNBIND = 1;
    /**
     * Read once when the fragment is constructed. Every later use (names, mobile numbers, user id)
     * relies on this object being stored under the "user" tag by then.
     */
    User user = (User) App.getInstance().getTag("user");

    private View rootView;
    Unbinder unbinder;

    public FamAuthListFragment() {
        presenter = new FamAuthPresenter(this);
        otherPrester = new OtherPrester(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_famauthlist, container, false);
        super.bindToolbarView(rootView, "家庭共济授权");
        // Binding must come before the adapter setup and loadList, which use the bound listView
        // and tvName.
        unbinder = ButterKnife.bind(this, rootView);
        Util.bindOtherView1(rootView, this);
        data = new ArrayList<>();
        // The adapter holds the same data list that onListResult later clears and refills, so it
        // needs no reference to the presenter.
        adapter = new FamAuthAdapter(context(), data, this);
        listView.setAdapter(adapter);
        loadList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void loadList() {
        // The header name is refreshed from the stored user every time before the list request
        // goes out.
        tvName.setText(user.getOther().getName());
        presenter.family_solidarity_list();
    }

    @OnClick(R.id.ll_add)
    public void onClick() {
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/realName/famauth2"))
                .navigation(context());
    }

    @Override
    public void onNetResult(boolean succrss, String msg, int requestId) {
        if (requestId == NETID_UNBIND) {
            if (succrss) {
                ToastUtils.showShort("解除授权成功!");
                loadList();
            } else {
                ToastUtils.showShort(msg);
            }
        }
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes the list when the user comes back, for example from
        // the add screen opened in onClick.
        loadList();
        super.onResume();
    }

    @Override
    public void onListResult(boolean success, List<FamAuthBean> list) {
        if (success) {
            // Six is the cap. With 4 entries the text reads "added 4, 2 more allowed", and at 6 or
            // more the add button is hidden.
            if (list.size() > 0) {
                llNodata.setVisibility(View.GONE);
                llAdd.setVisibility(list.size() >= 6 ? View.GONE : View.VISIBLE);
                String countMsg = "已添加" + list.size() + "人，还可添加<font color='#FF0000'>" + (6 - list.size()) + "</font>人";
                tvCount.setText(Html.fromHtml(countMsg));
                ViewGroup.LayoutParams p = listView.getLayoutParams();
                // The ListView is given an explicit height of 124dp per row. For example, 3
                // entries set it to 372dp converted to pixels, so every row is laid out.
                p.height = Util.dp2px(context(), 124) * list.size();
                listView.setLayoutParams(p);
                data.clear();
                data.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                // An empty result clears the rows and count text and shows the empty view and add
                // button. A failed result changes nothing on screen.
                data.clear();
                adapter.notifyDataSetChanged();
                tvCount.setText("");
                llAdd.setVisibility(View.VISIBLE);
                llNodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void unBind(FamAuthBean famAuthBean) {
        // The dialog text names the member being removed and the current user. The SMS code goes
        // to the user's full mobile number, while the dialog shows the masked one.
        new UnbindDialog.Builder()
                .setContext(context())
                .setName1(famAuthBean.memberName)
                .setName2(user.getName())
                .setMobile(user.getSecretMobile())
                .setCodeClick((dialog, code) -> {
                    verifyCodePresenter.generate(user.getMobile(), 10);
                })
                .setNegClick((dialog, code) -> {
                    dialog.dismiss();
                })
                .setPosClick((dialog, code) -> {
                    // The typed code and the entry's granterId go to the presenter. The dialog
                    // closes right away, before the result arrives in onNetResult.
                    presenter.unbind(famAuthBean.granterId, code, NETID_UNBIND);
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    @Override
    public void onNetResult(boolean succrss, String msg, List<Other> list, int requestId) {
        if(succrss){
            // Only a successful result is drawn into the root view. On failure the area stays as
            // it was.
            Util.bindOtherView2(rootView, context(), list, this);
        }
    }

    @Override
    public void getOtherList() {
        // Requests the list for the current user's id with a fixed second argument of 1. The reply
        // arrives in the four-argument onNetResult.
        otherPrester.list(user.getId(), 1);
    }

    @Override
    public void onChooseFinish() {
        // After a choice in that area, the family list is reloaded with the same request used on
        // resume.
        loadList();
    }
}
