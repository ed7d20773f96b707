/*
 * Shows the current user's card header and the list of relatives bound to that user. The list is
 * loaded in onCreateView and again on every onResume, so returning from the bind screen refreshes
 * it. Tapping unbind on a row opens a confirmation dialog that calls presenter.unbind with the
 * row's position and granteeId. The presenter then reports back through onUnbindResult, which
 * removes that row.
 */
package cn.com.norronix.jiashan.fragment.real;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.glide.GlideApp;
import cn.com.norronix.jiashan.multitype.model.RelationForm;
import cn.com.norronix.jiashan.multitype.view.user.RelativesViewBinder;
import cn.com.norronix.jiashan.presenter.user.ManageRelativesPresenter;
import cn.com.norronix.widget.util.PartVerticalItemDecoration;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/realName/manageRelatives")
public class ManageRelativesFragment extends ToolbarFragment implements RelativesViewBinder.OnRelativesListener, ManageRelativesPresenter.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.pictureIv)
    ImageView pictureIv;
    @BindView(R.id.titleTv)
    TextView nameTv;
    @BindView(R.id.subTitleTv)
    TextView cardNumberTv;

    MultiTypeAdapter adapter;
    AlertDialog unbindDialog;

    ManageRelativesPresenter presenter = new ManageRelativesPresenter(this);

    /**
     * Read from the App tag "user" when the fragment is constructed; onCreateView dereferences it,
     * so the tag must be set before then.
     */
    User user = (User) App.getInstance().getTag("user");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_manage_relatives, container, false);

        super.bindToolbarView(view, R.string.text_me_manage_relatives);

        // A fresh adapter is made on each view creation and filled by the load that follows.
        adapter = new MultiTypeAdapter();
        adapter.register(RelationForm.class, new RelativesViewBinder(this));
        recyclerView.addItemDecoration(new PartVerticalItemDecoration(ContextCompat.getColor(getContext(), R.color.list_line_deep)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        GlideApp.with(getActivity())
                .load(user.avatar)
                .circle()
                .into(pictureIv);
        nameTv.setText(user.getName());
        cardNumberTv.setText(getString(R.string.format_card_number, user.getCardnum()));

        presenter.load();

        return view;
    }

    @OnClick(R.id.submitBt)
    public void onSubmitClick() {
        // Opens the bind-relatives flow by its route; the list is refreshed by onResume when the
        // user comes back.
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/realName/bindRelatives"))
                .navigation(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list after a relative is added or removed elsewhere.
        presenter.load();
    }

    @Override
    public void onUnbind(RelationForm value) {
        // The row is found through RelationForm equality; if no row matches, no dialog is shown.
        int index = adapter.getItems().indexOf(value);
        if (index >= 0) {
            // Closing any earlier dialog keeps at most one confirmation open at a time.
            if (unbindDialog != null) {
                unbindDialog.dismiss();
            }
            unbindDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.text_dialog_tips)
                    .setMessage(R.string.text_are_you_sure_unbind)
                    .setPositiveButton(R.string.sure, (dialogInterface, which) -> presenter.unbind(index, ((RelationForm) adapter.getItems().get(index)).granteeId))
                    .setNegativeButton(R.string.cancel, (dialogInterface, which) -> dialogInterface.dismiss())
                    .create();
            unbindDialog.show();
        }
    }

    @Override
    public void onLoadResult(boolean success, String msg, List<RelationForm> item) {
        if (success) {
            // On success the whole list is replaced by the new items.
            adapter.setItems(item);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showLong(msg);
        }

    }

    @Override
    public void onUnbindResult(boolean success, String msg, int position) {
        if (success) {
            // Removing by position and notifying only that row animates the removal without
            // rebinding the other rows.
            adapter.getItems().remove(position);
            adapter.notifyItemRemoved(position);
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
