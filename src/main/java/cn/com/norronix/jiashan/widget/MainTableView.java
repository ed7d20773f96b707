/*
 * A five-tab bottom bar tied to a paging view: each tab is an icon plus a label, and selecting one
 * shows its page and highlights it. initView gathers the five icons and labels into parallel
 * lists, in the same index order as the on and off icon arrays, and routes clicks on the five tab
 * containers to check. setupWithViewPager must run before any tab is clicked or check is called,
 * because check moves the pager. Page selections on the pager also call check, so the bar follows
 * page changes made elsewhere.
 */
package cn.com.norronix.jiashan.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.jiashan.App;
import cn.com.norronix.jiashan.R;
import cn.com.norronix.widget.NoScrollViewPage;

import java.util.ArrayList;

public class MainTableView extends RelativeLayout {

    private NoScrollViewPage viewPager;
    private Context context;
    /**
     * Index i in both lists lines up with index i in icon1 and icon0 and with page i of the pager.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();
    private ArrayList<TextView> textViews = new ArrayList<>();
    /**
     * icon1 holds the selected icons and icon0 the unselected ones; color1 and color0 are the
     * matching label colours.
     */
    private int[] icon1 = new int[]{R.mipmap.icon_policy_on, R.mipmap.icon_info_on, R.mipmap.icon_home_on, R.mipmap.icon_sever_on, R.mipmap.icon_my_on};
    private int[] icon0 = new int[]{R.mipmap.icon_policy, R.mipmap.icon_info, R.mipmap.icon_home, R.mipmap.icon_sever, R.mipmap.icon_my};
    private int color1 = Color.parseColor("#3399FF");
    private int color0 = Color.parseColor("#999999");

    public MainTableView(Context context) {
        super(context);
        initView(context);
    }

    public MainTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_maintableview, this);
        ImageView iv_0 = findViewById(R.id.iv_0);//默认是本层的，所以经常要加
        ImageView iv_1 = findViewById(R.id.iv_1);
        ImageView iv_2 = findViewById(R.id.iv_2);
        ImageView iv_3 = findViewById(R.id.iv_3);
        ImageView iv_4 = findViewById(R.id.iv_4);
        // Insertion order fixes each tab's index and must match the order of the icon arrays.
        imageViews.add(iv_0);
        imageViews.add(iv_1);
        imageViews.add(iv_2);
        imageViews.add(iv_3);
        imageViews.add(iv_4);
        TextView tv_0 = findViewById(R.id.tv_0);
        TextView tv_1 = findViewById(R.id.tv_1);
        TextView tv_2 = findViewById(R.id.tv_2);
        TextView tv_3 = findViewById(R.id.tv_3);
        TextView tv_4 = findViewById(R.id.tv_4);
        textViews.add(tv_0);
        textViews.add(tv_1);
        textViews.add(tv_2);
        textViews.add(tv_3);
        textViews.add(tv_4);
        View table_0 = findViewById(R.id.table_0);
        View table_1 = findViewById(R.id.table_1);
        View table_2 = findViewById(R.id.table_2);
        View table_3 = findViewById(R.id.table_3);
        View table_4 = findViewById(R.id.table_4);
        table_0.setOnClickListener(listener);
        table_1.setOnClickListener(listener);
        table_2.setOnClickListener(listener);
        table_3.setOnClickListener(listener);
        table_4.setOnClickListener(listener);
    }

    /**
     * Maps each tab container id to its index; a click on any other view changes nothing.
     */
    OnClickListener listener = (View v) -> {
        App.getInstance().getTag("user");
        switch (v.getId()) {
            case R.id.table_0:
                MainTableView.this.check(0);
                break;
            case R.id.table_1:
                MainTableView.this.check(1);
                break;
            case R.id.table_2:
                MainTableView.this.check(2);
                break;
            case R.id.table_3:
                MainTableView.this.check(3);
                break;
            case R.id.table_4:
                MainTableView.this.check(4);
                break;
        }
    };

    /**
     * Moves the pager without animation, then paints each tab: e.g. check(2) gives tab 2 icon1[2]
     * and color1 and every other tab icon0 and color0. viewPager is null until setupWithViewPager
     * runs, so an earlier call throws. An index outside 0..4 leaves every tab painted as
     * unselected.
     */
    public void check(int index) {
        viewPager.setCurrentItem(index, false);
        for (int i = 0; i < imageViews.size(); i++) {
            if (i == index) {
                imageViews.get(i).setImageDrawable(getResources().getDrawable(icon1[i]));
                textViews.get(i).setTextColor(color1);
            } else {
                imageViews.get(i).setImageDrawable(getResources().getDrawable(icon0[i]));
                textViews.get(i).setTextColor(color0);
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Stores the pager and listens only for onPageSelected, so any page change repaints the bar
     * through check.
     */
    public void setupWithViewPager(final NoScrollViewPage viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
