/*
 * Builds a message dialog with a positive and a negative text button through a fluent Builder. The
 * setters only store values. create inflates the layout, fills in the texts, wires both buttons to
 * the stored callbacks, and returns the dialog without showing it.
 */
package cn.com.norronix.jiashan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;

public class MsgDialog extends Dialog {

    public MsgDialog(@NonNull Context context) {
        super(context);
    }

    public MsgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Receives the dialog whose button was tapped; the buttons do not dismiss it, so the callback
     * has to.
     */
    public interface OnClick {
        void OnClick(MsgDialog dialog);
    }

    public static class Builder {

        /**
         * Must be set before create, which uses it for the inflater and the dialog.
         */
        private Context context;
        private String msg;
        private String posStr, negStr;
        private OnClick posClick, negClick;
        private MsgDialog dialog;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setNegStr(String negStr) {
            this.negStr = negStr;
            return this;
        }

        public Builder setPosStr(String posStr) {
            this.posStr = posStr;
            return this;
        }

        public Builder setNegClick(OnClick negClick) {
            this.negClick = negClick;
            return this;
        }

        public Builder setPosClick(OnClick posClick) {
            this.posClick = posClick;
            return this;
        }

        public MsgDialog create() {
            // instantiate the dialog with the custom Theme

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new MsgDialog(context, R.style.MyDialog);


            View layout = inflater.inflate(R.layout.dialog_toauth, null);

            TextView tv_msg = layout.findViewById(R.id.tv_msg);
            TextView tv_neg = layout.findViewById(R.id.tv_neg);
            TextView tv_pos = layout.findViewById(R.id.tv_pos);
            tv_msg.setText(msg);
            tv_pos.setText(posStr);
            // An empty or null negStr keeps the text the layout already shows on that button.
            if (!TextUtils.isEmpty(negStr))
                tv_neg.setText(negStr);
            // negClick and posClick must both be set before the buttons can be tapped; each is
            // called with the dialog built by this create call.
            tv_neg.setOnClickListener(v -> {
                negClick.OnClick(dialog);
            });
            tv_pos.setOnClickListener(v -> {
                posClick.OnClick(dialog);
            });

            // The back key does not close the dialog, so closing it is left to the button
            // callbacks.
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            // Returned unshown; the caller must call show.
            return dialog;
        }
    }
}
