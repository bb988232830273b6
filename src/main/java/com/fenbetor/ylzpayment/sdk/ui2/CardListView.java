/*
 * Builds a vertical list of CardTypeItem rows from bank-card maps, adding one row and a one-pixel
 * divider per card. Each row is labelled by describeCard, tagged with the card's id and given the
 * shared click listener. selectTag later walks the children and shows the icon only on the row
 * whose tag matches.
 */
package com.fenbetor.ylzpayment.sdk.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.fenbetor.ylzpayment.sdk.crypto.Config;
import com.fenbetor.ylzpayment.sdk.crypto.PayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardListView extends LinearLayout {

    private List<HashMap<String, String>> cards;
    private View.OnClickListener itemClickListener;

    public CardListView(Context context,List<HashMap<String,String>> listData) {
        this(context,listData,null);
    }

    public CardListView(Context context,List<HashMap<String,String>> listData,View.OnClickListener onClickListener) {
        super(context);
        this.cards = listData;
        this.itemClickListener = onClickListener;
        this.populate(listData);
    }

    /**
     * Joins the bank name, the card type name and the PayUtils.lastFourChars result for the
     * account number in parentheses. It skips any part whose key is missing or null, so with all
     * three absent the result is empty.
     */
    public String describeCard(Map<String, String> card) {
        String s = "";
        if (card.get(Config.BANK_NAME_KEY) != null)
            s += card.get(Config.BANK_NAME_KEY);
        if (card.get(Config.BANK_CARD_TYPE_NAME_KEY) != null)
            s += card.get(Config.BANK_CARD_TYPE_NAME_KEY);
        if (card.get(Config.ACCOUNT_NO_KEY) != null)
            s += ("(" + PayUtils.lastFourChars(card.get(Config.ACCOUNT_NO_KEY)) + ")");
        return s;
    }

    public void selectTag(String tag) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = this.getChildAt(i);
            if (v instanceof CardTypeItem) {
                CardTypeItem item = (CardTypeItem) v;
                if (item.getTag() != null) {
                    // Divider views fail the instanceof check and are skipped. A null tag argument
                    // hides every icon, because equals never matches null.
                    item.setIconVisible(item.getTag().equals(tag));
                } else {
                    item.setIconVisible(false);
                }
            }
        }
    }

    public void populate(List<HashMap<String,String>> cards) {
        LayoutParams p0 = new LayoutParams(0, 0);
        p0.width = LayoutParams.MATCH_PARENT;
        p0.height = LayoutParams.WRAP_CONTENT;
        this.setLayoutParams(p0);
        this.setOrientation(LinearLayout.VERTICAL);
        for (HashMap<String,String> card : cards) {
            HashMap<String,Object> map0 = new HashMap<>();
            map0.put("cardTypeName", describeCard(card));
            // The card id goes under the same key that CardTypeItem.buildLayout reads for setTag,
            // which is what lets selectTag find this row.
            map0.put("", card.get(Config.BANK_CARD_ID_KEY));
            // This writes into the caller's card map, which CardTypeItem keeps and returns from
            // getData.
            card.put("type","2");
            CardTypeItem item0 = new CardTypeItem(this.getContext(), map0,card);
            if (itemClickListener != null)
                item0.setRowClickListener(itemClickListener);
            View l = new View(this.getContext());
            LayoutParams p2 = new LayoutParams(0, 0);
            p2.width = LayoutParams.MATCH_PARENT;
            p2.height = 1;
            l.setLayoutParams(p2);
            l.setBackgroundColor(Color.parseColor(""));

            this.addView(item0);
            this.addView(l);
        }
    }

}
