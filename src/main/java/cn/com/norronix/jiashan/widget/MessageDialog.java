/*
 * A one-button message dialog built through a fluent Builder: set the context, message and
 * optional button text, then call create. create inflates the dialog layout and fills in the
 * message. It keeps the layout's own button text when none was given, makes the button dismiss the
 * dialog and turns cancelling off, so a back press does not close it.
 */
package cn.com.norronix.jiashan.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;

public class MessageDialog extends Dialog {

    public MessageDialog(@NonNull Context context) {
        super(context);
    }

    public MessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnClick {
        void click(MessageDialog dialog);
    }

    public static class Builder {

        private Context context;
        private String msg;
        private String butStr;
        private MessageDialog dialog;
        private OnClick onClick;

        /**
         * Must be called before create, which uses this context for both the inflater and the
         * dialog.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setButStr(String str) {
            this.butStr = str;
            return this;
        }

        /**
         * Each call builds a new dialog and overwrites the stored one; showing it is left to the
         * caller.
         */
        public MessageDialog create() {
            // 加载布局文件
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.
                    LAYOUT_INFLATER_SERVICE);
            // 实例化自定义Dialog样式
            dialog = new MessageDialog(context, R.style.MyDialog);
            // Inflated without a parent, then set as the dialog's content view below.
            View layout = inflater.inflate(R.layout.dialog_message, null);

            TextView tv_msg = layout.findViewById(R.id.tv_msg);
            TextView tv_btn = layout.findViewById(R.id.tv_btn);
            // A null or empty string keeps whatever text the layout gives the button.
            if (!TextUtils.isEmpty(butStr))
                tv_btn.setText(butStr);
            tv_msg.setText(msg);
            // A local copy for the lambda, so the button dismisses this dialog even if create runs
            // again and replaces the field.
            MessageDialog created = dialog;
            tv_btn.setOnClickListener(v -> created.dismiss());
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
