/*
 * Binds SubTitle items to an inflated row with an image, a title and a subtitle. Clicks go to the
 * OnSubTitleItemClickListener given to the constructor. The click handler reads the holder's value
 * field, which onBindViewHolder refreshes each time, so a recycled row reports the item it
 * currently shows.
 */
package cn.com.norronix.jiashan.multitype.view.overt;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.SubTitle;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 标题
 */
public class SubTitleViewBinder
        extends ItemViewBinder<SubTitle, SubTitleViewBinder.Holder> {

    /**
     * May be null, in which case clicks are ignored.
     */
    OnSubTitleItemClickListener listener;

    public SubTitleViewBinder(OnSubTitleItemClickListener listener) {
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {

        SubTitle value;

        ImageView pictureIv;

        TextView titleTv;

        TextView subTitleTv;

        public Holder(View itemView) {
            super(itemView);
            pictureIv = itemView.findViewById(R.id.pictureIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            subTitleTv = itemView.findViewById(R.id.subTitleTv);
        }

    }

    /**
     * 接口
     */
    public interface OnSubTitleItemClickListener {

        void onSubTitle(SubTitle value);

    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated against the parent but not attached, so the parent's layout params apply while
        // RecyclerView does the attaching.
        final Holder holder = new Holder(inflater.inflate(R.layout.binder_list_subtitle, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubTitle(holder.value);
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull SubTitle item) {
        holder.value = item;
        // picture is passed as a drawable resource id rather than loaded from a URL.
        holder.pictureIv.setImageResource(item.picture);
        holder.titleTv.setText(item.title);
        holder.subTitleTv.setText(item.subTitle);
    }

}
