/*
 * Renders Message items as rows with a title, a time text, body text and an unread badge, and
 * reports taps and long presses to an OnMessageItemClickListener to open or delete a message. Both
 * handlers are attached once per holder in onCreateViewHolder and read the holder's message field.
 * onBindViewHolder sets that field through setValue before it fills the views, so recycled rows
 * report the message they currently show.
 */
package cn.com.norronix.jiashan.multitype.view.user;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.Message;
import cn.com.norronix.widget.BadgeImageView;
import cn.dalnedex.android.library.tool.TimeUtils;

import me.drakeet.multitype.ItemViewBinder;

public class MessageViewBinder extends ItemViewBinder<Message, MessageViewBinder.Holder> {

    public interface OnMessageItemClickListener {
        void onMessageClick(Message message);

        void onDeleteMessage(Message message);
    }

    OnMessageItemClickListener listener;

    public MessageViewBinder(OnMessageItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Holder holder = new Holder(inflater.inflate(R.layout.binder_message, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMessageClick(holder.message);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onDeleteMessage(holder.message);
            }
            // Returning true consumes the long press, so the ordinary click handler does not also
            // fire and open the message being deleted.
            return true;
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Message item) {
        holder.setValue(item);
        holder.titleTv.setText(item.title);
        // Hands createDate to TimeUtils, which turns it into the displayed time text.
        holder.timeTv.setText(TimeUtils.getMessageTimeSpanByNow(item.createDate));
        holder.contentTv.setText(item.msgText);
        // Turns the badge on when the message is not yet read, which is the inverse of the model's
        // read flag.
        holder.unreadIv.enableUnRead(!item.read);
    }

    static class Holder extends RecyclerView.ViewHolder {

        Message message;

        BadgeImageView unreadIv;
        TextView titleTv;
        TextView timeTv;
        TextView contentTv;

        public Holder(View itemView) {
            super(itemView);
            unreadIv = itemView.findViewById(R.id.unreadIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            timeTv = itemView.findViewById(R.id.timeTv);
            contentTv = itemView.findViewById(R.id.contentTv);
        }

        public void setValue(Message message) {
            this.message = message;
        }
    }
}
