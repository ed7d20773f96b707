/*
 * Renders a MessageTitle header row with its title and a badge that reflects its unread flag, and
 * reports any tap on the row to an OnMessageTitleListener. The tap handler is set once on the
 * inflated view and carries no item data, so the listener learns only that the header was tapped.
 */
package cn.com.norronix.jiashan.multitype.view.user;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.MessageTitle;
import cn.com.norronix.widget.BadgeImageView;

import me.drakeet.multitype.ItemViewBinder;

public class MessageTitleViewBinder extends ItemViewBinder<MessageTitle, MessageTitleViewBinder.ViewHolder> {

    public interface OnMessageTitleListener {
        void onTitleClick();
    }

    /**
     * May be null, and taps are then ignored.
     */
    OnMessageTitleListener listener;

    public MessageTitleViewBinder(OnMessageTitleListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_message_title, parent, false);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleClick();
            }
        });
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MessageTitle item) {
        holder.titleTv.setText(item.title);
        // Passes item.unread straight to BadgeImageView.enableUnRead on every bind, so the badge
        // follows the model's flag even when a recycled row goes from unread to read.
        holder.imageView.enableUnRead(item.unread);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv;
        BadgeImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
            imageView = itemView.findViewById(R.id.badgeIv);
        }
    }
}
