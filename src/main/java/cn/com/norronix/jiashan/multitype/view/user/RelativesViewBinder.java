/*
 * Renders RelationForm records as rows showing a picture chosen by relation type, the relation
 * name with the grantee's name, a masked ID card, a card number and a bind date. Taps on the
 * unbind view go to an OnRelativesListener. That handler is set once per holder and reads the
 * holder's value, which is refreshed on every bind. Relation codes map to positions in the
 * pictures array, and bind times arrive as strings of epoch milliseconds that are formatted as
 * dates. Both helpers return a fallback value instead of throwing.
 */
package cn.com.norronix.jiashan.multitype.view.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.RelationForm;
import cn.dalnedex.android.library.tool.TimeUtils;

import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

public class RelativesViewBinder extends ItemViewBinder<RelationForm, RelativesViewBinder.Holder> {

    /**
     * Holds four drawables indexed by getRelationIndex, which only returns 0 through 3, so the
     * lookup always stays in range.
     */
    int[] pictures = new int[]{
            R.drawable.relative_1,
            R.drawable.relative_2,
            R.drawable.relative_3,
            R.drawable.relative_4
    };

    OnRelativesListener listener;

    String[] relativeNames;

    public RelativesViewBinder(OnRelativesListener listener) {
        this.listener = listener;
    }

    public interface OnRelativesListener {
        void onUnbind(RelationForm value);
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Holder holder = new Holder(inflater.inflate(R.layout.binder_relatives_unbind, parent, false));
        holder.unbindTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUnbind(holder.value);
            }
        });
        // Reloads the relative-name array from resources each time a holder is created.
        relativeNames = holder.getContext().getResources().getStringArray(R.array.relative_names);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull RelationForm item) {
        holder.value = item;
        holder.pictureIv.setImageResource(pictures[getRelationIndex(holder.value.ship)]);
        holder.nameTv.setText(holder.value.getRelationName() + "：" + item.granteeName);
        holder.idCardTv.setText(holder.getContext().getString(R.string.format_id_card, item.getSecretIdCard()));
        holder.cardNumberTv.setText(holder.getContext().getString(R.string.format_card_number, item.card));
        holder.bindTimeTv.setText(holder.getContext().getString(R.string.format_bind_time, getBindTime(holder.value.bindTime)));
    }

    /**
     * Maps a relation code to a picture index: spouse 0, parent 1, children 2, others 3. An
     * unmatched code such as "5" takes the default and shares the spouse picture. A null code
     * makes the String switch throw NullPointerException, which the catch also turns into 0.
     */
    private int getRelationIndex(String relation) {
        try {
            // "1", "2", "3", "9"
            switch (relation) {
                case RelationForm.RELATIVE_SPOUSE:
                    return 0;
                case RelationForm.RELATIVE_PARENT:
                    return 1;
                case RelationForm.RELATIVE_CHILDREN:
                    return 2;
                case RelationForm.RELATIVE_OTHERS:
                    return 3;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Treats the string as milliseconds since the epoch and formats the resulting Date as
     * year-month-day. A null or non-numeric value such as "abc" makes parseLong throw, and the
     * bind-time format then shows an empty date.
     */
    private String getBindTime(String times) {
        try {
            return TimeUtils.date2String(new Date(Long.parseLong(times)), "yyyy-MM-dd");
        } catch (Exception e) {
            return "";
        }
    }

    static class Holder extends RecyclerView.ViewHolder {

        RelationForm value;

        ImageView pictureIv;
        TextView nameTv;
        TextView idCardTv;
        TextView cardNumberTv;
        TextView bindTimeTv;
        TextView unbindTv;

        public Holder(View itemView) {
            super(itemView);
            pictureIv = itemView.findViewById(R.id.pictureIv);
            nameTv = itemView.findViewById(R.id.nameTv);
            idCardTv = itemView.findViewById(R.id.idCardTv);
            cardNumberTv = itemView.findViewById(R.id.cardNumberTv);
            bindTimeTv = itemView.findViewById(R.id.bindTimeTv);
            unbindTv = itemView.findViewById(R.id.unbindTv);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
