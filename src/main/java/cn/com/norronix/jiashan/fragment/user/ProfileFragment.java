/*
 * Shows the signed-in user's profile and lets the user replace the avatar. On every resume it
 * reads the User stored on the App under the tag "user" and fills the name, birthday, phone and
 * address rows. It also loads the avatar through Glide into avatarTarget, which shows it as the
 * right-hand drawable of avatarTv. Tapping the avatar opens the Album picker for a single image
 * and sends that file with the user's token to UpdateAvatarPresenter. The presenter answers
 * through onUpdateResult, where a success reloads the returned image URL into the same target.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.ImageIcon;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.glide.GlideApp;
import cn.com.norronix.jiashan.presenter.user.UpdateAvatarPresenter;
import cn.com.norronix.jiashan.widget.util.CircleBitmapTransformation;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.route.RouteUtil;
import cn.dalnedex.android.library.tool.ScreenInfo;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yanzhenjie.album.Album;

import java.io.File;

@Route(path = "/user/profile")
public class ProfileFragment extends ToolbarFragment implements UpdateAvatarPresenter.View {
    /**
     * Avatar edge in pixels, converted from 50dp once when the class loads. It sizes both the
     * Glide target and the placeholder bounds, so the loading and loaded states take the same
     * space.
     */
    public static final int HEAD_WIDTH_AND_HEIGHT = ScreenInfo.dip2px(
           50f);
    @BindView(R.id.avatarTv)
    TextView avatarTv;
    @BindView(R.id.birthdayCtv)
    PureRowTextView birthdayCtv;
    @BindView(R.id.nameCtv)
    PureRowTextView nameCtv;
    @BindView(R.id.phoneCtv)
    PureRowTextView phoneCtv;
    @BindView(R.id.addressCtv)
    PureRowTextView addressCtv;
    /**
     * Created in onCreateView with this fragment as its view, so avatar clicks rely on the view
     * having been created first.
     */
    UpdateAvatarPresenter presenter;
    /**
     * Replaced on every resume, so coming back from the address editor shows whatever User the App
     * holds at that moment.
     */
    User user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_profile, container, false);
        super.bindToolbarView(view, R.string.label_profile);
        presenter = new UpdateAvatarPresenter(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the tag yields null, the first setText below throws a NullPointerException.
        user = (User) App.getInstance().getTag("user");
        nameCtv.setText(user.name);
        birthdayCtv.setText(user.birth);
        phoneCtv.setText(user.phone);
        addressCtv.setText(user.address);
        // Loads into the shared sized target rather than an ImageView, because the avatar is drawn
        // as a compound drawable of a TextView.
        GlideApp.with(getActivity()).load(user.avatar).circle().into(avatarTarget);
    }

    @OnClick(R.id.avatarTv)
    public void onAvatarClick() {
        Album.image(getActivity())
                .singleChoice()
                .columnCount(3)
                .camera(true)
                .onResult(result -> {
                    // A null or empty result means nothing was picked, and the upload is skipped.
                    // With singleChoice, index 0 is the only pick.
                    if (result != null && !result.isEmpty()) {
                        // The thumbnail path is uploaded, not the full image path.
                        String picture = result.get(0).getThumbPath();
                        presenter.updateAvatar(new File(picture), user.getToken());

                    }
                })
                .onCancel(result -> {

                })
                .start();
    }

    @OnClick(R.id.addressCtv)
    public void onAddressClick() {
        ARouter.getInstance().build(RouteUtil.builderWithFragment("/user/update/address")).navigation(getActivity());
    }

    /**
     * One target is shared by the resume load and the post-upload load, so a later load replaces
     * the drawable set by an earlier one.
     */
    private SimpleTarget<Drawable> avatarTarget = new SimpleTarget<Drawable>(HEAD_WIDTH_AND_HEIGHT, HEAD_WIDTH_AND_HEIGHT) {
        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            // The decoded drawable keeps its intrinsic size, which Glide limits to the target's
            // 50dp square.
            avatarTv.setCompoundDrawablesWithIntrinsicBounds(null, null, resource, null);
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            // setCompoundDrawables draws with the drawable's existing bounds, so the placeholder
            // is given the 50dp square first.
            placeholder.setBounds(0, 0, HEAD_WIDTH_AND_HEIGHT, HEAD_WIDTH_AND_HEIGHT);
            avatarTv.setCompoundDrawables(null, null, placeholder, null);
        }
    };

    @Override
    public void onUpdateResult(boolean isSuccess, String msg, ImageIcon model) {
        // On failure the presenter's message is shown. On success with a null model nothing
        // changes on screen.
        if (isSuccess) {
            if (model != null) {
                // This load uses default_pic as placeholder and error image, and
                // CircleBitmapTransformation for the round shape.
                GlideApp.with(getContext())
                        .load(model.imageUrl)
                        .placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic)
                        .transform(new CircleBitmapTransformation(getActivity()))
                        .into(avatarTarget);
            }
        } else {
            ToastUtils.showLong(msg);
        }
    }
}
