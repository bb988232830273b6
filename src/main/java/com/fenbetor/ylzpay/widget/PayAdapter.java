/*
 * List adapter for payment channels: each row shows the channel's icon, name, note and a green or
 * grey check mark, with views built in code and cached through a ViewHolder tag. Tapping a row
 * clears the check flag on every channel, sets it on the tapped one, records its position, tells
 * the optional click listener and asks for a refresh. The checked state therefore lives both in
 * the channel objects and in mCheckPos, and getChcekItem reads the latter. Icons with an image
 * path load from Url.BASE_URL plus that path; the rest fall back to a bundled image.
 */
package com.fenbetor.ylzpay.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpay.bean.OrderChannel;
import com.fenbetor.ylzpay.utils.DensityUtil;
import com.fenbetor.ylzpay.utils.ImageLoad;
import com.fenbetor.ylzpay.utils.ResourceUtil;
import com.fenbetor.ylzpay.utils.Url;

import java.util.List;

public class PayAdapter extends BaseAdapter {

    Context mContext;

    /**
     * Held by reference, not copied; the adapter writes check flags back into these objects.
     */
    List<OrderChannel> mDatas;

    /**
     * Position of the last tapped row; it is -1 until the first tap, which getChcekItem reports as
     * null.
     */
    private int mCheckPos = -1;

    public PayAdapterClickListener mCLickListener;

    /**
     * Static, so all adapters share one loader, and each new adapter replaces it with one built
     * from its own context.
     */
    private static ImageLoad mImageLoad;

    public PayAdapter(Context mContext, List<OrderChannel> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mImageLoad = new ImageLoad(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final OrderChannel mOrderChannel;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getLayout(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        mOrderChannel = mDatas.get(position);
        // A new listener is attached on every bind so it captures this position and channel, not
        // those of an earlier bind of a recycled view.
        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one channel checked; tapping row 2 after
                // row 0 leaves only row 2 flagged.
                for (OrderChannel mDatum : mDatas) {
                    mDatum.setCheck(false);

                }
                mOrderChannel.setCheck(true);
                mCheckPos = position;
                if (mCLickListener != null) {
                    mCLickListener.onClick(position);
                }
                // Only observers registered with the adapter redraw from this; PayChannelListview
                // repaints its marks through the click listener instead.
                notifyDataSetChanged();
            }
        });
        if (mOrderChannel != null) {

            if (mOrderChannel.isCheck()) {
                viewHolder.mCheck.setImageBitmap(new ResourceUtil().getBitmap(mContext, "onepay_sdk_ylz_pay_check_green.png"));
            } else {
                viewHolder.mCheck.setImageBitmap(new ResourceUtil().getBitmap(mContext, "onepay_sdk_ylz_pay_check_grey.png"));
            }

            // Empty text is set explicitly so a recycled row doesn't keep a previous channel's
            // name or note.
            if (TextUtils.isEmpty(mOrderChannel.getChannelName())) {
                viewHolder.mTitle.setText("");
            } else {
                viewHolder.mTitle.setText(mOrderChannel.getChannelName());
            }
            if (TextUtils.isEmpty(mOrderChannel.getChannelNote())) {
                viewHolder.mIntro.setText("");
            } else {
                viewHolder.mIntro.setText(mOrderChannel.getChannelNote());
            }
            // Only null selects the bundled icon; an empty path is still appended to the base URL.
            if (mOrderChannel.getChannelImg() != null) {
                mImageLoad.display(viewHolder.mIcon, Url.BASE_URL + mOrderChannel.getChannelImg());
            } else {
                viewHolder.mIcon.setImageBitmap(new ResourceUtil().getBitmap(mContext, "onepay_sdk_ylz.png"));
            }
        }

        return convertView;
    }

    /**
     * Reads the stored position, not the check flags, so it follows the last tap recorded by this
     * adapter.
     */
    public OrderChannel getChcekItem() {
        if (mCheckPos < 0) {
            return null;
        }
        return mDatas.get(mCheckPos);
    }

    public int getCheckPos() {
        return mCheckPos;
    }

    /**
     * Filled by getLayout and stored as the row's tag for reuse.
     */
    class ViewHolder {
        private ImageView mIcon;
        private TextView mTitle;
        private TextView mIntro;
        private ImageView mCheck;
        private LinearLayout mLayout;

    }

    /**
     * Builds the row tree and wires its views into the given holder. The root is a vertical layout
     * whose tag holds the holder; its child 0 is a white horizontal row of a 45dp icon, a weighted
     * column with the name over the note, and a 22dp check image, and its child 1 is a one-pixel
     * grey divider. PayChannelListview relies on this order to reach the check image as child 2 of
     * child 0.
     */
    public View getLayout(ViewHolder tag) {

        ViewHolder tmpViexHolder = tag;

        LinearLayout.LayoutParams tmp_p_account_list_item_view_p000;
        LinearLayout LinearLayout_1;
        LinearLayout tmp_p_account_list_item_view_LinearLayout_1;
        LinearLayout aliLayout_w1;
        ImageView aliImage_80;
        TextView aliName;
        TextView aliImageTV_44;
        ImageView tmp_p_account_list_item_view_aliImageTV_44;
        View tmp_paydetails_item_view_viewLine;

        tmp_p_account_list_item_view_p000 = new LinearLayout.LayoutParams(0, 0);
        tmp_p_account_list_item_view_p000.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tmp_p_account_list_item_view_p000.height = ViewGroup.LayoutParams.MATCH_PARENT;
        LinearLayout_1 = new LinearLayout(mContext);
        LinearLayout_1.setLayoutParams(tmp_p_account_list_item_view_p000);
        LinearLayout_1.setOrientation(LinearLayout.VERTICAL);


        tmp_p_account_list_item_view_LinearLayout_1 = new LinearLayout(mContext);
        LinearLayout.LayoutParams tmp_p_account_list_item_view_LinearLayout_1_p000 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tmp_p_account_list_item_view_LinearLayout_1.setBackgroundColor(Color.parseColor("#ffffff"));
        tmp_p_account_list_item_view_LinearLayout_1.setLayoutParams(tmp_p_account_list_item_view_LinearLayout_1_p000);
        tmp_p_account_list_item_view_LinearLayout_1.setOrientation(LinearLayout.HORIZONTAL);

        aliImage_80 = new ImageView(mContext);
        LinearLayout.LayoutParams aliImage_80_p0 = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(mContext, 45), DensityUtil.dip2px(mContext, 45));
        aliImage_80_p0.topMargin = DensityUtil.dip2px(mContext, 8);
        aliImage_80_p0.leftMargin = DensityUtil.dip2px(mContext, 12);
        aliImage_80_p0.rightMargin = DensityUtil.dip2px(mContext, 12);
        aliImage_80_p0.bottomMargin = DensityUtil.dip2px(mContext, 8);
        aliImage_80.setLayoutParams(aliImage_80_p0);


        aliLayout_w1 = new LinearLayout(mContext);
        LinearLayout.LayoutParams aliLayout_w1_p000 = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 lets the text column take all the space between the icon and
        // the check mark.
        aliLayout_w1_p000.weight = 1;
        aliLayout_w1.setLayoutParams(aliLayout_w1_p000);
        aliLayout_w1.setGravity(Gravity.CENTER_VERTICAL);
        aliLayout_w1.setOrientation(LinearLayout.VERTICAL);

        aliName = new TextView(mContext);
        LinearLayout.LayoutParams aliName_p000 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        aliName.setLayoutParams(aliName_p000);
        aliName.setTextColor(Color.parseColor("#1a1a1a"));
        aliName.setTextSize(16);

        aliImageTV_44 = new TextView(mContext);
        LinearLayout.LayoutParams aliImageTV_44_p000 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        aliImageTV_44_p000.topMargin = DensityUtil.dip2px(mContext, 4);

        aliImageTV_44.setLayoutParams(aliImageTV_44_p000);
        aliImageTV_44.setTextColor(Color.parseColor("#808080"));
        aliImageTV_44.setTextSize(14);


        tmp_p_account_list_item_view_aliImageTV_44 = new ImageView(mContext);
        LinearLayout.LayoutParams tmp_p_account_list_item_view_aliImageTV_44_p000 = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(mContext, 22), DensityUtil.dip2px(mContext, 22));
        tmp_p_account_list_item_view_aliImageTV_44_p000.gravity = Gravity.CENTER_VERTICAL;
        tmp_p_account_list_item_view_aliImageTV_44_p000.leftMargin = DensityUtil.dip2px(
                mContext, 12);
        tmp_p_account_list_item_view_aliImageTV_44_p000.topMargin = DensityUtil.dip2px(
                mContext, 8);
        tmp_p_account_list_item_view_aliImageTV_44_p000.rightMargin = DensityUtil.dip2px(
                mContext, 12);
        tmp_p_account_list_item_view_aliImageTV_44_p000.bottomMargin = DensityUtil.dip2px(
                mContext, 8);
        tmp_p_account_list_item_view_aliImageTV_44
                .setLayoutParams(tmp_p_account_list_item_view_aliImageTV_44_p000);


        tmp_paydetails_item_view_viewLine = new View(mContext);
        LinearLayout.LayoutParams tmp_paydetails_item_view_viewLine_p000 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        tmp_paydetails_item_view_viewLine
                .setLayoutParams(tmp_paydetails_item_view_viewLine_p000);
        tmp_paydetails_item_view_viewLine.setBackgroundColor(Color.parseColor("#cccccc"));


        tmpViexHolder.mIcon = (aliImage_80);
        tmpViexHolder.mTitle = (aliName);
        tmpViexHolder.mIntro = (aliImageTV_44);
        tmpViexHolder.mCheck = (tmp_p_account_list_item_view_aliImageTV_44);
        // mLayout is the inner row, not the root, so the click area leaves out the divider.
        tmpViexHolder.mLayout = tmp_p_account_list_item_view_LinearLayout_1;

        aliLayout_w1.addView(aliName);
        aliLayout_w1.addView(aliImageTV_44);

        tmp_p_account_list_item_view_LinearLayout_1.addView(aliImage_80);
        tmp_p_account_list_item_view_LinearLayout_1.addView(aliLayout_w1);
        tmp_p_account_list_item_view_LinearLayout_1.addView(tmp_p_account_list_item_view_aliImageTV_44);

        LinearLayout_1.addView(tmp_p_account_list_item_view_LinearLayout_1);
        LinearLayout_1.addView(tmp_paydetails_item_view_viewLine);
        LinearLayout_1.setTag(tmpViexHolder);
        return LinearLayout_1;

    }

    /**
     * Holds one listener; a new call replaces the previous one, as PayChannelListview.setAdapter
     * does.
     */
    public void setmCLickListener(PayAdapterClickListener mCLickListener) {
        this.mCLickListener = mCLickListener;
    }
}
