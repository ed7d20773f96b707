/*
 * List item view for an institution address. handleData fills the name, address and distance text
 * from an AddressInfo and keeps it. A click anywhere on the item opens the institution detail
 * route with that AddressInfo as the "data" parcelable.
 */
package cn.com.norronix.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.AddressInfo;
import cn.com.norronix.jiashan.multitype.view.CommonViewBinder;
import cn.dalnedex.android.library.route.RouteUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.math.BigDecimal;

public class InstitutionItemView extends RelativeLayout implements CommonViewBinder.ItemDataHandler<AddressInfo> {

    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.distanceTv)
    TextView distanceTv;
    @BindView(R.id.addressTv)
    TextView addressTv;

    private AddressInfo addressInfo;

    public InstitutionItemView(Context context) {
        this(context, null);
    }

    public InstitutionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.binder_institution, this, true);
        setBackgroundColor(Color.WHITE);
        // The same bothSideSpacing is used on all four sides.
        int padding = getResources().getDimensionPixelSize(R.dimen.bothSideSpacing);
        setPadding(padding, padding, padding, padding);
        ButterKnife.bind(this, view);
        // Reads addressInfo at click time, so it sends whatever handleData last stored, or null if
        // handleData has not run yet.
        setOnClickListener(v -> {
            ARouter.getInstance().build(RouteUtil.builderWithFragment("/public/institution/detail"))
                    .withParcelable("data", addressInfo)
                    .navigation();
        });
    }

    @Override
    public void handleData(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
        nameTv.setText(addressInfo.title);

        addressTv.setText(getResources().getString(R.string.format_address, addressInfo.address));
        // getDistance builds the distance string, which is then placed into the format_distance
        // resource.
        distanceTv.setText(getResources().getString(R.string.format_distance, getDistance(addressInfo.distance)));
    }

    /**
     * 距离，1000米以上以千米显示
     */
    private String getDistance(int distance) {
        // Values under 1000, including zero and negatives, are shown as a whole number of metres.
        if (distance < 1000) return distance + "米";
        // valueOf(distance, 3) divides by 1000 exactly, and ROUND_DOWN cuts the result to one
        // decimal. 1587 becomes 1.587 and then "1.5千米", and 1000 gives "1.0千米".
        BigDecimal decimal = BigDecimal.valueOf(distance, 3);
        return decimal.setScale(1, BigDecimal.ROUND_DOWN) + "千米";
    }
}
