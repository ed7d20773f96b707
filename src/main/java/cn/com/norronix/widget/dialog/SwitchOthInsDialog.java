/*
 * A plain Dialog paired with a Builder. The Builder holds a context, an optional dialog and an
 * OnClick callback that takes a String.
 */
package cn.com.norronix.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.norronix.jiashan.R;

public class SwitchOthInsDialog extends Dialog {


    public SwitchOthInsDialog(@NonNull Context context) {
        super(context);
    }

    public SwitchOthInsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnClick {
        void onClick(String address);
    }

    public static class Builder {
        private SwitchOthInsDialog dialog;
        private Context context;
        private OnClick onClick;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialog(SwitchOthInsDialog dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder setOnClick(OnClick onClick) {
            this.onClick = onClick;
            return this;
        }

        /**
         * Always builds a new dialog from the stored context and overwrites any dialog given
         * through setDialog. It inflates dialog_switchothins and looks up listview and tv_add
         * without keeping either. Only the new dialog is returned, and the stored onClick is not
         * read here.
         */
        public SwitchOthInsDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new SwitchOthInsDialog(context);
            View view = inflater.inflate(R.layout.dialog_switchothins, null);
            view.findViewById(R.id.listview);
            view.findViewById(R.id.tv_add);
            return dialog;
        }


    }
}
