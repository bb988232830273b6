/*
 * Binds one article per list row. The image view gets a network load of the article picture, the
 * title view gets the title and the second text view gets the creation time. Every item is
 * accepted for this row type. The constructor passes 0 as the layout id, and getItemViewLayout
 * supplies the row layout.
 */
package com.fenbetor.palmhospital.prescent.adapter.itemdelegate;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseItemDelegate;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseRecyclerViewHolder;
import com.fenbetor.palmhospital.remote.entitys.ArticalListEntity;

public class ArticalListItemDelegate extends BaseItemDelegate<ArticalListEntity> {

    public ArticalListItemDelegate(Context context) {
        super(context, 0);
    }

    @Override
    public void onBindViewHolder(ArticalListEntity articalListEntity, int position, BaseRecyclerViewHolder holder) {
        super.onBindViewHolder(articalListEntity, position, holder);
        ImageView img_artical_list_item_image = holder.findView(R.id.img_artical_list_item_image);
        // Image loading is handed to NetImageUtils with the delegate's context, the target view
        // and the picture URL.
        NetImageUtils.loadImage(mContext,img_artical_list_item_image,articalListEntity.getPicurl());
        TextView tv_artical_list_item_title = holder.findView(R.id.tv_artical_list_item_title);
        tv_artical_list_item_title.setText(articalListEntity.getTitle());
        TextView tv_artical_list_item_content = holder.findView(R.id.tv_artical_list_item_content);
        // The content view shows the creation time, not article body text.
        tv_artical_list_item_content.setText(articalListEntity.getCreatetime());

    }

    @Override
    public int getItemViewLayout() {
        return R.layout.item_artical_list;
    }

    @Override
    public boolean isForViewType(ArticalListEntity articalListEntity, int position) {
        return true;
    }
}
