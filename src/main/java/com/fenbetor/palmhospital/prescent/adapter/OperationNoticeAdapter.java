/*
 * Shows operation notices, one per row, with an illness, a notice date and a before-operation and
 * after-operation text. Rows are recycled through a Holder kept in the view tag, and each bind
 * resets all four text views. The two notice texts are wrapped in a small HTML fragment and parsed
 * with Html.fromHtml, so they appear as styled text rather than as raw tags.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.OperationNotice;

import java.util.List;

public class OperationNoticeAdapter extends ListAdapter<OperationNotice> {

    public OperationNoticeAdapter(Context context, List<OperationNotice> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.opetation_notice_listview, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        ((Holder) convertView.getTag()).setData(getItem(position));
        return convertView;
    }

    class Holder {
        TextView operatingNoticeTime;
        TextView beforeOperationNotice;
        TextView operatingNotice;
        TextView afterOperationNotice;

        /**
         * Each view is looked up by id once per inflated row, so later binds skip the lookups.
         */
        public Holder(View view) {

            operatingNoticeTime = (TextView) view.findViewById(R.id.operatingNotice_time);
            beforeOperationNotice = (TextView) view.findViewById(R.id.beforeOperationNotice);
            operatingNotice = (TextView) view.findViewById(R.id.operatingNotice);
            afterOperationNotice = (TextView) view.findViewById(R.id.afterOperationNotice);
        }


        public void setData(OperationNotice item) {
            // The illness and date are set as plain text, without HTML styling.
            operatingNotice.setText(item.getIllness());
            operatingNoticeTime.setText(item.getNoticeDate());
            StringBuffer beforeString = new StringBuffer();
            StringBuffer html = new StringBuffer();
            // The notice text is inserted as is, so any tags inside it are treated as markup by
            // Html.fromHtml. A null notice is appended as the text null.
            html.append("<html><body>");
            html.append("<font color='#959595'>");//灰色
            html.append(item.getBeforeOperationNotice());
            html.append("</font><br/>");
            html.append("</body></html>");
            beforeOperationNotice.setText(Html.fromHtml(html.toString()));

            // A separate buffer builds the same wrapping around the after-operation text.
            StringBuffer html2 = new StringBuffer();
            html2.append("<html><body>");
            html2.append("<font color='#959595'>");//灰色
            html2.append(item.getAfterOperationNotice());
            html2.append("</font><br/>");
            html2.append("</body></html>");
            afterOperationNotice.setText(Html.fromHtml(html2.toString()));

        }
    }
}
