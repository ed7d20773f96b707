/*
 * Hosts a two-step flow for binding a relative inside one container. The info step is shown first;
 * the child steps call back through OnBindRelativesListener, first to swap in the phone step with
 * the collected form, then to close the whole flow.
 */
package cn.com.norronix.jiashan.fragment.real;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.fragment.real.bind.RelativesInfoFragment;
import cn.com.norronix.jiashan.fragment.real.bind.RelativesPhoneFragment;
import cn.com.norronix.jiashan.multitype.model.RelationForm;
import cn.com.norronix.jiashan.utils.interf.OnBindRelativesListener;
import cn.dalnedex.android.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/realName/bindRelatives")
public class BindRelativesFragment extends ToolbarFragment implements OnBindRelativesListener {

    /**
     * Both step fragments are created once with the host and reused: index 0 is the info step and
     * index 1 is the phone step.
     */
    Fragment[] frags = new Fragment[]{
            new RelativesInfoFragment(),
            new RelativesPhoneFragment(),
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_handle_process, container, false);

        super.bindToolbarView(view, R.string.label_bind_relative_ssn);

        // Each time the view is created, the container is reset to the first step.
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        trans.replace(R.id.container, frags[0]);
        trans.commit();

        return view;
    }

    /**
     * Puts the form from the info step under the key "data" in the phone step's arguments before
     * replacing the container with that step.
     */
    @Override
    public void startValidPhone(RelationForm relationForm) {
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", relationForm);
        frags[1].setArguments(bundle);
        trans.replace(R.id.container, frags[1]);
        trans.commit();
    }

    @Override
    public void onComplete() {
        onBackPressed();
    }
}
