package cn.com.norronix.jiashan.fragment.user.jingbanwangdian;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.JingbanWangdian;
import cn.dalnedex.android.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Detail page for one office. It expects a "title" string and a "jingbanwangdian" Serializable in
 * its arguments, under the same keys OperationNetWorkFragment.click uses.
 */
@Route(path = "/user/OperationNetworkDetails")
public class OperationNetWorkDetailsFragment extends ToolbarFragment {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_adress)
    TextView tvAdress;
    @BindView(R.id.tv_phoneNo)
    TextView tvPhoneNo;
    @BindView(R.id.tv_context)
    TextView tvContext;
    Unbinder unbinder;
    private JingbanWangdian bean;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_operation_network_details, container, false);
        String title = getArguments().getString("title");
        super.bindToolbarView(view, title);
        unbinder = ButterKnife.bind(this, view);
        // The bean may be absent. The fields then keep their layout text and tapping the phone
        // number does nothing.
        bean = (JingbanWangdian) getArguments().getSerializable("jingbanwangdian");
        if(bean != null){
            tvName.setText(bean.getName());
            tvAdress.setText(bean.getAddress());
            tvPhoneNo.setText(bean.getPhoneNo());
            tvContext.setText(bean.getContext());
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, so the bound views must not be used after this.
        unbinder.unbind();
    }


    @OnClick(R.id.tv_phoneNo)
    public void onClick() {
        if(bean != null){
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in and places no call by
            // itself.
            Uri data = Uri.parse("tel:" + bean.getPhoneNo());
            intent.setData(data);
            startActivity(intent);
        }

    }
}
