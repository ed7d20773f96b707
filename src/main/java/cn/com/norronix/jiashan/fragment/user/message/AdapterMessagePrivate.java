package cn.com.norronix.jiashan.fragment.user.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.Message;
import cn.com.norronix.jiashan.utils.Util;

import java.util.List;

/**
 * 隐私消息
 */

public class AdapterMessagePrivate extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy, so checkbox clicks write setChecked straight
     * back into it.
     */
    private List<Message> messages;
    private Context context;
    private AdapterView adapterView;

    public AdapterMessagePrivate(List<Message> messages, Context context, AdapterView adapterView) {
        this.messages = messages;
        this.context = context;
        this.adapterView = adapterView;
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Holder pattern: the holder rides in the row's tag. Listeners are set again on every bind
        // because they capture this position.
        ViewHolder vh = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_message_private, null);
            vh = new ViewHolder();
            vh.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            vh.tv_createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            vh.v_contentLine = convertView.findViewById(R.id.v_contentLine);
            vh.v_red = convertView.findViewById(R.id.v_red);
            vh.rlDeleteOne = (RelativeLayout) convertView.findViewById(R.id.rlDeleteOne);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final ViewHolder holder = vh;

        //设置箭头向下drawable
        final Drawable drawableDown = convertView.getResources().getDrawable(R.drawable.message_arrow_down2);
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        //设置箭头向上drawable
        final Drawable drawableUp = convertView.getResources().getDrawable(R.drawable.message_arrow_up2);
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());

        Message m = this.messages.get(position);
        holder.v_red.setVisibility(m.isRead() ? View.GONE : View.VISIBLE);//是否已阅读
        holder.checkbox.setChecked(m.isChecked());//是否选中
        holder.checkbox.setVisibility(m.isOnSetting() ? View.VISIBLE : View.GONE);//显示选框

        holder.checkbox.setOnClickListener(v -> {
            // The callback runs before the model is updated, so the listener reads the new state
            // from the argument, not from the Message.
            AdapterMessagePrivate.this.adapterView.onChecked(position, holder.checkbox.isChecked());
            AdapterMessagePrivate.this.messages.get(position).setChecked(holder.checkbox.isChecked());
        });
        holder.tv_createTime.setText(Util.getDateToString(m.getCreateDate()));
        holder.tv_title.setText(m.getTitle());
        holder.tv_content.setText(m.getMsgText());
        // Expanded or collapsed state lives only in the views, not in Message. onReadDetails fires
        // only when expanding.
        holder.tv_title.setOnClickListener(new MessagePrivateClickListener(this, holder, drawableDown, position, drawableUp));
        holder.rlDeleteOne.setVisibility(m.isOnDeleteOne() ? View.VISIBLE : View.GONE);//内容区删除按钮显示与否

        View.OnLongClickListener listener = v -> {
            // A long press does nothing while checkboxes are showing (batch mode). Otherwise it
            // starts single delete and collapses the content.
            if (holder.checkbox.getVisibility() == View.GONE) {//如果未处于批量删除状态
                adapterView.onStartSingleDelete(position);//进入某条消息的删除状态
                holder.tv_content.setVisibility(View.GONE);
                holder.v_contentLine.setVisibility(View.GONE);
                holder.tv_title.setCompoundDrawables(null, null, drawableDown, null);
                // Handled, so the title's click does not follow it and open the content again.
                return true;
            }
            // In batch mode the long press is not marked as handled.
            return false;
        };

        // The title and content have their own listeners and take touches first, so they get the
        // same long-press listener as the row.
        convertView.setOnLongClickListener(listener);//Item长按事件
        holder.tv_title.setOnLongClickListener(listener);//Item长按事件
        holder.tv_content.setOnLongClickListener(listener);//Item长按事件

        holder.rlDeleteOne.setOnClickListener(v -> AdapterMessagePrivate.this.adapterView.onDeleteOne(position));

        return convertView;
    }

    /**
     * 标题点击：展开或收起内容
     */
    static void onTitleClick(AdapterMessagePrivate adapter, ViewHolder holder, Drawable drawableDown, int position, Drawable drawableUp, View v) {
        if (holder.tv_content.getVisibility() == View.VISIBLE) {
            holder.tv_content.setVisibility(View.GONE);
            holder.v_contentLine.setVisibility(View.GONE);
            holder.tv_title.setCompoundDrawables(null, null, drawableDown, null);
        } else {
            adapter.adapterView.onReadDetails(position);
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.v_contentLine.setVisibility(View.VISIBLE);
            holder.tv_title.setCompoundDrawables(null, null, drawableUp, null);
        }
    }

    /**
     * Row view cache stored in the convertView tag.
     */
    class ViewHolder {
        CheckBox checkbox;
        TextView tv_createTime, tv_title, tv_content;
        View v_red, v_contentLine;
        RelativeLayout rlDeleteOne;

        private ViewHolder() {
        }
    }

    /**
     * Callbacks receive list positions, which index the same list this adapter was given.
     */
    public interface AdapterView {
        /**
         * 复选框点击回调
         *
         * @param position
         * @param ischecked 是否选中
         */
        void onChecked(int position, boolean ischecked);

        /**
         * 阅读详情回调
         *
         * @param position
         */
        void onReadDetails(int position);

        /***
         * 开始单条删除
         *
         * @param position
         */
        void onStartSingleDelete(int position);


        /**
         * 单条删除点击回调
         *
         * @param position
         */
        void onDeleteOne(int position);
    }
}
