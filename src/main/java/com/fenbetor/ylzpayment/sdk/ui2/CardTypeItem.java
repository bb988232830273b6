/*
 * Draws one selectable card row with a press-state background: an icon, the card label, a
 * stretching text cell and an arrow image, laid out horizontally. fillDefaults completes the style
 * map before buildLayout reads it, and the card map is kept for getData. The icon starts hidden
 * unless the style map sets "show" to something other than the default. CardListView.selectTag
 * toggles it afterwards through setIconVisible.
 */
package com.fenbetor.ylzpayment.sdk.ui2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.crypto.Config;
import com.fenbetor.ylzpayment.sdk.crypto.DensityUtil2;
import com.fenbetor.ylzpayment.sdk.crypto.ResourceLoader;
import com.fenbetor.ylzpayment.sdk.drawable.state.PressStateDrawable;

import java.util.HashMap;

public class CardTypeItem extends LinearLayout {

    private ImageView icon, arrowView;
    private TextView nameView, blankView;
    private LinearLayout container;
    private View divider;


    private HashMap<String,String> data;

    private static String defaultPath = Config.BASE_PATH + "/res/sdk_gqh.png";

    // 填充默认值，避免空指针
    private static String defaultCardTypeName = "其他储蓄卡充值";
    private static String defaultArrowPath = Config.BASE_PATH + "/res/sdk_arrow_gray_small.png";
    private static String defaultBlank = "";
    private static String defaultShow = "0";

    public CardTypeItem(Context context, HashMap<String, Object> styles, HashMap<String,String> data) {
        super(context);
        this.data = data;
        styles = fillDefaults(styles);
        buildLayout(styles);
    }

    public HashMap<String, String> getData() {
        return this.data;
    }

    /**
     * Fills only missing keys and changes the given map in place. "show" is forced to defaultShow
     * when the map was null or had no "show", so callers such as CardListView, which never set it,
     * get a hidden icon. A map that already has "show" returns early and keeps its value.
     */
    public HashMap<String, Object> fillDefaults(HashMap<String, Object> map) {
        if (map == null) {
            map = new HashMap<String,Object>();
            map.put("path", defaultPath);
            map.put("cardTypeName", defaultCardTypeName);
            map.put("cardTypeBlank", defaultBlank);
            map.put("arrowPath", defaultArrowPath);
        } else {
            if (map.get("path") == null) map.put("path", defaultPath);
            if (map.get("cardTypeName") == null) { map.put("cardTypeName", defaultCardTypeName); }
            if (map.get("cardTypeBlank") == null) { map.put("cardTypeBlank", defaultBlank); }
            if (map.get("arrowPath") == null) { map.put("arrowPath", defaultArrowPath); }
            if (map.get("show") != null) {
                return map;
            }
        }

        map.put("show", defaultShow);
        return map;
    }

    public void setRowClickListener(View.OnClickListener listener) {
        this.setOnClickListener(listener);
    }

    /**
     * INVISIBLE keeps the icon's space, so the label does not shift sideways when the selection
     * moves between rows. This needs buildLayout to have run, which the constructor ensures.
     */
    public void setIconVisible(boolean visible) {
        this.icon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void buildLayout(HashMap<String, Object> styles) {
        // this
        LayoutParams p0 = new LayoutParams(0, 0);
        p0.width = LayoutParams.MATCH_PARENT;
        p0.height = LayoutParams.WRAP_CONTENT;
        this.setLayoutParams(p0);
        this.setOrientation(HORIZONTAL);
        this.setClickable(true);
        this.setBackground(new PressStateDrawable(this.getContext()));
        this.setGravity(Gravity.CENTER);

        // The id that CardListView stores under this key becomes the view tag that selectTag
        // compares. The cast throws if the stored value is not a String.
        if (styles.get("") != null) {
            this.setTag((String) styles.get(""));
        }

        // Icon
        icon = new ImageView(getContext());
        LayoutParams p1 = new LayoutParams(0, 0);
        p1.width = DensityUtil2.dipToPx(getContext(), 15);
        p1.height = DensityUtil2.dipToPx(getContext(), 12);
        p1.leftMargin = DensityUtil2.dipToPx(getContext(), 15);
        icon.setLayoutParams(p1);
        // The image path is read after fillDefaults, so it falls back to defaultPath when the
        // caller gave none.
        icon.setImageBitmap(BitmapFactory.decodeStream(new ResourceLoader().openResource((String) styles.get("path"))));
        // Compares against defaultShow, so only the value "0" hides the icon; any other "show"
        // value leaves it visible.
        if (defaultShow.equals(styles.get("show"))) {
            icon.setVisibility(INVISIBLE);
        }

        // nameView
        nameView = new TextView(getContext());
        LayoutParams p2 = new LayoutParams(0, 0);
        p2.width = LayoutParams.WRAP_CONTENT;
        p2.height = LayoutParams.MATCH_PARENT;
        p2.leftMargin = DensityUtil2.dipToPx(getContext(), 5);
        nameView.setLayoutParams(p2);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextColor(Color.parseColor(""));
        nameView.setTextSize(15);
        nameView.setText((String) styles.get("cardTypeName"));

        // blankView
        blankView = new TextView(getContext());
        LayoutParams p3 = new LayoutParams(0, 0);
        p3.width = 0;
        p3.height = LayoutParams.WRAP_CONTENT;
        // Zero width with weight 1 makes this cell take all the space left between the name and
        // the arrow, which pushes the arrow to the right edge.
        p3.weight = 1;
        blankView.setLayoutParams(p3);
        blankView.setPadding(DensityUtil2.dipToPx(getContext(), 15), DensityUtil2.dipToPx(getContext(), 15), 0, DensityUtil2.dipToPx(getContext(), 11));
        blankView.setTextColor(Color.parseColor(""));
        blankView.setTextSize(15);
        blankView.setText((String) styles.get("cardTypeBlank"));

        // arrowView
        arrowView = new ImageView(getContext());
        LayoutParams p4 = new LayoutParams(0, 0);
        p4.width = LayoutParams.WRAP_CONTENT;
        p4.height = LayoutParams.MATCH_PARENT;
        p4.rightMargin = DensityUtil2.dipToPx(getContext(), 15);
        arrowView.setLayoutParams(p4);
        arrowView.setPadding(0, DensityUtil2.dipToPx(getContext(), 19), DensityUtil2.dipToPx(getContext(), 15), DensityUtil2.dipToPx(getContext(), 15));
        // This call replaces the padding set just above, so the arrow ends up with 15dip of left
        // padding and none on the other sides.
        arrowView.setPadding(DensityUtil2.dipToPx(getContext(), 15), 0, 0, 0);
        arrowView.setImageBitmap(BitmapFactory.decodeStream(new ResourceLoader().openResource((String) styles.get("arrowPath"))));

        this.addView(icon);
        this.addView(nameView);
        this.addView(blankView);
        this.addView(arrowView);

    }

}
