/*
 * Binds home-screen function entries to rows. Each row gets an icon resolved from a drawable name
 * held in the data and the function title. It also gets a marker that is visible only when the
 * function has child entries.
 */
package com.fenbetor.palmhospital.prescent.adapter.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseItemDelegate;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseRecyclerViewHolder;

public class HomeFunctionRecyclerDelegate extends BaseItemDelegate<HospitalFunction> {
    public HomeFunctionRecyclerDelegate(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void onBindViewHolder(HospitalFunction hospitalFunction, int position, BaseRecyclerViewHolder holder) {
        super.onBindViewHolder(hospitalFunction, position, holder);
        ImageView img_item_home_function_more = holder.findView(R.id.img_item_home_function_more);
        ImageView img_item_home_function_icon = holder.findView(R.id.img_item_home_function_icon);
        TextView tv_item_home_function_title = holder.findView(R.id.tv_item_home_function_title);

        // The function image is a drawable name. It is trimmed so surrounding spaces do not break
        // the lookup, e.g. " ic_pay " becomes ic_pay before ResourceHelper resolves it to an id.
        int res = ResourceHelper.getInstance().getResourceId(ResourceHelper.mDrawable,hospitalFunction.getFunImage().trim());

        img_item_home_function_icon.setImageResource(res);
        tv_item_home_function_title.setText(hospitalFunction.getFunName());
        // Both branches set visibility because rows are recycled. A function with two children
        // shows the marker, while null or empty children hide it again.
        if (hospitalFunction.getChildren() != null && hospitalFunction.getChildren().size() > 0) {
            img_item_home_function_more.setVisibility(View.VISIBLE);
        } else {
            img_item_home_function_more.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewLayout() {
        return R.layout.item_home_function_recycler_delegate;
    }

    @Override
    public boolean isForViewType(HospitalFunction hospitalFunction, int position) {
        return true;
    }
}
