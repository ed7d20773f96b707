/*
 * Shows each Other as a row with name, masked card number and insured company, plus a checkbox
 * visible only while the item is in edit mode. It reads the list the fragment owns and reports
 * checkbox changes back through OnView, so selection lives on the Other objects rather than in the
 * views.
 */
package cn.com.norronix.jiashan.fragment.real.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;

import java.util.List;

public class OtherAdapter extends BaseAdapter {
    private Context context;
    private List<Other> otherList;
    private OnView onView;

    public OtherAdapter(Context context, List<Other> otherList, OnView onView) {
        this.context = context;
        this.otherList = otherList;
        this.onView = onView;
    }

    @Override
    public int getCount() {
        return otherList.size();
    }

    @Override
    public Object getItem(int position) {
        return otherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A fresh row is inflated on every call and the recycled view is ignored, so each listener
        // below belongs to one row only.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_other, parent, false);

        Other other = otherList.get(position);

        TextView tv_name = itemView.findViewById(R.id.tv_name);
        TextView tv_cardNo = itemView.findViewById(R.id.tv_cardNo);
        TextView tv_danwei = itemView.findViewById(R.id.tv_danwei);
        CheckBox checkbox = itemView.findViewById(R.id.checkbox);

        tv_name.setText(other.getName());
        tv_cardNo.setText(other.getSecretCardNo());
        tv_danwei.setText(other.getInsuredCompany());
        checkbox.setVisibility(other.isOnSetting() ? View.VISIBLE : View.GONE);
        // The checked state is set before the listener is attached, so restoring it does not
        // report a change back through chooseItem.
        checkbox.setChecked(other.isOnChoosed());

        checkbox.setOnCheckedChangeListener((buttonView,  isChecked) -> onView.chooseItem(position, isChecked));

        return itemView;
    }

    public interface OnView {
        /**
         * position is the item's index in otherList when the row was built.
         */
        void chooseItem(int position, boolean isChecked);
    }
}
