/*
 * Shows one institution passed as a Parcelable AddressInfo under "data". Name, level, address and
 * phone are filled at once from that argument, then InstitutionDetailPresenter fetches fuller
 * details by its code. onLoadResult sets the image, phone and introduction, and writes the fetched
 * phone back into addressInfo so the phone tap dials it. The introduction starts collapsed to
 * EXPAND_LINE lines, and tapping expandTv animates it open to its measured length. An address tap
 * hands addressInfo to MapUtil.
 */
package cn.com.norronix.jiashan.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.common.view.PureRowTextView;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.InstitutionDetail;
import cn.com.norronix.jiashan.glide.GlideApp;
import cn.com.norronix.jiashan.multitype.model.AddressInfo;
import cn.com.norronix.jiashan.presenter.overt.InstitutionDetailPresenter;
import cn.com.norronix.jiashan.widget.util.MapUtil;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.IntentUtils;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/public/institution/detail")
public class InstitutionDetailFragment extends ToolbarFragment implements InstitutionDetailPresenter.View {

    /**
     * Number of introduction lines shown while collapsed.
     */
    private static final int EXPAND_LINE = 5;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.levelTv)
    TextView levelTv;
    @BindView(R.id.introduceTv)
    TextView introduceTv;
    @BindView(R.id.expandTv)
    TextView expandTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.headIv)
    ImageView headIv;
    @BindView(R.id.drugTv)
    PureRowTextView drugTv;
    @BindView(R.id.treatmentTv)
    PureRowTextView treatmentTv;
    @BindView(R.id.doctorTv)
    PureRowTextView doctorTv;


    /**
     * Shared by the click handlers and onLoadResult; it stays null when the "data" argument is
     * absent, and the handlers then do nothing.
     */
    private AddressInfo addressInfo;
    /**
     * Full line count of the introduction, measured in onLoadResult; it stays 0 until that
     * measurement runs.
     */
    private int totalLine = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_institution_detail, container, false);
        super.bindToolbarView(view, R.string.label_detail);
        addressInfo = getArguments().getParcelable("data");
        init(addressInfo);
        return view;
    }


    @Override
    public boolean canBack() {
        return true;
    }

    @OnClick(R.id.expandTv)
    void onExpandClick() {
        expand();
    }

    @OnClick(R.id.phoneTv)
    void onPhoneClick() {
        if (addressInfo == null || TextUtils.isEmpty(addressInfo.tel)) {
            return;
        }
        startActivity(IntentUtils.getDialIntent(addressInfo.tel));
    }

    @OnClick(R.id.drugTv)
    void onDrugClick() {
    }

    @OnClick(R.id.treatmentTv)
    void onTreatmentClick() {
    }

    @OnClick(R.id.doctorTv)
    void onDoctorClick() {
    }

    @OnClick(R.id.addressTv)
    void onAddressClick() {
        if (addressInfo == null) {
            return;
        }

        // Any exception from MapUtil is caught and printed, so an address tap cannot crash the
        // screen.
        try {
            MapUtil.toMapApplication(getActivity(), addressInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void expand() {
        expandTv.setVisibility(View.GONE);
        // Animates maxLines from EXPAND_LINE up to the measured total over 200 ms; for example, a
        // 12-line text grows from 5 to 12 lines. expandTv is only shown when totalLine exceeds
        // EXPAND_LINE, so this only runs in that case.
        ObjectAnimator.ofInt(introduceTv, "maxLines", EXPAND_LINE, totalLine).setDuration(200).start();
    }

    private void init(AddressInfo addressInfo) {
        if (addressInfo == null) {
            return;
        }
        // The detail request is only started when addressInfo is non-null, and it uses the
        // institution's code.
        new InstitutionDetailPresenter(this).load(addressInfo.code);
        nameTv.setText(TextUtils.isEmpty(addressInfo.title) ? "" : addressInfo.title);
        levelTv.setText(getResources().getString(R.string.format_level, TextUtils.isEmpty(addressInfo.level) ? "" : addressInfo.level));
        addressTv.setText(getResources().getString(R.string.format_address, TextUtils.isEmpty(addressInfo.address) ? getResources().getString(R.string.no_data) : addressInfo.address));
        phoneTv.setText(getResources().getString(R.string.format_tel, TextUtils.isEmpty(addressInfo.tel) ? getResources().getString(R.string.no_data) : addressInfo.tel));
        // Shows the default picture until the fetched detail supplies an image URL.
        GlideApp.with(getActivity())
                .load(R.drawable.default_pic)
                .into(headIv);
    }

    @Override
    public void onLoadResult(boolean success, String msg, InstitutionDetail institutionDetail) {
        // On failure only msg is shown, and the fields keep the values taken from the argument.
        if (!success) {
            ToastUtils.showShort(msg);
            return;
        }

        // An empty imageUrl keeps the default picture; otherwise the URL is loaded, falling back
        // to the default on error.
        if (TextUtils.isEmpty(institutionDetail.imageUrl)) {
            GlideApp.with(getActivity())
                    .load(R.drawable.default_pic)
                    .into(headIv);
        } else {
            GlideApp.with(getActivity())
                    .load(institutionDetail.imageUrl)
                    .error(R.drawable.default_pic)
                    .into(headIv);
        }

        phoneTv.setText(getResources().getString(R.string.format_tel, TextUtils.isEmpty(institutionDetail.tel) ? getResources().getString(R.string.no_data) : institutionDetail.tel));
        // onPhoneClick reads addressInfo.tel, so taps now dial the fetched number; if that number
        // is empty, taps are ignored.
        addressInfo.tel = institutionDetail.tel;
        introduceTv.setText(TextUtils.isEmpty(institutionDetail.info) ? getResources().getString(R.string.no_data) : institutionDetail.info);
        // Measure the full line count after layout, then collapse to EXPAND_LINE
        introduceTv.postDelayed(() -> {
            totalLine = introduceTv.getLineCount();
            // The expand control appears only when the text is longer than EXPAND_LINE. Capping
            // maxLines afterwards has no visible effect on shorter text.
            if (totalLine > EXPAND_LINE) {
                expandTv.setVisibility(View.VISIBLE);
            }
            introduceTv.setMaxLines(EXPAND_LINE);
        }, 10);
    }
}
