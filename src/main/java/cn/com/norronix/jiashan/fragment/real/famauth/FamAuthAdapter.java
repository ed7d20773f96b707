/*
 * Shows a list of family-authorization rows from a shared List of FamAuthBean: member name,
 * relationship label, masked ID number, masked card number and a date cut from a compact time
 * string. The adapter keeps the list by reference, so the owner edits it in place and calls
 * notifyDataSetChanged to refresh. Tapping a row's unbind label passes that row's bean to the
 * ClickListener given at construction.
 */
package cn.com.norronix.jiashan.fragment.real.famauth;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;

import java.util.List;

public class FamAuthAdapter extends BaseAdapter {
    private Context context;
    private List<FamAuthBean> list;
    private ClickListener listener;

    public FamAuthAdapter(Context context, List<FamAuthBean> list, ClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the passed-in view is not reused, so every child
        // view is looked up again here.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_famauth, parent, false);
        FamAuthBean bean = list.get(position);
        TextView tv_name = itemView.findViewById(R.id.tv_name);
        TextView tv_guanxi = itemView.findViewById(R.id.tv_guanxi);
        TextView tv_shbzh = itemView.findViewById(R.id.tv_shbzh);
        TextView tv_cardNum = itemView.findViewById(R.id.tv_cardNum);
        TextView tv_time = itemView.findViewById(R.id.tv_time);
        TextView tv_unbind = itemView.findViewById(R.id.tv_unbind);

        tv_name.setText(bean.getMemberName());
        // Relationship codes "1", "2" and "3" become spouse, child and own parents. Any other
        // value leaves the label with whatever text the layout sets.
        if ("1".equals(bean.getRelative())) {
            tv_guanxi.setText("配偶");
        } else if ("2".equals(bean.getRelative())) {
            tv_guanxi.setText("子女");
        } else if ("3".equals(bean.getRelative())) {
            tv_guanxi.setText("本人父母");
        }
        tv_shbzh.setText(getSecretCertNum(bean.getIdCard()));
        tv_cardNum.setText(getSecretCardNum(bean.getCardNo()));
        tv_time.setText(getFormatTime(bean.getTime()));

        // The lambda captures this position's bean, so the listener receives exactly the entry
        // whose label was tapped.
        tv_unbind.setOnClickListener(v -> listener.unBind(bean));

        return itemView;
    }

    private String getSecretCertNum(String certNum) {

        //非空判断
        if (TextUtils.isEmpty(certNum)) {
            return "";
        }

        //身份证号脱敏:小于9位-前两位明文后面生成6个星号,不小于9位-前4位明文,后2位明文,中间生成certNum.length-6个"*"
        if (certNum.length() < 9) {
            return certNum.substring(0, 2) + "******";
        } else {
            StringBuilder s = new StringBuilder();
            // Starting at 6 makes the loop run length minus 6 times, which is what the 4 leading
            // and 2 trailing clear characters leave.
            for (int i = 6; i < certNum.length(); i++) {
                s.append("*");
            }
            return certNum.substring(0, 4) + s.toString() + certNum.substring(certNum.length() - 2, certNum.length());
        }
    }

    private String getSecretCardNum(String cardnum) {
        //非空判断
        if (TextUtils.isEmpty(cardnum)) {
            return "";
        }
        // Keeps everything from index 5 on behind five stars, so the masked text has the same
        // length as the input. Example: an 8-character number shows only its last 3 characters.
        return "*****" + cardnum.substring(5, cardnum.length());
    }

    /**
     * Reads the first eight characters as four year, two month and two day digits, so "abcdefgh…"
     * becomes "abcd-ef-gh" and anything after the eighth character is dropped. Null, empty or
     * shorter input gives "".
     */
    private String getFormatTime(String time) {
        if (TextUtils.isEmpty(time) || time.length() < 8) return "";
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
    }


    /**
     * Implemented by the screen that owns the adapter and called once per tap on a row's unbind
     * label.
     */
    public interface ClickListener {
        void unBind(FamAuthBean bean);
    }

}
