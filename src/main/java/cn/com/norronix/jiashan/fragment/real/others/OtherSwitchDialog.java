/*
 * Dialog for switching between the account holder and the other insured persons. Builder.create
 * inflates the layout and fills a header row for the account holder and a list of the others
 * through OtherSwitchAdapter. Either tap path stores the chosen person as the user's other in the
 * App tag, calls onChooseOther and dismisses. create uses context and otherList directly, and
 * every tap calls onChooseOther, so all three setters need calling first.
 */
package cn.com.norronix.jiashan.fragment.real.others;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.widget.MessageDialog;

import java.util.List;

public class OtherSwitchDialog extends Dialog {

    public OtherSwitchDialog(@NonNull Context context) {
        super(context);
    }

    public OtherSwitchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public interface OnClick {
        void click();
    }


    public static class Builder {
        private Context context;
        private OtherSwitchDialog dialog;
        private OnClick onChooseOther;
        private List<Other> otherList;
        /**
         * Captured when the builder is created; the header row and its tick use this snapshot.
         */
        private User user = (User) App.getInstance().getTag("user");

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setOnChooseOther(OnClick onChooseOther) {
            this.onChooseOther = onChooseOther;
            return this;
        }

        public Builder setOtherList(List<Other> otherList) {
            this.otherList = otherList;
            return this;
        }

        public OtherSwitchDialog create() {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new OtherSwitchDialog(context, R.style.MyDialog);
            View view = layoutInflater.inflate(R.layout.dialog_otherswitch, null);

            RelativeLayout rl_main = view.findViewById(R.id.rl_main);
            ImageView iv_pic = view.findViewById(R.id.iv_pic);
            ImageView iv_choosed = view.findViewById(R.id.iv_choosed);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_card = view.findViewById(R.id.tv_card);
            ListView listView = view.findViewById(R.id.listView);
            TextView tv_add = view.findViewById(R.id.tv_add);

            // The add link shows only while fewer than six others are listed, the same cap as on
            // the list screen, and it only opens an information dialog.
            tv_add.setVisibility(otherList.size() < 6 ? View.VISIBLE : View.GONE);
            tv_add.setOnClickListener(v -> {

                new MessageDialog.Builder()
                        .setContext(context)
                        .setMsg("需要添加参保人，请到嘉善县人社局现场办理，咨询电话0000-00000000")
                        .create()
                        .show();

            });

            // The header tick shows when the holder has no card number, or when the current other
            // carries the holder's own card number, meaning the holder is the current choice.
            iv_choosed.setVisibility(TextUtils.isEmpty(user.getCardnum()) || user.getCardnum().equals(user.getOther().getCardNo()) ? View.VISIBLE : View.GONE);
            tv_name.setText(user.getName());
            tv_card.setText("卡号：" + user.getSecretCardNum());
            rl_main.setOnClickListener(v -> {
                // Builds an Other from the holder's own card, cert and name, so the holder is
                // chosen the same way as a listed person; its id stays null.
                Other other = new Other();
                other.setCardNo(user.getCardnum());
                other.setCertNo(user.getCertNum());
                other.setName(user.getName());
                user.setOther(other);
                App.getInstance().setTag("user", user);
                onChooseOther.click();
                dialog.dismiss();
            });

            // The adapter has already updated the App tag before this callback runs, so here the
            // owner is only notified and the dialog closed.
            OtherSwitchAdapter adapter = new OtherSwitchAdapter(context, otherList, () -> {
                onChooseOther.click();
                dialog.dismiss();
            });
            listView.setAdapter(adapter);

            // Back or an outside tap closes the dialog without changing the choice.
            dialog.setCancelable(true);
            dialog.setContentView(view);
            return dialog;
        }
    }

}
