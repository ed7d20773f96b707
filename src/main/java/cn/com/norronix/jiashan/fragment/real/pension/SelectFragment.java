/*
 * First of the pension verification screens: it inflates a layout with a submit button, and a
 * click on that button asks the listener to go on to the confirmation step. The listener is looked
 * up in onAttach. If the host is not a SimpleActivity, or its current fragment does not implement
 * OnVerifyPensionListener, the listener stays null and clicks are ignored.
 */
package cn.com.norronix.jiashan.fragment.real.pension;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.utils.interf.OnVerifyPensionListener;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.SimpleActivity;

public class SelectFragment extends BaseFragment {


    OnVerifyPensionListener listener;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The listener is the fragment currently shown by the hosting SimpleActivity.
        if (context instanceof SimpleActivity && ((SimpleActivity) context).getCurrentFragment() instanceof OnVerifyPensionListener) {
            listener = (OnVerifyPensionListener) ((SimpleActivity) context).getCurrentFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_pension_select, container, false);
        bindView(v);


        return v;
    }

    @OnClick(R.id.submitBtn)
    public void onValidClick() {
        if (listener != null) {
            listener.toConfig();
        }
    }
}
