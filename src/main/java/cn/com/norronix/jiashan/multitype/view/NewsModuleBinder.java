/*
 * Renders a FlexMenu slot as a titled section over a nested news list, whose rows come from a
 * HomeNewsPresenter. Only the title comes from the bound item. Each Holder builds its own item
 * list, adapter and presenter in its constructor and starts a load at once, showing a single
 * loading ModuleAction meanwhile. onLoadResult then replaces that row with every element of the
 * returned Items, or with a failure row. Tapping the failure row reaches onClick, which shows the
 * loading row again and reloads. The view's context must be a BaseActivity for the presenter cast.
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
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.FlexMenu;
import cn.com.norronix.jiashan.multitype.model.ModuleAction;
import cn.com.norronix.jiashan.multitype.model.News;
import cn.com.norronix.jiashan.multitype.view.overt.NewsViewBinder;
import cn.com.norronix.jiashan.presenter.overt.HomeNewsPresenter;
import cn.com.norronix.jiashan.widget.util.HorizontalDividerItemDecoration;
import cn.dalnedex.android.library.BaseActivity;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class NewsModuleBinder extends ItemViewBinder<FlexMenu,NewsModuleBinder.Holder>{
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The layout must contain a RecyclerView with id recyclerView and a TextView with id
        // titleTv.
        View view=inflater.inflate(R.layout.binder_news_module,parent,false);
        return new Holder(view);
    }

    /**
     * Binding sets only the title, so rebinding to another item shows the new name above the news
     * already loaded.
     */
    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FlexMenu item) {
        holder.titleTv.setText(item.name);
    }

    public class Holder extends RecyclerView.ViewHolder implements HomeNewsPresenter.View,View.OnClickListener{

        RecyclerView recyclerView;
        TextView titleTv;
        MultiTypeAdapter adapter;
        Items items = new Items();
        HomeNewsPresenter presenter;

        public Holder(View itemView) {
            super(itemView);
            this.recyclerView=(RecyclerView)itemView.findViewById(R.id.recyclerView);
            titleTv=(TextView)itemView.findViewById(R.id.titleTv);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.adapter=new MultiTypeAdapter();
            // News rows come from the presenter's data; ModuleAction rows are registered
            // separately below.
            adapter.register(News.class,new NewsViewBinder());
            // Nested scrolling is turned off so drag gestures scroll the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(itemView.getContext())
                            .margin(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.bothSideSpacing), 0)
                            .colorResId(R.color.list_line_deep)
                            .size(1)
                            .build());
            // The loading row is seeded before setItems so that the first layout shows it while
            // the first request runs.
            items.add(new ModuleAction(ModuleAction.LOADING));
            adapter.setItems(items);
            // The linker maps each ModuleAction type to its binder and falls back to the loading
            // binder for unknown types. Passing this holder to the failed binder routes taps on
            // the failure row to onClick.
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
            // One presenter per holder, loaded at once, so every holder issues its own request.
            presenter=new HomeNewsPresenter(this,(BaseActivity)getContext());
            presenter.load();
        }

        Context getContext() {
            return itemView.getContext();
        }

        @Override
        public void onLoadResult(boolean success, String reason, Items data) {
            // Clearing first makes the result replace the loading row. On success, the elements of
            // data are appended in their given order, so the presenter decides which rows appear.
            items.clear();
            if(success){
                items.addAll(data);
            }else{
                // A null or empty reason is replaced by a generic string resource.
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
