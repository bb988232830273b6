/*
 * Binds a list of rating questions, each to a title, a star bar and a description line; the row's
 * stars also write the chosen score back into the item. getView reuses or inflates a row and hands
 * the item to the row's Holder. setData shows the item's current score on the bar. The bar's
 * change listener turns the star count into a description and stores it as the item's result. Each
 * item's getChoiceDesc is a comma-separated list whose length sets the number of stars.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.JiuZhenEvaluation;

import java.util.List;

/**
 * 就诊评价内层列表
 */

public class JiuZhenEvaluationInnerAdapter extends ListAdapter<JiuZhenEvaluation.JiuZhenEvaluationItemDetail> {

    public JiuZhenEvaluationInnerAdapter(Context context, List<JiuZhenEvaluation.JiuZhenEvaluationItemDetail> strings) {
        super(context, strings);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jiu_zhen_evaluation_inner_listview_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        holder.setData(position,getItem(position));
        return convertView;
    }

    /**
     * Built once per inflated row and kept in its tag; the listener reads the
     * jiuZhenEvaluationItemDetail field, so it always acts on the item bound most recently.
     */
    class Holder {

        TextView subTitleTxt;
        RatingBar ratingBar;
        TextView descTxt;
        JiuZhenEvaluation.JiuZhenEvaluationItemDetail jiuZhenEvaluationItemDetail;

        public Holder(View root) {
            subTitleTxt = (TextView) root.findViewById(R.id.sub_title_txt);
            ratingBar = (RatingBar) root.findViewById(R.id.ratingBar);
            descTxt = (TextView) root.findViewById(R.id.desc_txt);
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    String[] desc = jiuZhenEvaluationItemDetail.getChoiceDesc().split(",");
                    // Rounds to the nearest star and makes it zero-based. For example, 3.0 becomes
                    // 3.5, then 3, then index 2. A rating of 0 gives -1 and falls to the else
                    // branch.
                    int index = (int) (rating + 0.5) - 1;
                    if (index > -1 && index < desc.length) {
                        descTxt.setText(desc[index]);
                        // The result is stored as the one-based star count in text, such as "3"
                        // for the third choice.
                        jiuZhenEvaluationItemDetail.setResult((index+1)+"");
                    } else {
                        descTxt.setText("");
                        // "0" means no choice, and setData reads it back as an empty description
                        // with no stars.
                        jiuZhenEvaluationItemDetail.setResult("0");
                    }
                }
            });
        }

        public void setData(int position,JiuZhenEvaluation.JiuZhenEvaluationItemDetail jiuZhenEvaluationItemDetail) {
            // This must be assigned before setRating below, because setRating notifies the
            // listener, which writes the result into this field's item.
            this.jiuZhenEvaluationItemDetail = jiuZhenEvaluationItemDetail;
            // Strips all whitespace from the option name and numbers the row from 1, such as "1. "
            // plus the name.
            subTitleTxt.setText((position+1)+". "+this.jiuZhenEvaluationItemDetail.getOptionName().replaceAll(" ","").replaceAll("\n","").replaceAll("\\s",""));
            // With choiceDesc "a,b,c" the bar gets three stars, and each whole step picks one
            // entry.
            String[] desc = this.jiuZhenEvaluationItemDetail.getChoiceDesc().split(",");
            ratingBar.setNumStars(desc.length);
            ratingBar.setStepSize(1);
            // getResult must hold integer text. A value of n above zero selects the description at
            // n-1 and n stars.
            int result = Integer.parseInt(this.jiuZhenEvaluationItemDetail.getResult());
            if (result > 0) {
                descTxt.setText(desc[result-1]);
                ratingBar.setRating(result);
            } else {
                descTxt.setText("");
                ratingBar.setRating(0);
            }
        }

    }
}
