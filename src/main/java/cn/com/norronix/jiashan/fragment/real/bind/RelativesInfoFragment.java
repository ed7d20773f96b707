/*
 * Collects a relative's details for binding: name, two identifier numbers, the relation and the
 * area. The relation and area lists are loaded through RelationInfoPresenter when the view is
 * built and offered in wheel pickers. Submitting checks each input locally and, if a listener is
 * present, sends the filled form to the presenter. When that check returns a phone number, the
 * form goes to the listener, which is the activity's current fragment, to continue with phone
 * verification.
 */
package cn.com.norronix.jiashan.fragment.real.bind;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.common.view.InputEditText;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.AreaInfo;
import cn.com.norronix.jiashan.multitype.model.Relation;
import cn.com.norronix.jiashan.multitype.model.RelationForm;
import cn.com.norronix.jiashan.presenter.user.RelationInfoPresenter;
import cn.com.norronix.jiashan.utils.interf.OnBindRelativesListener;
import cn.com.norronix.widget.WheelFragment;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.SimpleActivity;
import cn.dalnedex.android.library.tool.ToastUtils;
import cn.dalnedex.android.library.tool.ValidateUtils;

import java.util.List;

/**
 * Acts as the presenter's view; the presenter calls back the three result methods below.
 */
public class RelativesInfoFragment extends BaseFragment implements RelationInfoPresenter.View {
    @BindView(R.id.nameEt)
    InputEditText nameEt;
    @BindView(R.id.securityEt)
    InputEditText securityEt;
    @BindView(R.id.cardEt)
    InputEditText cardEt;
    @BindView(R.id.relativeEt)
    InputEditText relativeEt;
    @BindView(R.id.belongingEt)
    InputEditText belongingEt;

    /**
     * Each picker is created on first tap and then reused for later taps.
     */
    WheelFragment belongFragment;
    WheelFragment relativeFragment;

    /**
     * Codes chosen in the pickers; the edit texts show the matching labels, and both are set
     * together when a wheel item is picked.
     */
    String relation;
    String area;

    List<Relation> relationList;
    List<AreaInfo> areaInfoList;

    /**
     * A single form is reused across submissions, so fields from an earlier attempt, such as
     * phone, stay until overwritten.
     */
    RelationForm form = new RelationForm();

    OnBindRelativesListener listener;
    RelationInfoPresenter presenter;

    /**
     * The listener is the activity's current fragment, not the activity; it stays null unless the
     * activity is a SimpleActivity whose current fragment implements OnBindRelativesListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SimpleActivity) {
            if (((SimpleActivity) activity).getCurrentFragment() instanceof OnBindRelativesListener) {
                listener = (OnBindRelativesListener) ((SimpleActivity) activity).getCurrentFragment();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_bind_relatives_info, container, false);
        super.bindView(rootView);
        // Loading starts here, and onAreaResult and onRelationResult fill the lists later; until
        // then the picker taps return without showing anything.
        presenter = new RelationInfoPresenter(this);
        presenter.load();
        return rootView;
    }

    @OnClick(R.id.relativeEt)
    public void onRelativeClick() {
        if (relativeFragment == null) {
            relativeFragment = new WheelFragment();
            relativeFragment.setOnWheelSelectListener((position, value) -> {
                relation = value.getWheelCode();
                relativeEt.setText(value.getWheelText());
            });
        }
        // The picker may already exist, but with no relations loaded it is not shown; the items
        // are reset on each tap, so it always shows the latest list.
        if (relationList == null || relationList.isEmpty()) {
            return;
        }
        relativeFragment.setItems(relationList);
        relativeFragment.show(getActivity().getFragmentManager(), "relative");
    }

    @OnClick(R.id.belongingEt)
    public void onBelongClick() {
        if (belongFragment == null) {
            belongFragment = new WheelFragment();
            belongFragment.setOnWheelSelectListener((position, value) -> {
                area = value.getWheelCode();
                belongingEt.setText(value.getWheelText());
            });
        }
        // Same rule as the relation picker: with no areas loaded, nothing is shown.
        if (areaInfoList == null || areaInfoList.isEmpty()) {
            return;
        }
        belongFragment.setItems(areaInfoList);
        belongFragment.show(getActivity().getFragmentManager(), "belong");
    }

    @OnClick(R.id.submitBtn)
    public void onSubmitClick() {
        String name = nameEt.getText().toString();
        String ssn = securityEt.getText().toString();
        String card = cardEt.getText().toString();

        // Each text field is checked with ValidateUtils using its own bounds, 1 and 6 for the name
        // and 1 and 30 for the others; the first failure shows its prompt and ends the submission.
        if (!ValidateUtils.isValidateString(name, 1, 6)) {
            ToastUtils.showLong(R.string.prompt_fail_input_name);
            return;
        }
        if (!ValidateUtils.isValidateString(ssn, 1, 30)) {
            ToastUtils.showLong(R.string.prompt_fail_input_social_security_number);
            return;
        }
        if (!ValidateUtils.isValidateString(card, 1, 30)) {
            ToastUtils.showLong(R.string.prompt_fail_input_card_number);
            return;
        }
        // The relation and area are checked by their displayed labels, which are only set when a
        // wheel item is picked together with its code.
        if (TextUtils.isEmpty(relativeEt.getText())) {
            ToastUtils.showLong(R.string.prompt_fail_select_relation);
            return;
        }
        if (TextUtils.isEmpty(belongingEt.getText())) {
            ToastUtils.showLong(R.string.prompt_fail_select_area);
            return;
        }
        // With no listener the submission does nothing, because the result of this check would
        // have nowhere to go.
        if (listener != null) {
            form.area = area;
            form.ship = relation;
            form.granteeId = ssn;
            form.socialSecNo = card;
            form.granteeName = name;
            presenter.checkRelationInfo(form);
        }
    }

    /**
     * On failure the previous list, if any, is kept and the message is shown.
     */
    @Override
    public void onAreaResult(boolean isSuccess, String msg, List<AreaInfo> areaInfoList) {
        if (isSuccess) {
            this.areaInfoList = areaInfoList;
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onRelationResult(List<Relation> relationList) {
        this.relationList = relationList;
    }

    /**
     * This result only follows a checkRelationInfo call, which happens only when listener is
     * non-null, so it is used here without a check; a success with an empty phone is handled as a
     * failure and shows msg.
     */
    @Override
    public void onRelationPhoneResult(boolean isSuccess, String msg, String phone) {
        if (isSuccess && !TextUtils.isEmpty(phone)) {
            form.phone = phone;
            listener.startValidPhone(form);
        } else {
            ToastUtils.showShort(msg);
        }
    }
}
