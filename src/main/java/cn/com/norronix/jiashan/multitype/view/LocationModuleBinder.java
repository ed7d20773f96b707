/*
 * Renders a FlexMenu slot as a nested list whose rows come from a HomeLocationPresenter, not from
 * the bound item. Each Holder builds its own item list, adapter and presenter in its constructor
 * and starts a load at once, so the list first shows a single loading ModuleAction. The presenter
 * answers through onLoadResult, which replaces that row with either the HospitalTypes data or a
 * failure row. Tapping the failure row reaches the holder's onClick, which restores the loading
 * row and loads again. The view's context must be a BaseActivity, because it is cast both for the
 * presenter and for the fragment manager.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.FlexMenu;
import cn.com.norronix.jiashan.multitype.model.HospitalTypes;
import cn.com.norronix.jiashan.multitype.model.ModuleAction;
import cn.com.norronix.jiashan.multitype.model.News;
import cn.com.norronix.jiashan.multitype.view.overt.NewsViewBinder;
import cn.com.norronix.jiashan.presenter.overt.HomeLocationPresenter;
import cn.com.norronix.jiashan.widget.util.HorizontalDividerItemDecoration;
import cn.dalnedex.android.library.BaseActivity;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class LocationModuleBinder extends ItemViewBinder<FlexMenu,LocationModuleBinder.Holder>{
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The Holder casts this inflated root straight to RecyclerView, so the layout's root
        // element must be a RecyclerView.
        View view=inflater.inflate(R.layout.binder_location_module,parent,false);
        return new Holder(view);
    }

    /**
     * Nothing from the FlexMenu is bound here; the content is driven only by the holder's
     * presenter, so binding a different item does not trigger a reload.
     */
    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FlexMenu item) {

    }

    public class Holder extends RecyclerView.ViewHolder implements HomeLocationPresenter.View,View.OnClickListener{

        RecyclerView recyclerView;
        MultiTypeAdapter adapter;
        /**
         * The adapter is given this list, which is later changed in place and followed by
         * notifyDataSetChanged, so the code relies on the adapter keeping this same instance.
         */
        Items items = new Items();
        HomeLocationPresenter presenter;

        public Holder(View itemView) {
            super(itemView);
            this.recyclerView=(RecyclerView)itemView;
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.adapter=new MultiTypeAdapter();
            adapter.register(News.class,new NewsViewBinder());
            // Nested scrolling is turned off so that drag gestures scroll the outer list rather
            // than this inner one.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(itemView.getContext())
                            .margin(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.bothSideSpacing), 0)
                            .colorResId(R.color.list_line_deep)
                            .size(1)
                            .build());
            // This row is added before setItems so that the first layout shows the loading state
            // while the presenter's first request is running.
            items.add(new ModuleAction(ModuleAction.LOADING));
            adapter.setItems(items);
            // The cast fails unless the view's context is a BaseActivity; that activity's fragment
            // manager is handed to the hospital-types binder.
            adapter.register(HospitalTypes.class,new HospitalTypesViewBinder(((BaseActivity)getContext()).getSupportFragmentManager()));
            // ModuleAction is registered one-to-many, and the linker picks a binder from the
            // action's type, with unknown types falling back to the loading binder. The failed
            // binder receives this holder as its click listener, which routes taps on the failure
            // row to onClick.
            adapter.register(ModuleAction.class)
                    .to(new ModuleLoadingBinder(),new ModuleLoadFailedBinder(this),new ModuleMoreInfoBinder())
                    .withClassLinker((position,moduleAction)->{
                        switch (moduleAction.type){
                            case ModuleAction.LOADING:
                                return ModuleLoadingBinder.class;
                            case ModuleAction.LOAD_FAILED:
                                return ModuleLoadFailedBinder.class;
                            case ModuleAction.MORE_INFO:
                                return ModuleMoreInfoBinder.class;
                            default:
                                return ModuleLoadingBinder.class;
                        }

                    });;
            recyclerView.setAdapter(adapter);
            // One presenter is created per holder and loaded immediately, so every holder the
            // adapter creates issues its own request.
            presenter=new HomeLocationPresenter(this,(BaseActivity)getContext());
            presenter.load();
        }

        Context getContext() {
            return itemView.getContext();
        }

        @Override
        public void onLoadResult(boolean success, String reason, HospitalTypes data) {
            // Clearing first makes each result replace the row that was showing, for example the
            // loading row, instead of appending after it.
            items.clear();
            if(success){
                items.clear();
                items.add(data);
            }else{
                // A null or empty reason falls back to a generic string resource, so the failure
                // row always has some text to show.
                items.add(new ModuleAction(ModuleAction.LOAD_FAILED,
                        TextUtils.isEmpty(reason)?itemView.getResources().getString(R.string.text_un_know_reason):reason));
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            items.clear();
            items.add(new ModuleAction(ModuleAction.LOADING));
            adapter.notifyDataSetChanged();
            presenter.load();
        }
    }
}
