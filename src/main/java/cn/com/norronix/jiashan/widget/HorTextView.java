/*
 * A one-row display widget with left, center and right texts, an optional icon, an optional arrow
 * and top and bottom divider lines, all configured from XML attributes in initView. Left and right
 * texts and colours are also kept in fields, so the getters return them and the setters update
 * field and view together. Each divider takes one of three styles, which makeLine turns into
 * hidden, indented by 15 dp, or full width. The two attribute-taking constructors run initView,
 * and the setters rely on the views it looks up.
 */
package cn.com.norronix.jiashan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HorTextView extends RelativeLayout {

    /**
     * Start as empty strings, but initView overwrites them with getString, which gives null when
     * the attribute is absent.
     */
    private String textLeft = "";
    private String textRight = "";
    private int colorLeft, colorRight;
    private TextView tvLeft, tvRight;
    private int lineTop, lineBottom;
    /**
     * Divider style values as read from the lineTop and lineBottom attributes; defaultq is also
     * the fallback when the attribute is missing.
     */
    public static final int defaultq = 0;
    public static final int marginLeft = 1;
    public static final int matchParent = 2;

    /**
     * Source-only IntDef annotations let lint check that a style argument is one of the three
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({defaultq, marginLeft, matchParent})
    @interface lineTop {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({defaultq, marginLeft, matchParent})
    @interface lineBottom {
    }


    public HorTextView(Context context) {
        super(context);
    }

    public HorTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public HorTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(final Context context, AttributeSet attrs) {

        // Children are attached to this view, so findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_hortextview, this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorTextView);

        textLeft = ta.getString(R.styleable.HorTextView_tvLeft);
        textRight = ta.getString(R.styleable.HorTextView_tvRight);
        String textCenter = ta.getString(R.styleable.HorTextView_tvCenter);
        // Each text colour falls back to a fixed default colour when XML gives none.
        colorLeft = ta.getColor(R.styleable.HorTextView_colorTvLeft, Color.parseColor("#333333"));
        colorRight = ta.getColor(R.styleable.HorTextView_colorTvRight, Color.parseColor("#999999"));
        int colorCenter = ta.getColor(R.styleable.HorTextView_android_textColor, Color.parseColor("#666666"));
        // 0 means no icon: the icon view is hidden and no drawable is loaded.
        int srcIcon = ta.getResourceId(R.styleable.HorTextView_srcIcon, 0);
        // The arrow shows unless the attribute is set to false.
        boolean showArrow = ta.getBoolean(R.styleable.HorTextView_showArrow, true);
        lineTop = ta.getInt(R.styleable.HorTextView_lineTop, defaultq);
        lineBottom = ta.getInt(R.styleable.HorTextView_lineBottom, defaultq);

        tvLeft = findViewById(R.id.tvLeft);//id默认是本层的，所以必须要加findViewById()方法
        tvRight = findViewById(R.id.tvRight);
        TextView tvCenter = findViewById(R.id.tvCenter);
        ImageView ivIcon = findViewById(R.id.ivIcon);
        ImageView ivArrow = findViewById(R.id.ivArrow);
        View vTop = findViewById(R.id.vTop);
        View vBottom = findViewById(R.id.vBottom);

        tvLeft.setText(textLeft);
        tvLeft.setTextColor(colorLeft);
        tvRight.setText(textRight);
        tvRight.setTextColor(colorRight);
        tvCenter.setText(textCenter);
        tvCenter.setTextColor(colorCenter);
        ivIcon.setVisibility(srcIcon == 0 ? GONE : VISIBLE);
        if (srcIcon != 0)
            ivIcon.setImageDrawable(context.getResources().getDrawable(srcIcon));
        ivArrow.setVisibility(showArrow ? VISIBLE : GONE);

        // Both dividers are styled from the stored values; recycle comes only after every
        // attribute read.
        makeLine(vTop, lineTop, context);
        makeLine(vBottom, lineBottom, context);
        ta.recycle();//最后必须回收
    }

    /**
     * Returns the last text from XML or setTextLeft, which may be null if neither supplied one.
     */
    public String getTextLeft() {
        return textLeft;
    }

    public String getTextRight() {
        return textRight;
    }

    /**
     * Updates field and view together so getTextLeft matches what is shown.
     */
    public void setTextLeft(String textLeft) {
        this.textLeft = textLeft;
        tvLeft.setText(textLeft);
    }

    public void setTextRight(String textRight) {
        this.textRight = textRight;
        tvRight.setText(textRight);
    }

    public void setColorLeft(int colorLeft) {
        this.colorLeft = colorLeft;
        tvLeft.setTextColor(colorLeft);
    }

    public void setColorRight(int colorRight) {
        this.colorRight = colorRight;
        tvRight.setTextColor(colorRight);
    }

    /**
     * 设置分割线样式
     */
    private void makeLine(View view, @lineTop int lineStyle, Context context) {
        // A value matching no case leaves the divider as the layout defines it; marginLeft gives a
        // 15 dp left margin with the other margins zero, and matchParent zeroes all four.
        switch (lineStyle) {
            case defaultq:
                view.setVisibility(GONE);
                break;
            case marginLeft:
                view.setVisibility(VISIBLE);
                // The cast requires the divider's parent to be a RelativeLayout; otherwise it
                // throws ClassCastException.
                RelativeLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
                params.setMargins(dp2px(context, 15), 0, 0, 0);
                view.setLayoutParams(params);
                break;
            case matchParent:
                view.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams params2 = (LayoutParams) view.getLayoutParams();
                params2.setMargins(0, 0, 0, 0);
                view.setLayoutParams(params2);
                break;

        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dp2px(Context context, float dpValue) {
        // Multiplies by display density and adds 0.5 before truncating, to round to the nearest
        // pixel: 15 dp at density 2.75 gives 41.25 + 0.5 = 41.75, so 41 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
