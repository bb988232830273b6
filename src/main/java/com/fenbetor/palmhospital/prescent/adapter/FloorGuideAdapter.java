/*
 * Lists floors with their name and intro, and reports a touch on a row's map area to a callback
 * with that row's position. Each Holder registers its touch listener once, when the row is built.
 * The listener reads the position field, and setData rewrites that field on every bind, so a
 * recycled row reports the position it currently shows.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.FloorGuide;

import java.util.List;

public class FloorGuideAdapter extends ListAdapter<FloorGuide.ConstructionFloor> {

    /**
     * Receives the adapter position of the touched row; a null callback fails only when a touch is
     * forwarded.
     */
    private CallBackInterface<Integer> callBack;

    public FloorGuideAdapter(Context context, List<FloorGuide.ConstructionFloor> list, CallBackInterface<Integer> callBack) {
        super(context, list);
        this.callBack = callBack;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.floor_guide_listview_item, viewGroup, false);
            view.setTag(new Holder(view));
        }

        Holder holder = (Holder) view.getTag();
        holder.setData(getItem(i), i);
        return view;
    }

    class Holder {
        private RelativeLayout llytTomap;

        TextView floorNameTv;
        TextView introTv;

        int position;

        public Holder(View view) {

            llytTomap = (RelativeLayout) view.findViewById(R.id.llyt_tomap);
            floorNameTv = (TextView) view.findViewById(R.id.floor_name_tv);
            introTv = (TextView) view.findViewById(R.id.intro_tv);


            // The anonymous callback reads position when the touch arrives, not when the listener
            // is created; that is why one listener per row view is enough.
            llytTomap.setOnTouchListener(new OnTouchListenerImp(llytTomap, new CallBackInterface<View>() {

                @Override
                public void callBack(View arg) {
                    // The touch reaches the adapter's callback only when
                    // TouchFastUtil.isFastDoubleClick() returns false.
                    if (!TouchFastUtil.isFastDoubleClick()) {
                        callBack.callBack(position);
                    }
                }
            }));
        }

        public void setData(FloorGuide.ConstructionFloor floor, int position) {

            // This field is shared with the touch listener set in the constructor and must be
            // updated on every bind.
            this.position = position;
            // The "" + prefix shows a null name or intro as "null".
            floorNameTv.setText("" + floor.getFloorName());
            introTv.setText("" + floor.getIntro());
        }
    }

}
