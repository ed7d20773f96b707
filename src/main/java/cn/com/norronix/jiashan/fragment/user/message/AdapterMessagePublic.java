package cn.com.norronix.jiashan.fragment.user.message;

import android.content.Context;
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
 * 公共消息
 */

public class AdapterMessagePublic extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy. Checkbox clicks update isChecked on its entries.
     */
    private List<Message> messages;
    private Context context;
    private AdapterView adapterView;

    public AdapterMessagePublic(List<Message> messages, Context context, AdapterView adapterView) {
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
        ViewHolder vh = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_message_public, null);
            vh = new ViewHolder();
            vh.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.tv_createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
            vh.v_red = convertView.findViewById(R.id.v_red);
            vh.rlDeleteOne = (RelativeLayout) convertView.findViewById(R.id.rlDeleteOne);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final ViewHolder holder = vh;
        Message m = this.messages.get(position);
        // The red dot marks unread messages and is hidden once isRead is true.
        holder.v_red.setVisibility(m.isRead() ? View.GONE : View.VISIBLE);//是否已阅读
        holder.checkbox.setChecked(m.isChecked());//是否选中
        holder.checkbox.setVisibility(m.isOnSetting() ? View.VISIBLE : View.GONE);//显示选框
        holder.tv_title.setText(m.getTitle());
        holder.tv_createTime.setText(Util.getDateToString(m.getCreateDate()));
        holder.checkbox.setOnClickListener(v -> {
            // The callback runs before the model is updated, so the listener should use the
            // ischecked argument.
            AdapterMessagePublic.this.adapterView.onChecked(position, holder.checkbox.isChecked());
            AdapterMessagePublic.this.messages.get(position).setChecked(holder.checkbox.isChecked());
        });

        holder.rlDeleteOne.setVisibility(m.isOnDeleteOne() ? View.VISIBLE : View.GONE);//内容区删除按钮显示与否
        holder.rlDeleteOne.setOnClickListener(v -> AdapterMessagePublic.this.adapterView.onDeleteOne(position));

        // A tap anywhere on the row reports onReadDetails.
        convertView.setOnClickListener(v -> AdapterMessagePublic.this.adapterView.onReadDetails(position));//Item短按阅读详情事件
        convertView.setOnLongClickListener(v -> {
            if (holder.checkbox.getVisibility() == View.GONE) {//如果未处于批量删除状态
                AdapterMessagePublic.this.adapterView.onStartSingleDelete(position);//进入某条消息的删除状态
            }
            return true;
        });//Item长按事件

        return convertView;
    }

    private class ViewHolder {
        CheckBox checkbox;
        TextView tv_createTime, tv_title;
        View v_red;
        RelativeLayout rlDeleteOne;
    }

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
