/*
 * Modal dialog for confirming removal of a family authorization, with a code-entry field, a
 * get-code button, and cancel and confirm buttons. The fluent Builder gathers the context, two
 * names, a mobile text and three callbacks. create() then inflates the layout, fills in the texts
 * and wires the buttons to those callbacks. The get-code button starts a 60-second countdown that
 * locks it until the countdown finishes. Confirm only goes ahead once a code has been typed.
 */
package cn.com.norronix.jiashan.fragment.real.famauth;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.dalnedex.android.library.tool.ToastUtils;

public class UnbindDialog extends Dialog {

    public UnbindDialog(@NonNull Context context) {
        super(context);
    }

    public UnbindDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Shared callback shape for all three buttons. The dialog and code arguments are filled only
     * where a button supplies them.
     */
    public interface OnClick {
        void OnClick(UnbindDialog dialog, String code);
    }

    /**
     * Every setter returns the builder for chaining. create() reads the context and callbacks, so
     * they must be set before it is called.
     */
    public static class Builder {
        private UnbindDialog dialog;
        private Context context;
        private String name1, name2, mobile;
        private OnClick codeClick, negClick, posClick;

        public Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setName1(String name1) {
            this.name1 = name1;
            return this;
        }

        public Builder setName2(String name2) {
            this.name2 = name2;
            return this;
        }

        public Builder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder setCodeClick(OnClick codeClick) {
            this.codeClick = codeClick;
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

        public UnbindDialog create() {
            // The context set on the builder supplies both the inflater and the dialog, which uses
            // the MyDialog style.
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new UnbindDialog(context, R.style.MyDialog);
            View view = layoutInflater.inflate(R.layout.dialog_unbindfanauth, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            EditText et_code = view.findViewById(R.id.et_code);
            TextView tv_getCode = view.findViewById(R.id.tv_getCode);
            TextView tv_mobileMsg = view.findViewById(R.id.tv_mobileMsg);
            TextView tv_neg = view.findViewById(R.id.tv_neg);
            TextView tv_pos = view.findViewById(R.id.tv_pos);

            // The title says that after removal the first-named person can no longer use the
            // second-named person's personal medical-insurance account.
            tv_title.setText("解除后，" + name1 + "将不能使用" + name2 + "的医保个人账户");
            // Html.fromHtml draws the mobile text in red inside the sentence about where the SMS
            // code is sent.
            String mobileMsg = "短信验证码将发送您注册账号的手机号码<font color='#FF0000'>" + mobile + "</font>中";
            tv_mobileMsg.setText(Html.fromHtml(mobileMsg));

            // Counts down 60 seconds in one-second ticks. Each tick shows the seconds left, for
            // example "59 seconds until retry", and keeps the button unclickable in grey. onFinish
            // restores the clickable blue "get code" label.
            CountDownTimer timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tv_getCode != null) {
                        tv_getCode.setClickable(false);
                        tv_getCode.setText(millisUntilFinished / 1000 + "秒后重试");
                        tv_getCode.setTextColor(Color.parseColor("#999999"));
                    }
                }

                @Override
                public void onFinish() {
                    if (tv_getCode != null) {
                        tv_getCode.setClickable(true);
                        tv_getCode.setText("获取验证码");
                        tv_getCode.setTextColor(Color.parseColor("#3399FF"));
                    }
                }
            };

            // The timer starts before the callback runs. The callback gets null for both dialog
            // and code, so it cannot close the dialog from here.
            tv_getCode.setOnClickListener(v -> {
                timer.start();
                codeClick.OnClick(null, null);
            });
            tv_neg.setOnClickListener(v -> {
                // Cancel hands over the dialog but no code, so closing is left to the callback.
                negClick.OnClick(dialog, null);
            });
            tv_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String code = et_code.getText().toString();
                    // An empty field shows a toast and returns. The dialog stays open and the
                    // button stays clickable.
                    if(TextUtils.isEmpty(code)){
                        ToastUtils.showShort("请输入短信验证码");
                        return;
                    }
                    // Once a code is present, confirm is made unclickable before the callback
                    // runs, so a second tap cannot send it twice.
                    tv_pos.setClickable(false);
                    posClick.OnClick(dialog, code);
                }
            });

            // Back presses and outside taps do not close the dialog. It closes only when a
            // callback calls dismiss.
            dialog.setCancelable(false);
            dialog.setContentView(view);

            return dialog;
        }


    }

}
