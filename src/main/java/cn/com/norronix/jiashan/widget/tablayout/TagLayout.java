/*
 * Adds one TagView per bean in child order and places them left to right, with a fixed gap between
 * tags and between rows. onMeasure and onLayout run the same wrapping walk over visible children,
 * so each row breaks at the same tag in both passes. The first pass finds the size and the second
 * places tags using the widths measured in the first. Clicks go through the shared listener field.
 */
package cn.com.norronix.jiashan.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Flow of tags, wrapping onto new lines as the width fills. Each tag shows its bean's text, and a
 * click hands the bean to the OnTagItemClickListener.
 */
public class TagLayout<E> extends ViewGroup {

    /**
     * Gap in pixels, used both between tags on a row and between rows.
     */
    private final int spacing;
    private OnTagItemClickListener<E> onTagItemClickListener;

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded to the nearest; e.g. 8 dp at density 2.75 gives 22.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setOnTagItemClickListener(OnTagItemClickListener<E> onTagItemClickListener) {
        this.onTagItemClickListener = onTagItemClickListener;
    }

    public void addAllTags(List<E> beans) {
        for (E bean : beans) {
            addTag(bean);
        }
    }

    public void addTag(final E bean) {
        TagView tagView = new TagView(getContext());
        tagView.setValue(bean);
        // The listener field is read at click time, so setting it after tags are added still
        // reaches them.
        tagView.setOnClickListener(v -> {
            if (onTagItemClickListener != null) onTagItemClickListener.onItemClick(bean);
        });
        addView(tagView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit the right edge is Integer.MAX_VALUE and no tag wraps.
        int maxRight = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();
        // No tag may be wider than the inner width, so a long single-line tag ellipsizes instead
        // of overflowing; the width is clamped to 0 when padding exceeds it.
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(0, maxRight - getPaddingLeft()), MeasureSpec.AT_MOST);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Wraps only when the row already holds a tag, so an over-wide first tag still gets a
            // row to itself instead of forcing endless empty rows.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            // The width is taken before the trailing gap is added; e.g. tags 50 and 60 wide with
            // no padding and an 8 px gap give 118.
            usedWidth = Math.max(usedWidth, x);
            x += spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Height is the last row's top plus its tallest tag; resolveSize then applies the parent's
        // EXACTLY or AT_MOST limit.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    class TagView extends AppCompatTextView implements ITag<E> {

        TagView(Context context) {
            super(context);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#F2F2F2"));
            background.setCornerRadius(dp(14));
            setBackground(background);
            setTextColor(Color.parseColor("#666666"));
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            setSingleLine();
            setEllipsize(TextUtils.TruncateAt.END);
            setPadding(dp(12), dp(5), dp(12), dp(5));
        }

        @Override
        public void setValue(E bean) {
            // String.valueOf shows the bean's toString, or the text null for a null bean.
            setText(String.valueOf(bean));
        }
    }
}
