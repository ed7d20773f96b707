/*
 * Runs the pension verification as three child steps shown one at a time in the layout's
 * container: select, then config, then face verification. The steps report back through
 * OnVerifyPensionListener, and this fragment swaps the container's content in response. Finishing
 * the flow leaves this screen through onBackPressed. The fragment can be opened by its router
 * path.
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
import cn.com.norronix.jiashan.fragment.real.pension.ConfigFragment;
import cn.com.norronix.jiashan.fragment.real.pension.SelectFragment;
import cn.com.norronix.jiashan.fragment.real.pension.VerifyFaceFragment;
import cn.com.norronix.jiashan.utils.interf.OnVerifyPensionListener;
import cn.dalnedex.android.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/realName/verifyPension")
public class VerifyPensionFragment extends ToolbarFragment implements OnVerifyPensionListener {

    /**
     * Step fragments in order; indexes 0 to 2 match the select, config and face steps.
     */
    Fragment[] frags;

    /**
     * The steps are created once per instance and reused, so any state they keep survives moving
     * between steps.
     */
    public VerifyPensionFragment() {
        frags = new Fragment[3];
        frags[0] = new SelectFragment();
        frags[1] = new ConfigFragment();
        frags[2] = new VerifyFaceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_handle_process, container, false);
        super.bindToolbarView(rootView, R.string.label_verify_pension);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Each time the view is created the container is reset to the first step, even if a later
        // step was showing before.
        transaction.replace(R.id.container, frags[0]);
        transaction.commit();
        return rootView;
    }

    @Override
    public void toConfig() {
        // replace removes the current step, and no back-stack entry is added for it.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.container, frags[1]);
        transaction.commit();
    }

    @Override
    public void toVerifyFace() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.container, frags[2]);
        transaction.commit();
    }

    @Override
    public void onComplete() {
        // Completion closes this whole screen rather than returning to an earlier step.
        onBackPressed();
    }
}
