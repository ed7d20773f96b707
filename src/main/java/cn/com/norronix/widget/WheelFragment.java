/*
 * A bottom-sheet dialog that shows values on a snapping wheel. The list is tall enough for count
 * rows, and setItems pads the values with white Filler rows at both ends so the first and last
 * values can reach the centre. A LinearSnapHelper settles the wheel on one row. On the confirm
 * tap, that row's adapter position indexes the padded items list, and only a WheelValue is
 * reported to the listener. setItems works before or after the dialog exists: items are stored and
 * applied when the dialog is created, and an existing adapter is refreshed at once.
 */
package cn.com.norronix.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.com.norronix.jiashan.R;
import cn.com.norronix.jiashan.multitype.model.Filler;
import cn.com.norronix.jiashan.multitype.view.FillerViewBinder;
import cn.com.norronix.widget.multitype.view.WheelValueViewBinder;
import cn.dalnedex.android.library.tool.ScreenInfo;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class WheelFragment<E extends WheelValueViewBinder.WheelValue> extends DialogFragment implements View.OnClickListener {

    /**
     * Default number of rows visible at once.
     */
    private static final int SELECT_COUNT = 5;

    private int count = SELECT_COUNT;

    Items items;

    MultiTypeAdapter adapter;

    LinearSnapHelper linearSnapHelper;

    RecyclerView recyclerView;

    AppCompatDialog mDialog;

    OnWheelSelectListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog and its views are built once and cached. A later setShowCount does not resize
        // an existing list.
        if (mDialog == null) {
            mDialog = new AppCompatDialog(getActivity(), R.style.BottomDialog);
            adapter = new MultiTypeAdapter();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_frag_wheel, null);
            view.findViewById(R.id.sureTv).setOnClickListener(this);
            view.findViewById(R.id.cancelTv).setOnClickListener(this);
            recyclerView = view.findViewById(R.id.recyclerView);
            View fillView = view.findViewById(R.id.fillView);
            fillView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WheelValueViewBinder.ITEM_HEIGHT));
            int padding = ScreenInfo.getPercentHeightSize(20);
            recyclerView.setPadding(0, padding, 0, padding);
            // The list height is count rows plus top and bottom padding. For example, a 5-row
            // wheel is five ITEM_HEIGHTs plus twice the 20 percent screen-height padding.
            recyclerView.getLayoutParams().height = WheelValueViewBinder.ITEM_HEIGHT * count + padding * 2;
            adapter.register(Filler.class, new FillerViewBinder());
            adapter.register(WheelValueViewBinder.WheelValue.class, new WheelValueViewBinder());
            if (items != null) {
                adapter.setItems(items);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);

            linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(recyclerView);
            mDialog.setContentView(view);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 7.0F;
            lp.gravity = Gravity.BOTTOM;
            mDialog.getWindow().setAttributes(lp);
        }
        return mDialog;
    }

    public void setShowCount(int count) {
        this.count = count;
    }


    public void setItems(List<E> values) {
        Items newItems = new Items();
        newItems.addAll(values);
        // Example: with count 5, fillerSize is (5-1)/2 = 2. Each pass inserts a filler at index i
        // at the front and appends one at the end, so [a,b,c] becomes F,F,a,b,c,F,F. With an even
        // count of 4, only one filler goes at each end.
        int fillerSize = (count - 1) / 2;
        for (int i = 0; i < fillerSize; i++) {
            newItems.add(i, new Filler(Color.WHITE, WheelValueViewBinder.ITEM_HEIGHT));
            newItems.add(new Filler(Color.WHITE, WheelValueViewBinder.ITEM_HEIGHT));
        }

        if (adapter != null) {
            adapter.setItems(newItems);
            adapter.notifyDataSetChanged();
        }
        // onClick reads the selection from this list, so keep it in sync with the adapter
        items = newItems;
    }

    public void setOnWheelSelectListener(OnWheelSelectListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancelTv) {
            dismiss();
        } else if (view.getId() == R.id.sureTv) {
            dismiss();
            // pos counts the leading fillers too, so in the example above, picking a reports
            // position 2.
            View snapView = linearSnapHelper.findSnapView(recyclerView.getLayoutManager());
            int pos = recyclerView.getChildAdapterPosition(snapView);
            // A filler that is snapped in the centre is ignored.
            if (items.get(pos) instanceof WheelValueViewBinder.WheelValue) {
                listener.onSelect(pos, (WheelValueViewBinder.WheelValue) items.get(pos));
            }
        }
    }

    public interface OnWheelSelectListener {
        void onSelect(int pos, WheelValueViewBinder.WheelValue value);
    }
}
