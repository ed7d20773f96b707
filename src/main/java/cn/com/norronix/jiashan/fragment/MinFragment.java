/*
 * Shows one hospital category's hospitals as a vertical list, with a link to the map route. The
 * list travels in the fragment arguments as parcelables, so onCreateView reads it from there
 * rather than from the hospitalType field. HospitalViewBinder draws each AddressInfo entry.
 */
package cn.com.norronix.jiashan.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.AddressInfo;
import cn.com.norronix.jiashan.multitype.model.HospitalTypes;
import cn.com.norronix.jiashan.multitype.view.HospitalViewBinder;
import cn.dalnedex.android.library.BaseFragment;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@SuppressLint("ValidFragment")
public class MinFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MultiTypeAdapter adapter = new MultiTypeAdapter();
    Items items = new Items();
    /**
     * Set only by the two-argument constructor; the no-argument one leaves this and context null.
     */
    HospitalTypes.HospitalType hospitalType;
    Context context;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Used when the system recreates the fragment; it sets no arguments, so onCreateView relies on
     * the arguments Android restores from the original instance.
     */
    public MinFragment() {
    }

    @SuppressLint("ValidFragment")
    public MinFragment(HospitalTypes.HospitalType hospitalType, Context context) {
        this.hospitalType = hospitalType;
        this.context = context;
        // The hospitals go into the arguments too, so a fragment the system recreates has them.
        Bundle args = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList takes that type.
        args.putParcelableArrayList("hospitals", new ArrayList<>(hospitalType.hospitals));
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_min, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter.register(AddressInfo.class, new HospitalViewBinder());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Cleared before refilling because the items list lives as long as the fragment, not the
        // view, so a recreated view would otherwise repeat every hospital.
        items.clear();
        for (AddressInfo hospital : getArguments().<AddressInfo>getParcelableArrayList("hospitals")) {
            items.add(hospital);
        }
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @OnClick(R.id.tv_more)
    void onMoreClick() {
        // Uses RouteUtil.builder rather than builderWithFragment, and navigates from the hosting
        // activity.
        ARouter.getInstance().build(RouteUtil.builder("/public/rsMap")).navigation(getActivity());
    }

}
