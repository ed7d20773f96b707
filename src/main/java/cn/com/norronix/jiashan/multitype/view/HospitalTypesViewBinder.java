/*
 * Shows a HospitalTypes item as a tab strip over a pager with one MinFragment per hospital type,
 * using the FragmentManager given to the constructor. Binding a non-empty list builds a fresh
 * adapter, keeps every page alive, and links the tabs to the pager. It then renames each tab from
 * its type's title and schedules a relayout one second later.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.fragment.MinFragment;
import cn.com.norronix.jiashan.multitype.model.HospitalTypes;
import cn.com.norronix.jiashan.widget.ViewPagerForScrollView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class HospitalTypesViewBinder extends ItemViewBinder<HospitalTypes, HospitalTypesViewBinder.Holder> {

    FragmentManager fragmentManager;

    public HospitalTypesViewBinder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_home_hospitaltypes, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HospitalTypes item) {
        // A null or empty list leaves the pager and tabs as an earlier bind left them.
        if (item.hospitalTypes != null && item.hospitalTypes.size() > 0) {
            holder.mViewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
                @Override
                public int getCount() {
                    return item.hospitalTypes.size();
                }


                @Override
                public Fragment getItem(int position) {
                    // Each page gets a new MinFragment built from its type and the row's context.
                    return new MinFragment(item.hospitalTypes.get(position), holder.itemView.getContext());
                }
            });
            //默认显示定点医疗机构入口全部缓冲
            holder.mViewPager.setOffscreenPageLimit(item.hospitalTypes.size());
            // Setup creates one tab per adapter page, so getTabAt(i) below returns a tab for each
            // index. The tab text is set afterwards because the adapter does not override
            // getPageTitle.
            holder.mTabLayout.setupWithViewPager(holder.mViewPager);
            for (int i = 0; i < item.hospitalTypes.size(); i++) {
                HospitalTypes.HospitalType htype = item.hospitalTypes.get(i);
                holder.mTabLayout.getTabAt(i).setText(htype.title);
            }
            // One second after binding, asks the pager on the main thread for a new measure and
            // layout pass.
            Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
                holder.mViewPager.requestLayout();
            });
        }
    }

    public class Holder extends RecyclerView.ViewHolder {

        ViewPagerForScrollView mViewPager;

        TabLayout mTabLayout;

        public Holder(View itemView) {
            super(itemView);
            mViewPager = (ViewPagerForScrollView) itemView.findViewById(R.id.vp_pager);
            mTabLayout = (TabLayout) itemView.findViewById(R.id.tab_layout);
        }
    }
}
