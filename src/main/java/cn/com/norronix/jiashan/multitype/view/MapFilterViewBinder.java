/*
 * Shows each SimpleInfo as a full-width TextView built in code; its selected state comes from
 * checked, and taps are reported to the listener given to the binder. The binder passes that
 * listener to each holder at bind time together with the item. The click handler, set up once in
 * the holder's constructor, reads both stored fields when a tap happens.
 */
package cn.com.norronix.jiashan.multitype.view;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.SimpleInfo;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class MapFilterViewBinder extends ItemViewBinder<SimpleInfo, MapFilterViewBinder.ViewHolder> {

    private OnItemClickListener listener;

    public MapFilterViewBinder(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected MapFilterViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The view is built without a layout file. The text size is applied in pixels because
        // getDimension already returns a pixel value.
        TextView textView = new TextView(parent.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimension(R.dimen.h4));
        // A colour state list is used so that the text colour follows the selected flag set in
        // setData.
        textView.setTextColor(parent.getResources().getColorStateList(R.color.sel_filter));
        textView.setBackgroundColor(Color.WHITE);
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.bothSideSpacing);
        textView.setPadding(padding, padding, padding, padding);
        // RecyclerView.LayoutParams are set explicitly because the view is not inflated against
        // the parent.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        return new MapFilterViewBinder.ViewHolder(textView);
    }

    @Override
    protected void onBindViewHolder(@NonNull MapFilterViewBinder.ViewHolder holder, @NonNull SimpleInfo item) {
        holder.setData(item,listener);
    }

    /**
     * Forwarding to super keeps the library's default behaviour, which ends in the two-argument
     * bind, so payloads get no special handling.
     */
    @Override
    protected void onBindViewHolder(@NonNull MapFilterViewBinder.ViewHolder holder, @NonNull SimpleInfo item, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, item, payloads);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private OnItemClickListener listener;
        private SimpleInfo simpleInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView;
            // The handler reads the fields at tap time, so a recycled view reports the item it was
            // last bound to. Until setData runs, or if a null listener was given, taps do nothing.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onItemClickListener(simpleInfo);
                    }
                }
            });
        }

        void setData(SimpleInfo simpleInfo,OnItemClickListener listener){
            this.simpleInfo=simpleInfo;
            this.listener=listener;
            // Only an item whose id equals "9999" gets the right-side arrow. Passing 0 removes the
            // drawable for every other item, which matters when a view is recycled.
            textView.setCompoundDrawablesWithIntrinsicBounds(0,0,"9999".equals(simpleInfo.id)?R.drawable.vec_right:0,0);
            textView.setText(simpleInfo.value);
            // Both branches set the selection explicitly so that a recycled view does not keep the
            // previous item's state.
            if(simpleInfo.checked){
                textView.setSelected(true);
            }else{
                textView.setSelected(false);
            }
        }
    }

    /**
     * Receives the tapped row's SimpleInfo, the one stored by setData at the most recent bind.
     */
    public interface OnItemClickListener{
        void onItemClickListener(SimpleInfo simpleInfo);
    }
}
