/*
 * Home-screen card showing one DynamicInfo item, with an operate icon that opens a two-option
 * popup. setValue fills the card and stores the item. Tapping the icon builds the popup and a
 * full-screen dim window on first use, shows the dim layer, and then shows the popup above or
 * below the icon. Picking an option sets the stored item's operate field and hands the item to the
 * listener given at construction. Dismissing the popup also removes the dim layer.
 */
package cn.com.norronix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.glide.GlideApp;
import cn.com.norronix.jiashan.multitype.model.DynamicInfo;
import cn.com.norronix.jiashan.widget.util.GlideRoundTransform;
import cn.dalnedex.android.library.tool.ScreenInfo;

/**
 * @description 主页最新动态信息
 */
public class HomeDynamicInfoView extends ConstraintLayout {
    /**
     * The item on display. The popup options modify and report this same object, so setValue has
     * to run before the icon is tapped.
     */
    private DynamicInfo dynamicInfo;
    private PopupWindow popupWindow;
    private PopupWindow backgroundWindow;
    private OnDynamicClickListener dynamicClickListener;
    /**
     * Created together with the popup on the first tap and reused afterwards.
     */
    private DynamicSettingView settingView;

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.operateIv)
    ImageView operateIv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.descriptionTv)
    TextView descriptionTv;
    @BindView(R.id.imageView)
    ImageView imageView;


    public HomeDynamicInfoView(@NonNull Context context, OnDynamicClickListener dynamicClickListener) {
        super(context);
        this.dynamicClickListener = dynamicClickListener;
        // Inflates with this view as the attached parent, so the layout's contents become children
        // of this ConstraintLayout.
        View itemView = LayoutInflater.from(context).inflate(R.layout.binder_home_dynamic_info, this, true);
        ButterKnife.bind(this, itemView);
        setBackgroundColor(Color.WHITE);
        setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.commonSpacing10), 0, 0);
    }

    @OnClick(R.id.operateIv)
    void onOperateClick() {

        // Both windows are created together, so checking popupWindow alone covers backgroundWindow
        // too.
        if (popupWindow == null)
            initPopupWindow();
        // The dim window is shown first so that the popup, shown after it, sits on top.
        backgroundWindow.showAtLocation(this, Gravity.NO_GRAVITY, 0, 0);
        showPopupWindow();
    }

    private void showPopupWindow() {
        int[] location = new int[2];
        operateIv.getLocationOnScreen(location);
        int screenHeight = ScreenInfo.getInstance().screenHeight;//整体的高度
        // Compares the icon's top on screen with half the screen height. In the upper half the
        // popup drops below the icon and overlaps it by 5 dp. Otherwise the offset of -(75 dp +
        // icon height) puts the bottom of the 70 dp popup 5 dp above the icon's top.
        if (screenHeight / 2 > location[1]) {
            popupWindow.showAsDropDown(operateIv, 0, -ScreenInfo.dip2px(5));
            settingView.setInnerBackGround(R.drawable.icon_dynamic_shape_bottom);
        } else {
            settingView.setInnerBackGround(R.drawable.icon_dynamic_shape_top);
            popupWindow.showAsDropDown(operateIv, 0, -ScreenInfo.dip2px(75) - operateIv.getHeight());
        }
    }

    private void initPopupWindow() {
        settingView = new DynamicSettingView(getContext());
        settingView.setOnDynamicClickListener(dynamicClickListener);
        popupWindow = new PopupWindow(settingView, FrameLayout.LayoutParams.MATCH_PARENT, ScreenInfo.dip2px(70));
        // Touches outside the popup dismiss it. The transparent background drawable is what lets
        // this work on older platform versions.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Closing the popup in any way also closes the dim layer.
        popupWindow.setOnDismissListener(() -> {
            backgroundWindow.dismiss();
        });
        backgroundWindow = new PopupWindow(new View(getContext()), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Semi-transparent black, with alpha 0x66, covering the whole screen.
        backgroundWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        backgroundWindow.setOutsideTouchable(true);
    }


    public void setValue(int position, DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
        titleTv.setText(dynamicInfo.parentName);
        dateTv.setText(dynamicInfo.createTime);
        contentTv.setText(dynamicInfo.title);
        descriptionTv.setText(dynamicInfo.msgText);

        // The launcher icon is shown while the image loads and if it fails.
        GlideApp.with(getContext()).load(dynamicInfo.imgUrl).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).transform(new GlideRoundTransform(getContext(), 4)).into(imageView);

    }

    public DynamicInfo getValue() {
        return dynamicInfo;
    }

    /**
     * Inner, non-static class, so its click handlers can reach the outer popupWindow and
     * dynamicInfo.
     */
    class DynamicSettingView extends FrameLayout {

        @BindView(R.id.container)
        LinearLayout container;
        private OnDynamicClickListener onDynamicClickListener;

        public DynamicSettingView(Context context) {
            super(context);
            View view = LayoutInflater.from(context).inflate(R.layout.view_dynamic_info, this, true);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.ignoreThisTv)
        void onIgnoreThisClick() {
            // Dismisses first, which also hides the dim layer, then sets operate to 1 for this
            // option before notifying the listener.
            popupWindow.dismiss();
            dynamicInfo.operate = 1;
            if (onDynamicClickListener != null)
                onDynamicClickListener.dynamicClick(dynamicInfo);
        }

        @OnClick(R.id.notReceiveTv)
        void onNotReceiveClick() {
            popupWindow.dismiss();
            // Same steps as the other option, but operate is set to 2.
            dynamicInfo.operate = 2;
            if (onDynamicClickListener != null)
                onDynamicClickListener.dynamicClick(dynamicInfo);
        }

        public void setInnerBackGround(@DrawableRes int id) {
            container.setBackgroundResource(id);
        }

        public void setOnDynamicClickListener(OnDynamicClickListener onDynamicClickListener) {
            this.onDynamicClickListener = onDynamicClickListener;
        }
    }

    public  interface OnDynamicClickListener {
        void dynamicClick(DynamicInfo dynamicInfo);
    }
}
