/*
 * Shows one CycleTextView cell per DailyListingZhuYuan expense type in a RecyclerView, each cell a
 * quarter of the screen width. On bind, each cell gets the type name, its total, the total's share
 * of mMumMoney, and whether its position equals selectIndex. A tap on a cell passes that cell's
 * current position to the item-click callback. setmMumMoney and setSelectIndex only change fields,
 * so their effect appears on the next bind.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.bean.DailyListingBase;
import com.fenbetor.palmhospital.bean.DailyListingZhuYuan;
import com.fenbetor.palmhospital.prescent.custom.dailylisting.CycleTextView;

import java.util.List;

public class DailyTypeAdapter extends RecyclerView.Adapter<DailyTypeAdapter.MyHolder> {
    private Context mContext;
    private List<DailyListingBase> mData;
    /**
     * Denominator of each type's share. Because this is double division, zero gives Infinity, or
     * NaN when the type total is also zero.
     */
    private double mMumMoney = 0.0;
    private CallBackInterface<Integer> mItemClick;
    /**
     * Position drawn as selected, 0 by default.
     */
    private int selectIndex = 0;

    public DailyTypeAdapter(Context mContext, List<DailyListingBase> mData, double mumMoney, CallBackInterface<Integer> itemClick) {
        this.mContext = mContext;
        this.mData = mData;
        mItemClick = itemClick;
        this.mMumMoney = mumMoney;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        // Width is a quarter of the display width so four cells fit across; a 1080 px wide display
        // gives 270 px cells.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.getDisplayPoint(mContext).x / 4, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setGravity(Gravity.CENTER);
        // The constructor values are replaced on bind by setTitle and resetData.
        linearLayout.addView(new CycleTextView(mContext, "1", 120.0, 0.6));
        return new MyHolder(linearLayout, mItemClick);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        CycleTextView view;
        /**
         * Set on every bind and read by the click listener, so recycled holders report their
         * current position.
         */
        private int position;

        public MyHolder(View itemView, final CallBackInterface<Integer> mItemClick) {
            super(itemView);
            LinearLayout ll = (LinearLayout) itemView;
            // Child 0 is the CycleTextView added in onCreateViewHolder.
            view = (CycleTextView) ll.getChildAt(0);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mItemClick != null) {
                        mItemClick.callBack(position);
                    }
                }
            });
        }

        public void setData(DailyListingBase dailyListingBase, int position) {
            this.position = position;
            // Reads the item from mData by position rather than from the dailyListingBase
            // argument, and every item must be a DailyListingZhuYuan or the cast throws.
            DailyListingZhuYuan data = (DailyListingZhuYuan) mData.get(position);
            view.setTitle(data.getTypeName() + "");
            // The total string is parsed as a float and widened to double. For example, "30" with
            // mMumMoney 120 gives a share of 0.25.
            double aDouble = Float.parseFloat(data.getTotal());
            view.resetData(data.getTypeName() + "", aDouble, aDouble / mMumMoney, position == selectIndex);

        }
    }

    public void setmMumMoney(double mumMoney) {
        mMumMoney = mumMoney;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
