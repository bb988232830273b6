/*
 * Feeds a three-column grid of home-screen functions, each cell showing an icon found by name, a
 * label, a marker for sub-functions and a right divider. When a cell is first inflated it is sized
 * to a third of the screen width and gets a touch listener. That listener hands the function bound
 * to the cell to the callback given to the constructor. The holder keeps the position of the
 * latest bind, so a reused cell reports its current function.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;

import java.util.List;

/**
 * 首页中功能列表 GridView
 */
public class HomeFunctionAdapter extends ListAdapter<HospitalFunction> {
    /**
     * Receives the tapped function. It is called only when the touch is not a rapid repeat.
     */
    private CallBackInterface<HospitalFunction> itemCallBack;

    public HomeFunctionAdapter(Context context, List<HospitalFunction> data,
                               CallBackInterface<HospitalFunction> callBackInterface) {
        super(context, data);
        this.itemCallBack = callBackInterface;
    }

    /**
     * Number of grid columns, used both for the cell width and for hiding the divider in the last
     * column.
     */
    private static final int column = 3;

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.function_item, parent, false);

            final Holder holder = new Holder(convertView);
            convertView.setTag(holder);
            // Attached once per inflated cell. It reads holder.position at touch time rather than
            // capturing the position argument, which would point at an old item after reuse.
            convertView.setOnTouchListener(new OnTouchListenerImp(
                    convertView, new CallBackInterface<View>() {
                @Override
                public void callBack(View object) {
                    // TouchFastUtil.isFastDoubleClick filters out quick repeated touches, so a
                    // double tap opens a function once.
                    if (!TouchFastUtil.isFastDoubleClick()) {
                        itemCallBack.callBack(getItem(holder.position));
                    }
                }
            }));
        }
        Holder holder = (Holder) convertView.getTag();
        holder.setData(position, getCount(), column, getItem(position));
        return convertView;
    }

    class Holder {
        private View rightLine;
        private ImageView functionIcon;
        private TextView functionName;
        private ImageView itemMore;
        private int position;

        public Holder(View view) {
            this.functionIcon = (ImageView) view
                    .findViewById(R.id.function_icon);
            this.functionName = (TextView) view
                    .findViewById(R.id.function_name);
            this.itemMore = (ImageView) view.findViewById(R.id.item_more);
            this.rightLine = view.findViewById(R.id.right_line);

            //设置每个item动态宽度
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
            // The screen width minus 2 dp is split evenly across the columns. On a 1080-pixel
            // screen at density 3 that is (1080 - 6) / 3 = 358 pixels per cell.
            int widthPix = DensityUtil.getDisplayPoint(view.getContext()).x - DensityUtil.dip2px(view.getContext(), 2);
            lp.width = widthPix / column;
            view.setLayoutParams(lp);
        }

        public void setData(int position, int count, int MAX_NUM, HospitalFunction data) {
            this.position = position;
            // The divider is hidden in the last column. With column and MAX_NUM both 3, positions
            // 2, 5, 8 and so on hide it and the rest show it. Both branches set visibility, so a
            // reused cell keeps no old state.
            if (position % column == MAX_NUM - 1) {
                //设置右边的竖线不可见
                rightLine.setVisibility(View.INVISIBLE);
            } else {
                rightLine.setVisibility(View.VISIBLE);
            }
            // The function's image name is resolved to a drawable resource id.
            this.functionIcon.setImageResource(ResourceHelper.getInstance().getResourceId(ResourceHelper.mDrawable, data.getFunImage()));
            //判断是否存在子功能 设置是否可见
            if (data.getChildren() == null || data.getChildren().isEmpty()) {
                // The more marker shows only when the function has a non-empty list of children.
                this.itemMore.setVisibility(View.GONE);
            } else {
                this.itemMore.setVisibility(View.VISIBLE);
            }
            this.functionName.setText(data.getFunName());
            // For this one hospital id, the label colour is read from a string resource and parsed
            // as a colour.
            if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                this.functionName.setTextColor(Color.parseColor(context.getResources().getString(R.string.btn_enable_color)));
            }
        }
    }
}
