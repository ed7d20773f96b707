/*
 * Shows WheelValue items as centred TextViews of one fixed height spanning the full screen width,
 * as rows of a wheel-style list. Each item supplies its own display text through getWheelText. The
 * holder stores the bound item in value, so the item behind a row can be read back from its
 * holder.
 */
package cn.com.norronix.widget.multitype.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dalnedex.android.library.tool.ScreenInfo;

import me.drakeet.multitype.ItemViewBinder;

public class WheelValueViewBinder extends ItemViewBinder<WheelValueViewBinder.WheelValue, WheelValueViewBinder.Holder> {
    public WheelValueViewBinder() {
    }

    /**
     * Computed once when the class loads, so every row created by this binder shares the same
     * height.
     */
    public static final int ITEM_HEIGHT = ScreenInfo.getPercentWidthSize(110);
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(new TextView(inflater.getContext()));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull WheelValue item) {
        holder.value = item;
        holder.itemView.setText(item.getWheelText());
    }

    /**
     * Contract for items shown in the wheel; this binder reads only getWheelText, never
     * getWheelCode.
     */
    public interface WheelValue{
        String getWheelText();
        String getWheelCode();
    }
    public class Holder extends RecyclerView.ViewHolder {
        WheelValue value;
        TextView itemView;
        public Holder(View itemView) {
            super(itemView);
            this.itemView = (TextView) itemView;
            // Uses the screen width instead of the parent's width, so every row has the same size
            // whatever its text or the RecyclerView's own width.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ScreenInfo.getInstance().screenWidth,
                    ITEM_HEIGHT);
            itemView.setLayoutParams(params);
            this.itemView.setGravity(Gravity.CENTER);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
