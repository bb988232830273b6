/*
 * Lists AppointCheck entries grouped by day and by morning or afternoon, each with a note that can
 * be opened in full. getView reuses rows through a Holder kept in the view's tag. setData
 * reformats the entry's date through DateUtil and compares it with the item just before it in the
 * list. That comparison decides whether the date and half-day labels show. The note is rendered as
 * HTML. Touching the more text opens an AppointCheckMoreView for the entry the Holder bound most
 * recently.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.HtmlUtils;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.check.AppointCheck;
import com.fenbetor.palmhospital.prescent.custom.AppointCheckMoreView;

import java.text.ParseException;
import java.util.List;

public class AppointCheckAdapter extends ListAdapter<AppointCheck> {
    /**
     * @param context Context
     * @param mData   list
     */
    public AppointCheckAdapter(Context context, List<AppointCheck> mData) {
        super(context, mData);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.appoint_check_listview_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.setData(getItem(position), position, getCount());
        return convertView;
    }

    class Holder {
        View fLView;
        TextView dateTxt;
        TextView apTxt;
        TextView titleTxt;
        TextView markTxt;
        TextView moreTxt;

        AppointCheck appointCheck;

        public Holder(View convertView) {
            fLView = convertView.findViewById(R.id.f_l_view);
            dateTxt = (TextView) convertView.findViewById(R.id.date_txt);
            apTxt = (TextView) convertView.findViewById(R.id.ap_txt);

            titleTxt = (TextView) convertView.findViewById(R.id.title_txt);
            markTxt = (TextView) convertView.findViewById(R.id.mark_txt);
            moreTxt = (TextView) convertView.findViewById(R.id.more_txt);
            // The listener reads the appointCheck field when it is touched, not when it is
            // created, so after recycling it opens the entry that setData bound last.
            moreTxt.setOnTouchListener(new OnTouchListenerImp(moreTxt, new CallBackInterface<View>() {
                @Override
                public void callBack(View view) {
                    new AppointCheckMoreView(view.getContext(), appointCheck);
                }
            }));
        }

        public void setData(AppointCheck obj, int position, int count) {
            // The entry is stored here so that the touch listener set up in the constructor acts
            // on this row's current entry.
            appointCheck = obj;
            try {
                // The result of dateNoFormat is read by position. The first eight characters are
                // the day in yyyyMMdd, which is reformatted to yyyy.MM.dd. Characters 8 to 10 are
                // the hour. A ParseException on the day leaves the date text empty.
                dateTxt.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(obj.getDate()).substring(0, 8), "yyyyMMdd", "yyyy.MM.dd"));
            } catch (ParseException e) {
                dateTxt.setText("");
            }

            try {
                DateUtil.dateFormat2Format(DateUtil.dateNoFormat(obj.getDate()).substring(8, 10), "HH", "HH");
            } catch (ParseException e) {
                dateTxt.setText("");
            }
            // Each row after the first compares its day and hour with the previous item. On the
            // same day the date is hidden. The half-day label then shows only when the previous
            // hour is 12 or less and this hour is above 12, which marks the first afternoon entry
            // of that day. Hour 12 counts as morning and hour 13 as afternoon. On a different day
            // both labels show.
            if (position != 0) {
                fLView.setVisibility(View.VISIBLE);
                AppointCheck preChcek = getItem(position - 1);
                String preDate = preChcek.getDate();
                try {
                    String pDate = DateUtil.dateFormat2Format(DateUtil.dateNoFormat(preDate).substring(0, 8), "yyyyMMdd", "yyyy.MM.dd");
                    String pAp = DateUtil.dateFormat2Format(DateUtil.dateNoFormat(preDate).substring(8, 10), "HH", "HH");

                    String cDate = DateUtil.dateFormat2Format(DateUtil.dateNoFormat(obj.getDate()).substring(0, 8), "yyyyMMdd", "yyyy.MM.dd");
                    String cAp = DateUtil.dateFormat2Format(DateUtil.dateNoFormat(obj.getDate()).substring(8, 10), "HH", "HH");
                    dateTxt.setText(cDate);
                    apTxt.setText(Integer.parseInt(cAp) > 12 ? "下午" : "上午");
                    if (pDate.equals(cDate)) {
                        dateTxt.setVisibility(View.GONE);
                        if (Integer.parseInt(pAp) <= 12 && Integer.parseInt(cAp) > 12) {
                            apTxt.setVisibility(View.VISIBLE);
                        } else {
                            apTxt.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        dateTxt.setVisibility(View.VISIBLE);
                        apTxt.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // The first row has no predecessor, so its date and half-day labels are always
                // shown, and fLView is hidden.
                fLView.setVisibility(View.INVISIBLE);
                try {
                    String cDate = DateUtil.dateFormat2Format(DateUtil.dateNoFormat(obj.getDate()).substring(0, 8), "yyyyMMdd", "yyyy.MM.dd");
                    String cAp = DateUtil.dateFormat2Format(DateUtil.dateNoFormat(obj.getDate()).substring(8, 10), "HH", "HH");
                    dateTxt.setText(cDate);
                    apTxt.setText(Integer.parseInt(cAp) > 12 ? "下午" : "上午");
                    dateTxt.setVisibility(View.VISIBLE);
                    apTxt.setVisibility(View.VISIBLE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }


            titleTxt.setText(obj.getTitle() + "");
            // Newlines in the mark become <br/> so that they survive HTML rendering. The 注： prefix
            // and the note text each get their own font color.
            String mark = "<html><body><font color='#f6603b'>注：</font>" + "<font color='#959595'>" + obj.getMark().replace("\n", "<br/>") + "</font></body></html>";
            markTxt.setText(Html.fromHtml(HtmlUtils.buildHtmlByContent(mark)));
            // The line count is only known after layout, so this check is posted to run once
            // markTxt has been measured. A count of exactly 4 shows the more text; any other count
            // hides it.
            markTxt.post(new Runnable() {
                @Override
                public void run() {
                    if (markTxt.getLineCount() == 4) {
                        moreTxt.setVisibility(View.VISIBLE);
                    } else {
                        moreTxt.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
