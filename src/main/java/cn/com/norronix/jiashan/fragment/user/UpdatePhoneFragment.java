/*
 * Hosts a three-step phone change flow in one child container: a description step, an SSN
 * validation step and an update step. The child steps drive it through the OnUpdatePhoneListener
 * methods. startValid shows the second step, and startUpdatePhone hands the verify token to the
 * third step. onComplete leaves the whole screen.
 */
package cn.com.norronix.jiashan.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.fragment.user.phone.DescriptionFragment;
import cn.com.norronix.jiashan.fragment.user.phone.UpdateFragment;
import cn.com.norronix.jiashan.fragment.user.phone.ValidSsnFragment;
import cn.com.norronix.jiashan.utils.interf.OnUpdatePhoneListener;
import cn.dalnedex.android.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/user/updatePhone")
public class UpdatePhoneFragment extends ToolbarFragment implements OnUpdatePhoneListener {

    /**
     * One instance per step is created with the host and reused each time that step is shown.
     */
    Fragment[] frags = {
            new DescriptionFragment(),
            new ValidSsnFragment(),
            new UpdateFragment()
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_handle_process, container, false);
        super.bindToolbarView(view, R.string.label_update_phone);
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        // replace keeps only one step in the container. Nothing is added to a back stack, so back
        // leaves the host rather than returning to an earlier step.
        trans.replace(R.id.container, frags[0]);
        trans.commit();
        return view;
    }

    @Override
    public void startValid() {
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        trans.replace(R.id.container, frags[1]);
        trans.commit();
    }

    @Override
    public void startUpdatePhone(String verifyToken) {
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // The third step reads the token under the key "data".
        bundle.putString("data", verifyToken);
        frags[2].setArguments(bundle);
        trans.replace(R.id.container, frags[2]);
        trans.commit();
    }

    @Override
    public void onComplete() {
        // Finishing the last step closes this host through the base class's back handling.
        onBackPressed();
    }
}
