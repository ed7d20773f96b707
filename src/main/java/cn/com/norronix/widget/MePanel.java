/*
 * A profile header that switches between a signed-in block and a login prompt. setValue fills and
 * shows the user block and enableLoginOut shows the prompt instead. Each hides the other with
 * INVISIBLE, so both keep their layout space. Taps on the user block and the login text go to one
 * OnMeClickListener, and taps made before it is set are dropped.
 */
package cn.com.norronix.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.glide.GlideApp;

public class MePanel extends RelativeLayout {

    View userRl;

    View loginLl;

    ImageView headIv;

    TextView nameTv;

    TextView idCardTv;
    TextView verifyTv;

    OnMeClickListener listener;

    public MePanel(@NonNull Context context) {
        this(context, null);
    }

    public MePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.merge_me, this);
        userRl = findViewById(R.id.userRl);
        loginLl = findViewById(R.id.loginLl);
        headIv = findViewById(R.id.headIv);
        nameTv = findViewById(R.id.nameTv);
        verifyTv = findViewById(R.id.verifyTv);
        idCardTv = findViewById(R.id.idCardTv);

        userRl.setOnClickListener(view -> {
            if(listener != null) {
                listener.onProfileClick();
            }
        });
        findViewById(R.id.loginTv).setOnClickListener(view -> {
            if(listener != null) {
                listener.onToLoginClick();
            }
        });
    }

    /**
     * The verify label is shown only when isReal is true. Its text is chosen by isAuth even while
     * it is hidden. The picture is loaded through GlideApp with circle() into the head image.
     */
    public void setValue(String name, String picture ,String idCard,boolean isReal ,boolean isAuth) {
        nameTv.setText(name);
        idCardTv.setText(idCard);
        verifyTv.setVisibility(isReal? View.VISIBLE : View.GONE);
        GlideApp.with(getContext()).load(picture).circle().into(headIv);
        userRl.setVisibility(VISIBLE);
        loginLl.setVisibility(INVISIBLE);

        verifyTv.setText(isAuth?R.string.text_user_real_person_verify:R.string.text_user_real_name_verify);
    }

    public void enableLoginOut() {
        loginLl.setVisibility(VISIBLE);
        userRl.setVisibility(INVISIBLE);
    }

    /**
     * Replaces any earlier listener. Passing null turns both click handlers into no-ops.
     */
    public void setOnMeClickLinstener(OnMeClickListener l) {
        this.listener = l;
    }

    public interface OnMeClickListener {
        void onProfileClick();

        void onToLoginClick();

    }
}
