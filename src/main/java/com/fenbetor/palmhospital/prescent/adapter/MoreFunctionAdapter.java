/*
 * Builds the cells of a three-column function grid, each showing an icon looked up by name and a
 * label, sized from the display width. A tap is detected through OnTouchListenerImp. TouchFastUtil
 * drops rapid repeat taps. The tap goes to the callback with the item the cell now shows.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HospitalFunction.Children;
import com.fenbetor.palmhospital.config.HospitalConfig;

import java.util.List;

public class MoreFunctionAdapter extends ListAdapter<Children> {
    private static final int column=3;

    private CallBackInterface<Children> itemCallBack;

    public MoreFunctionAdapter(Context context,List<Children> listData,CallBackInterface<Children> itemCallBack) {
        super(context, listData);
        this.itemCallBack=itemCallBack;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if( view == null ) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.more_function_item, viewGroup, false);
            // The touch listener is attached only once per inflated view and captures this holder.
            // setData updates holder.position on every bind, so the listener reports the recycled
            // cell's current item.
            final Holder newHolder = new Holder(view);
            view.setTag(newHolder);

            view.setOnTouchListener(new OnTouchListenerImp(view, new CallBackInterface<View>() {
                @Override
                public void callBack(View result) {
                    if(!TouchFastUtil.isFastDoubleClick()){
                        itemCallBack.callBack(getItem(newHolder.position));
                    }
                }
            }));
        }

        Holder holder= (Holder) view.getTag();
        holder.setData(position,getCount(),column,getItem(position));
        return view;
    }
    
    class Holder {

        private ImageView functionIcon;
        private TextView  functionName;
        private int position;
        private ImageView itemMore;

        public Holder(View view){
            functionIcon= (ImageView) view.findViewById(R.id.function_icon);
            functionName= (TextView) view.findViewById(R.id.function_name);
            itemMore= (ImageView) view.findViewById(R.id.item_more);
            itemMore.setVisibility(View.GONE);

            // The cast assumes the parent is an AbsListView such as a GridView. Width subtracts 60
            // dp and height 50 dp from the display width before dividing by three, so cells come
            // out slightly taller than wide. For example, if those come to 180 px and 150 px on a
            // 1080 px display, the cell is 300 by 310 px.
            AbsListView.LayoutParams lp= (AbsListView.LayoutParams) view.getLayoutParams();
            lp.width = (DensityUtil.getDisplayPoint(view.getContext()).x- DensityUtil.dip2px(view.getContext(), 60))/3;
            lp.height = (DensityUtil.getDisplayPoint(view.getContext()).x- DensityUtil.dip2px(view.getContext(), 50))/3;

            RelativeLayout.LayoutParams funLp=(RelativeLayout.LayoutParams)functionIcon.getLayoutParams();
            funLp.width= DensityUtil.dip2px(context,65);
            // Icons are 65 dp wide, or 29 dp when HospitalConfig reports a new-version hospital.
            // adjustViewBounds and wrap-content height make the height follow the image's aspect
            // ratio, with width capped at 65 dp.
            if(HospitalConfig.isNewVersionHospital()){
                funLp.width= DensityUtil.dip2px(context,29);
            }
            funLp.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
            functionIcon.setAdjustViewBounds(true);
            functionIcon.setMaxWidth(DensityUtil.dip2px(context,65));
            funLp.setMargins(0, DensityUtil.dip2px(context, 5), 0, 0);
            RelativeLayout.LayoutParams fnaLp=(RelativeLayout.LayoutParams)functionName.getLayoutParams();
            fnaLp.setMargins(0, 0, 0, DensityUtil.dip2px(context, 5));

            view.setLayoutParams(lp);
        }

        public void setData(int position, int size, int column, Children children) {
            this.position=position;
            // The drawable is found by name: funImage with "2" appended, so an image name abc
            // loads the drawable abc2.
            functionIcon.setImageResource(ResourceHelper.getInstance().getResourceId(ResourceHelper.mDrawable, children.getFunImage()+"2"));
            functionName.setText(children.getFunName());
            functionName.setTextColor(context.getResources().getColor(R.color.theme_color));
        }
    }
}
