/*
 * Builds the rows for picking the active other insured person, each showing a name and masked card
 * number. A tick marks the person whose card number matches the user's current other. Tapping a
 * row stores that Other as the user's current other in the App tag, then calls the owner, which in
 * OtherSwitchDialog closes the dialog.
 */
package cn.com.norronix.jiashan.fragment.real.others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;

import java.util.List;

public class OtherSwitchAdapter extends BaseAdapter {
    private Context context;
    private List<Other> otherList;
    private OnClick onClick;

    public OtherSwitchAdapter(Context context, List<Other> otherList, OnClick onClick) {
        this.context = context;
        this.otherList = otherList;
        this.onClick = onClick;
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_otherswitch, parent, false);

        Other other = otherList.get(position);
        // Read fresh for each row, so the tick follows the latest choice stored in the App tag.
        User user = (User) App.getInstance().getTag("user");

        RelativeLayout rl_main = itemView.findViewById(R.id.rl_main);
        ImageView iv_pic = itemView.findViewById(R.id.iv_pic);
        ImageView iv_choosed = itemView.findViewById(R.id.iv_choosed);
        TextView tv_name = itemView.findViewById(R.id.tv_name);
        TextView tv_card = itemView.findViewById(R.id.tv_card);

        tv_name.setText(other.getName());
        tv_card.setText("卡号：" + other.getSecretCardNo());

        // The match is by card number only.
        iv_choosed.setVisibility(other.getCardNo().equals(user.getOther().getCardNo()) ? View.VISIBLE : View.GONE);

        rl_main.setOnClickListener(v -> {
            // The App tag is updated before the owner is called back, so the callback already sees
            // the new choice.
            user.setOther(other);
            App.getInstance().setTag("user", user);
            onClick.click();
        });

        return itemView;
    }

    public interface OnClick {
        void click();
    }

}
