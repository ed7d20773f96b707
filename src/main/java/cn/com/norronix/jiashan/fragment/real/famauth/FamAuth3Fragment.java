/*
 * Runs a two-step form that adds a relative who may use the personal medical insurance account of
 * the user stored under "user". The text on btDoit doubles as the step state. "查询" means step 1,
 * where the relative's insurance number, name, card number and relation are entered and checked
 * through famAuthPresenter.checkInfo. Any other text means step 2, where the checked data is shown
 * read-only and an SMS code from verifyCodePresenter is sent with family_solidarity_bind. Both
 * presenter calls report back through onNetResult, told apart by NETID_CHECK and NETID_BIND, and
 * the shbzh, name, cardNum and guanxi fields carry the step 1 values into the step 2 request.
 */
package cn.com.norronix.jiashan.fragment.real.famauth;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.api.model.User;
import cn.com.norronix.jiashan.fragment.real.famauth.prestenter.FamAuthPresenter;
import cn.com.norronix.jiashan.presenter.overt.VerifyCodePresenter;
import cn.com.norronix.jiashan.utils.Util;
import cn.com.norronix.jiashan.widget.HorEditTextView;
import cn.dalnedex.android.library.ToolbarFragment;
import cn.dalnedex.android.library.tool.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Route(path = "/realName/famauth3")
public class FamAuth3Fragment extends ToolbarFragment implements VerifyCodePresenter.View, FamAuthPresenter.View{
    Unbinder unbinder;
    @BindView(R.id.iv_step2)
    ImageView ivStep2;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.het_shbzh)
    HorEditTextView hetShbzh;
    @BindView(R.id.het_name)
    HorEditTextView hetName;
    @BindView(R.id.het_cardNum)
    HorEditTextView hetCardNum;
    @BindView(R.id.het_guanxi)
    HorEditTextView hetGuanxi;
    @BindView(R.id.tv_choose_1)
    TextView tvChoose1;
    @BindView(R.id.tv_choose_2)
    TextView tvChoose2;
    @BindView(R.id.tv_choose_3)
    TextView tvChoose3;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_search_shbzh)
    TextView tvSearchShbzh;
    @BindView(R.id.tv_search_name)
    TextView tvSearchName;
    @BindView(R.id.tv_search_cardNo)
    TextView tvSearchCardNo;
    @BindView(R.id.tv_search_guanxi)
    TextView tvSearchGuanxi;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.het_code)
    HorEditTextView hetCode;
    @BindView(R.id.tv_msgPhone)
    TextView tvMsgPhone;
    @BindView(R.id.bt_doit)
    Button btDoit;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_step1)
    LinearLayout llStep1;
    /**
     * These are set only when 查询 passes validation. After that, guanxi holds the relation code
     * "1", "2" or "3" rather than its display text, and step 2 sends these same values.
     */
    String shbzh;
    String name;
    String cardNum;
    String guanxi;


    VerifyCodePresenter verifyCodePresenter = new VerifyCodePresenter(this);
    FamAuthPresenter famAuthPresenter = new FamAuthPresenter(this);

    /**
     * Fetched once at construction from the App tag "user". It supplies the phone shown in the
     * prompt, the name in tvMsg and the mobile the code is sent to.
     */
    User user = (User) App.getInstance().getTag("user");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_famauth3, container, false);
        super.bindToolbarView(view, "家庭共济授权");
        unbinder = ButterKnife.bind(this, view);
        // The relation is filled from the tv_choose options through setEditText rather than typed
        // in.
        hetGuanxi.setNotEdit();
        // Html.fromHtml renders the font tags, so only the phone number, and below it the usage
        // clause, appears in red.
        String msgPhone = "短信验证码将发送您注册账号的手机号码<font color='#FF0000'>" + user.getSecretPhone() + "</font>中";
        tvMsgPhone.setText(Html.fromHtml(msgPhone));//提示语
        String msg = "添加完成后，<font color='#FF0000'>该人员可以使用" + user.getName() + "的医保个人账户</font>";
        tvMsg.setText(Html.fromHtml(msg));

        // Starts in step 1 whatever visibility the layout declares.
        step1();//切换到输入信息界面


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first stops onTick and onFinish from touching tvGetCode once the views are
        // unbound.
        timer.cancel();
        unbinder.unbind();
    }


    @OnClick({R.id.bt_doit, R.id.tv_getCode, R.id.tv_choose_1, R.id.tv_choose_2, R.id.tv_choose_3, R.id.v_guanxi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_doit:
                // The button label is the only step marker, so the "查询" literal here must match
                // step1 and onBackPressed.
                if (btDoit.getText().toString().equals("查询")) {

                    shbzh = hetShbzh.getText().toString();
                    name = hetName.getText().toString();
                    cardNum = hetCardNum.getText().toString();
                    guanxi = hetGuanxi.getText().toString();

                    // The checks run in field order, and only the first empty field is reported.
                    if (TextUtils.isEmpty(shbzh)) {
                        ToastUtils.showShort("请输入被授权人社会保障号");

                    } else if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShort("请输入姓名");
                    } else if (TextUtils.isEmpty(cardNum)) {
                        ToastUtils.showShort("请输入市民卡卡号");
                    } else if (TextUtils.isEmpty(guanxi)) {
                        ToastUtils.showShort("请选择亲情关系");
                    } else {
                        // 符合规则，转换亲情关系编码
                        if (guanxi.equals("配偶")){
                            guanxi = "1";
                        }else if (guanxi.equals("子女")){
                            guanxi = "2";
                        }else {
                            //"本人父母"
                            guanxi="3";
                        }


                        // Any relation text other than 配偶 or 子女 maps to "3". onNetResult maps the
                        // codes back to labels for the step 2 summary.
                        famAuthPresenter.checkInfo(shbzh, cardNum, name, guanxi, Util.getTimeNow(), NETID_CHECK);
                    }
                } else {
                    //提交授权
                    String code = hetCode.getText();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showShort("请输入验证码");
                    } else {

                        // The bind request stamps the date from the device clock as eight digits:
                        // year, month, day.
                        SimpleDateFormat time = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

                        String timeNow = time.format(new Date());
                        // Reuses the values captured and coded at the last successful 查询, because
                        // step 2 does not reread the input fields.
                        famAuthPresenter.family_solidarity_bind(shbzh, cardNum, name, guanxi, timeNow, code, NETID_BIND);
                    }

                }
                break;
            case R.id.tv_getCode:
                // The code goes to user.getMobile(), not to any number entered on this page.
                verifyCodePresenter.generate(user.getMobile(), 8);
                // Starting the countdown at once makes its first tick disable tv_getCode. This
                // blocks repeat requests for 60 seconds whatever the generate call returns.
                timer.start();
                break;

            case R.id.v_guanxi:

                // Toggles the option list open or shut.
                llChoose.setVisibility(llChoose.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_choose_1:
                // Each option turns itself blue, greys the other two, closes the list and copies
                // its own label into hetGuanxi. The labels must therefore match the strings mapped
                // in the 查询 branch.
                tvChoose1.setTextColor(Color.parseColor("#3399FF"));
                tvChoose2.setTextColor(Color.parseColor("#666666"));
                tvChoose3.setTextColor(Color.parseColor("#666666"));
                llChoose.setVisibility(View.GONE);

                hetGuanxi.setEditText(tvChoose1.getText().toString());
                break;
            case R.id.tv_choose_2:
                tvChoose1.setTextColor(Color.parseColor("#666666"));
                tvChoose2.setTextColor(Color.parseColor("#3399FF"));
                tvChoose3.setTextColor(Color.parseColor("#666666"));
                llChoose.setVisibility(View.GONE);
                hetGuanxi.setEditText(tvChoose2.getText().toString());

                break;
            case R.id.tv_choose_3:
                tvChoose1.setTextColor(Color.parseColor("#666666"));
                tvChoose2.setTextColor(Color.parseColor("#666666"));
                tvChoose3.setTextColor(Color.parseColor("#3399FF"));
                llChoose.setVisibility(View.GONE);
                hetGuanxi.setEditText(tvChoose3.getText().toString());
                break;
        }
    }

    /**
     * Restores the entry view: it hides the summary, code input and phone prompt and greys the
     * step-2 marker. The input fields keep their contents.
     */
    private void step1() {
        btDoit.setText("查询");
        llStep1.setVisibility(View.VISIBLE);
        llSearch.setVisibility(View.GONE);
        hetCode.setVisibility(View.GONE);
        tvMsgPhone.setVisibility(View.GONE);
        ivStep2.setImageDrawable(context().getResources().getDrawable(R.mipmap.step_2));
        tvStep2.setTextColor(Color.parseColor("#666666"));


    }

    /**
     * Counts down 60000 ms in 1000 ms ticks. onTick shows whole seconds left by integer division,
     * so 45200 ms shows 45秒后重试.
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重试");
            tvGetCode.setTextColor(Color.parseColor("#999999"));
        }

        @Override
        public void onFinish() {
            tvGetCode.setClickable(true);
            tvGetCode.setText("获取验证码");
            tvGetCode.setTextColor(Color.parseColor("#3399FF"));
        }
    };

    /**
     * Mirror of step1; changing the button label here is what moves onClick and onBackPressed into
     * step 2 behaviour.
     */
    private void step2() {
        btDoit.setText("确认授权");
        llStep1.setVisibility(View.GONE);
        llSearch.setVisibility(View.VISIBLE);
        hetCode.setVisibility(View.VISIBLE);
        tvMsgPhone.setVisibility(View.VISIBLE);
        ivStep2.setImageDrawable(context().getResources().getDrawable(R.mipmap.step_2_on));
        tvStep2.setTextColor(Color.parseColor("#3399FF"));

    }

    @Override
    public boolean onBackPressed() {

        // In step 2, back returns to step 1 and reports the event as handled instead of leaving
        // the page.
        if (btDoit.getText().toString().equals("查询")) {
            return super.onBackPressed();

        } else {
            step1();
            return true;
        }
    }

    @Override
    public void onListResult(boolean success, List<FamAuthBean> list) {

    }

    /**
     * Request ids are passed with each presenter call and echoed into onNetResult to tell check
     * replies from bind replies.
     */
    private static final int NETID_CHECK = 1;
    private static final int NETID_BIND = 2;

    @Override
    public void onNetResult(boolean succrss, String msg, int requestId) {

        switch (requestId) {
            case NETID_CHECK:

                // Only a successful check switches to step 2. The summary shows the captured
                // values, with guanxi turned back from its code into a label.
                if (succrss) {
                    step2();
                    tvSearchShbzh.setText(shbzh);
                    tvSearchName.setText(name);
                    tvSearchCardNo.setText(cardNum);
                    if (guanxi.equals("1")){

                        tvSearchGuanxi.setText("配偶");
                    }else if (guanxi.equals("2")){

                        tvSearchGuanxi.setText("子女");
                    }else {
                        tvSearchGuanxi.setText("本人父母");

                    }

                } else {
                    ToastUtils.showShort(msg);

                }

                break;
            case NETID_BIND:

                if (succrss) {
                    // The two calls work in sequence. The first sees the step 2 label, runs step1
                    // and returns true. The second then sees 查询 and passes on to
                    // super.onBackPressed.
                    onBackPressed();
                    onBackPressed();
                } else {
                    // On failure the step stays as it is, so the user can try again with a new
                    // code.
                    ToastUtils.showShort(msg);

                }
                break;

        }
    }
}
