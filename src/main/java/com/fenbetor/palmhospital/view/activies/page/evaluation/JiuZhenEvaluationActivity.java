/*
 * Runs a screen where a patient rates clinic visits. The initial load fetches the model and its
 * visit dates, sorts the dates largest first and loads the date at timeIndex. That fetches the
 * doctor types, shown as tabs in the gallery. Tapping a tab fetches that type's rating items into
 * one EvaluationPage per item. The submit button checks the ratings, sends them as JSON and then
 * moves to the next doctor, the next date or back out. The shared model jiuZhenEvaluation, the
 * indices typeIndex and timeIndex, and the list mData tie these steps together, so each step
 * assumes the step before it has finished.
 */
package com.fenbetor.palmhospital.view.activies.page.evaluation;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.component.GalleyScrollView;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.GradientDrawableUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DateGrid;
import com.fenbetor.palmhospital.bean.JiuZhenEvaluation;
import com.fenbetor.palmhospital.prescent.adapter.JiuZhenEvaluationPopView;
import com.fenbetor.palmhospital.prescent.custom.EvaluationPage;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.EvaluationPageOperator;
import com.fenbetor.palmhospital.view.activies.page.PrivacyAgreementLayout;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiuZhenEvaluationActivity extends BaseActivity {

    @AFWInjectView(id = R.id.galleyScrollView)
    private GalleyScrollView galleyScrollView;
    @AFWInjectView(id = R.id.arrow_layout)
    private RelativeLayout arrowLayout;
    @AFWInjectView(id = R.id.type_label)
    private TextView typeLabel;
    @AFWInjectView(id = R.id.office_label)
    private TextView officeLabel;
    @AFWInjectView(id = R.id.time_label)
    private TextView timeLabel;
    @AFWInjectView(id = R.id.content_layout)
    private LinearLayout contentLayout = null;
    @AFWInjectView(id = R.id.good_layout)
    private LinearLayout goodLayout;//全好
    @AFWInjectView(id = R.id.pal_privacy_view)
    private PrivacyAgreementLayout palView;
    @AFWInjectView(id = R.id.submit_btn)
    private Button submitBtn;//提交按钮
    @AFWInjectView(id = R.id.comment_et)
    private EditText commentEt = null;//备注
    @AFWInjectView(id = R.id.scrollView)
    private ScrollView scrollView;

    /**
     * Rating items now on screen; index i matches contentLayout child i, which the all-good
     * handler relies on.
     */
    private List<JiuZhenEvaluation.JiuZhenEvaluationItem> mData = new ArrayList<>();

    private PopupWindow popupWindow;

    /**
     * Sorted copy of the model's dates that holds the same DateGrid objects; timeIndex indexes
     * this list, not the model's list.
     */
    private List<DateGrid> dateList = new ArrayList<>();//弹窗选择数据
    /**
     * Tab wrappers given to the gallery; each is a LinearLayout whose child 0 is the TextView
     * tagged with its position.
     */
    private List<View> scrollViewList = new ArrayList<>();

    /**
     * Shared model: loadDateByTime and loadDateByType overwrite its item list and page config in
     * place, and the submit callback removes entries from it.
     */
    private JiuZhenEvaluation jiuZhenEvaluation;//初始化的评价数据

    /**
     * Index into the model's evaluate item list; it is reset to 0 whenever the tabs are rebuilt.
     */
    private int typeIndex = 0;//类别职称的下标
    private int timeIndex = 0;//日期列表下标


    @Override
    protected void initView() {
        // Header with a back button and a date button that opens the date popup.
        showBodyView(BodyView.CONTENT_VIEW);

        addHeader(new HeaderViewBar(context, receiveTitle, R.drawable.back, R.drawable.rating_date, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                onBackPressed();
            }
        }, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                showChoiceView();
            }
        }));

        //隐藏评论
        typeLabel.setVisibility(View.GONE);
        officeLabel.setVisibility(View.GONE);
        goodLayout.setVisibility(View.GONE);
        submitBtn.setVisibility(View.GONE);
        commentEt.setVisibility(View.GONE);

        // Fetches the initial model; a null result or an empty date list shows the no-data view
        // instead of the content.
        EvaluationPageOperator.getJiuZhenEvaluationInitList(context, categoryTag, new CallBackInterface<JiuZhenEvaluation>() {
            @Override
            public void callBack(JiuZhenEvaluation eva) {
                jiuZhenEvaluation = eva;
                if (null == jiuZhenEvaluation) {
                    showNOData(R.drawable.no_evaluate, "暂无评价");
                } else {
                    dateList.clear();
                    dateList.addAll(jiuZhenEvaluation.getDateList());
                    // After this sort, index 0 holds the largest date, and timeIndex starts at 0,
                    // so the first load uses that date.
                    Collections.sort(dateList, new Comparator<DateGrid>() {
                        @Override
                        public int compare(DateGrid grida, DateGrid gridb) {
                            //由大->小 顺序
                            return gridb.getDate().compareTo(grida.getDate());
                        }
                    });
                    if (dateList.isEmpty()) {
                        showNOData(R.drawable.no_evaluate, "暂无评价");
                    } else {
                        showBodyView(BodyView.CONTENT_VIEW);//显示内容页面
                        loadDateByTime(dateList.get(timeIndex));
                    }
                }
            }
        });
        // Listeners are attached at once, before data arrives; tabs and rating pages only exist
        // after the later callbacks, so their handlers have something to act on.
        galleryListener();
        listener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs an analytics event on every resume, not only on the first creation.
        MobclickAgent.onEvent(context, "EnterOutpatientAssess");
    }

    //选择时间
    private void showChoiceView() {
        // dateList is rebuilt from the model each time the popup opens, so dates removed after a
        // submit stay out of the list.
        dateList.clear();
        if (null != jiuZhenEvaluation && null != jiuZhenEvaluation.getDateList()) {
            dateList.addAll(jiuZhenEvaluation.getDateList());
        }
        Collections.sort(dateList, new Comparator<DateGrid>() {
            @Override
            public int compare(DateGrid grida, DateGrid gridb) {
                //由大->小 顺序
                return gridb.getDate().compareTo(grida.getDate());
            }
        });
        // With no dates there is nothing to choose, so no popup is shown.
        if (dateList.isEmpty()) {
            return;
        }
        View popView = LayoutInflater.from(context).inflate(R.layout.choice_pop_view, null);
        popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popView.setOnTouchListener(new OnTouchListenerImp(popView, null));
        popView.setBackgroundResource(R.drawable.popupw_bg);

        ListView listView = (ListView) popView.findViewById(R.id.listview);
        listView.setDividerHeight(DensityUtil.dip2px(context, 1));
        listView.setDivider(getResources().getDrawable(R.drawable.dash_line));
        // The adapter receives the current timeIndex along with the sorted dates.
        JiuZhenEvaluationPopView mAdapter = new JiuZhenEvaluationPopView(context, dateList, timeIndex);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a row closes the popup, stores the position as timeIndex and reloads
                // with that date.
                popupWindow.dismiss();
                timeIndex = position;
                loadDateByTime(dateList.get(timeIndex));
            }
        });
        // Any earlier popup is closed before a new one replaces it, so only one is ever held.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PopupWindow(popView);
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//加了以后，外面可以点

        Point point = DensityUtil.getDisplayPoint(context);
        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight is the layout's natural
        // height before it is attached.
        popView.measure(0, 0);
        popupWindow.setWidth(DensityUtil.getWidth(context, 320d));
        int size = dateList.size();
        // The height is that measured height times the row count, capped at 5: 8 dates give 5
        // times the height, 3 dates give 3 times.
        size = size >= 5 ? 5 : size;
        popupWindow.setHeight(popView.getMeasuredHeight() * size);

        // Places the popup's right edge 15 px from the right edge of the screen.
        int x = point.x - popupWindow.getWidth() - 15;
        int y = DensityUtil.getHeight(context, 130d);
        // Dims the window while the popup is open; the dismiss listener sets the alpha back to 1.
        backgroundAlpha(0.3f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        popupWindow.showAtLocation(getRootView(), Gravity.LEFT | Gravity.TOP, x, y);
    }

    //各种点击事件
    private void listener() {
        //提交按钮
        submitBtn.setOnTouchListener(new OnTouchListenerImp(submitBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                // Submitting needs the privacy agreement to be accepted first, then passes a fast
                // double-click guard.
                if (!palView.isAgreed()) {
                    ToastUtil.showToast(context, "如您需要使用此功能，请阅读并同意《隐私保护协议》、《应用服务协议》内容！");
                } else if (!TouchFastUtil.isFastDoubleClick()) {
                    commitEvaluation();
                }
            }
        }));
        //全好
        goodLayout.setOnTouchListener(new OnTouchListenerImp(goodLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                if (!TouchFastUtil.isFastDoubleClick()) {
                    for (int i = 0; i < mData.size(); i++) {
                        List<JiuZhenEvaluation.JiuZhenEvaluationItemDetail> list = mData.get(i).getOptions();
                        for (int j = 0; j < list.size(); j++) {
                            JiuZhenEvaluation.JiuZhenEvaluationItemDetail data = list.get(j);
                            // Each option gets the top score, which is the number of
                            // comma-separated choices: a choice text of "a,b,c" sets the result to
                            // "3".
                            String[] strs = data.getChoiceDesc().split(",");
                            int num = strs.length;
                            data.setResult(num + "");
                        }
                    }
                    // Each child is cast to EvaluationPage and refreshed from mData at the same
                    // index, so the children must be built in mData order.
                    for (int i = 0; i < contentLayout.getChildCount(); i++) {
                        EvaluationPage page = (EvaluationPage) contentLayout.getChildAt(i);
                        page.flushData(mData.get(i));
                    }

                }
            }
        }));
    }

    //切换诊断医生
    public void galleryListener() {
        galleyScrollView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the tab's position set in createTypeView; it selects both the tab to
                // highlight and the doctor type to load.
                typeIndex = (int) v.getTag();
                for (int i = 0; i < scrollViewList.size(); i++) {
                    TextView textView = (TextView) ((LinearLayout) scrollViewList.get(i)).getChildAt(0);
                    if (typeIndex == i) {
                        textView.setBackgroundResource(R.drawable.grade_label_green);
                        textView.setTextColor(getResources().getColor(R.color.theme_color));
                    } else {
                        textView.setBackgroundResource(R.drawable.grade_label_gray);
                        textView.setTextColor(Color.parseColor("#959595"));
                    }
                }
                loadDateByType(jiuZhenEvaluation.getEvaluateItemList().get(typeIndex));//获取评价列表
            }
        });
    }


    //根据选择的日期类别切换内容 获取评价列表
    public void loadDateByTime(DateGrid grid) {
        // Fetches the doctor types for the given date; a null response leaves the screen as it is.
        EvaluationPageOperator.getJiuZhenEvaluationListByTime(context, categoryTag, grid.getDate(), new CallBackInterface<JiuZhenEvaluation>() {
            @Override
            public void callBack(JiuZhenEvaluation jiuZhenEvaluation) {
                if (jiuZhenEvaluation != null) {
                    // The response is copied into the held model rather than replacing it, so the
                    // model must already be set by the initial load.
                    JiuZhenEvaluationActivity.this.jiuZhenEvaluation.setEvaluateItemList(jiuZhenEvaluation.getEvaluateItemList());
                    JiuZhenEvaluationActivity.this.jiuZhenEvaluation.setFirstEvaluatePageConfig(jiuZhenEvaluation.getFirstEvaluatePageConfig());
                    if (!JiuZhenEvaluationActivity.this.jiuZhenEvaluation.getEvaluateItemList().isEmpty()) {
                        createTypeView();
                    } else {
                        // With no doctor types the gallery and arrow are hidden and the old tabs
                        // are dropped.
                        scrollViewList.clear();
                        galleyScrollView.setVisibility(View.GONE);
                        arrowLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * 获取评价列表
     *
     * @param type 当前选中的诊断医生类别
     */
    public void loadDateByType(final JiuZhenEvaluation.JiuZhenEvaluationType type) {
        // INVISIBLE keeps the form's space in the layout while the request runs, unlike the GONE
        // used in initView.
        typeLabel.setVisibility(View.INVISIBLE);
        officeLabel.setVisibility(View.INVISIBLE);
        goodLayout.setVisibility(View.INVISIBLE);
        submitBtn.setVisibility(View.INVISIBLE);
        commentEt.setVisibility(View.INVISIBLE);
        // Old pages and ratings are removed before the request so a slow reply does not show stale
        // rows.
        contentLayout.removeAllViews();
        mData.clear();

        EvaluationPageOperator.getJiuZhenEvaluationListByType(context, categoryTag, type.getType(), new CallBackInterface<List<JiuZhenEvaluation.JiuZhenEvaluationItem>>() {
            @Override
            public void callBack(List<JiuZhenEvaluation.JiuZhenEvaluationItem> list) {
                // The fetched items are stored as the model's page config, which
                // createEvaluationItemView then reads.
                jiuZhenEvaluation.setFirstEvaluatePageConfig(list);
                createEvaluationItemView(type);
            }
        });
    }

    //生成类别view
    public void createTypeView() {
        // Rebuilding the tabs always selects the first type again.
        typeIndex = 0;
        int screenWidth = DensityUtil.getDisplayPoint(context).x;
        // Each tab takes a fifth of the screen width, so five fit at once: on a 1080 px screen
        // each is 216 px, and the label is 216 minus dip2px(15).
        int itemWidth = screenWidth / 5;
        scrollViewList.clear();
        for (int i = 0; i < jiuZhenEvaluation.getEvaluateItemList().size(); i++) {

            JiuZhenEvaluation.JiuZhenEvaluationType type = jiuZhenEvaluation.getEvaluateItemList().get(i);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            TextView tv = new TextView(context);
            // galleryListener reads this tag as the new typeIndex.
            tv.setTag(i);//配置tag
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            tv.setSingleLine();
            tv.setMaxWidth(itemWidth);
            tv.setText(type.getTypeName() + "");
            if (typeIndex == i) {
                tv.setBackgroundResource(R.drawable.grade_label_green);
                tv.setTextColor(getResources().getColor(R.color.theme_color));
            } else {
                tv.setTextColor(Color.parseColor("#959595"));
                tv.setBackgroundResource(R.drawable.grade_label_gray);
            }
            layout.addView(tv, new LinearLayout.LayoutParams(itemWidth - DensityUtil.dip2px(context, 15), ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            scrollViewList.add(layout);
        }
        galleyScrollView.setAutoLoc(false);
        galleyScrollView.addViewToScrollView(scrollViewList);
        galleyScrollView.setDefaultItem(0, false);
        // With no types the gallery and arrow are hidden; otherwise they are shown.
        if (scrollViewList.isEmpty()) {
            galleyScrollView.setVisibility(View.GONE);
            arrowLayout.setVisibility(View.GONE);
        } else {
            galleyScrollView.setVisibility(View.VISIBLE);
            arrowLayout.setVisibility(View.VISIBLE);
        }
    }

    //生成评价view
    public void createEvaluationItemView(JiuZhenEvaluation.JiuZhenEvaluationType type) {
        contentLayout.removeAllViews();
        mData.clear();
        // mData is refilled from the model's page config, and pages are added in the same order as
        // the items.
        mData.addAll(jiuZhenEvaluation.getFirstEvaluatePageConfig());//初始评价列表

        for (int i = 0; i < mData.size(); i++) {
            JiuZhenEvaluation.JiuZhenEvaluationItem data = mData.get(i);
            List<JiuZhenEvaluation.JiuZhenEvaluationItemDetail> list = data.getOptions();
            for (int j = 0; j < list.size(); j++) {
                JiuZhenEvaluation.JiuZhenEvaluationItemDetail item = list.get(j);
                // Every option starts at "0" so earlier ratings do not carry over and
                // commitEvaluation can parse each result as an integer.
                item.setResult("" + 0);//评价
            }
            EvaluationPage page = new EvaluationPage(context);
            contentLayout.addView(page);
            page.setData(data);
        }
        try {
            // Takes the first eight characters of the formatted date as yyyyMMdd and rewrites them
            // as yyyy-MM-dd; on a ParseException the label keeps its earlier text.
            String time = DateUtil.dateNoFormat(dateList.get(timeIndex).getDate());
            time = time.substring(0, 8);
            time = DateUtil.dateFormat2Format(time, "yyyyMMdd", "yyyy-MM-dd");
            timeLabel.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        typeLabel.setText(type.getDoctorName() + "");
        officeLabel.setText(type.getOfficeName());
        goodLayout.setVisibility(View.VISIBLE);

        // Gives the comment box a white fill with a gray border, radius 10.
        commentEt.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable("#ffffff", "#959595", 10));//边框

        commentEt.setText("");
        commentEt.clearFocus();
        typeLabel.setVisibility(View.VISIBLE);
        officeLabel.setVisibility(View.VISIBLE);
        goodLayout.setVisibility(View.VISIBLE);
        submitBtn.setVisibility(View.VISIBLE);
        commentEt.setVisibility(View.VISIBLE);
        // The scroll is posted so it runs after the new pages are laid out; scrolling at once
        // would act on the old layout.
        commentEt.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * 提交就诊评价，至少需有一项评价全部完成
     */
    public void commitEvaluation() {
        // Set true once some item has every option rated 1 or higher; an item with no options also
        // counts as complete.
        boolean noComplete = false;
        for (int i = 0; i < mData.size(); i++) {
            JiuZhenEvaluation.JiuZhenEvaluationItem choice = mData.get(i);
            List<JiuZhenEvaluation.JiuZhenEvaluationItemDetail> list = choice.getOptions();
            boolean choiceUncomplete = true;
            for (int j = 0; j < list.size(); j++) {
                JiuZhenEvaluation.JiuZhenEvaluationItemDetail item = list.get(j);
                // Results must be integer strings; the reset to "0" and the all-good count both
                // keep to this.
                int num = Integer.parseInt(item.getResult());
                // A single option below 1 marks this item as not complete; for example ratings 2,0
                // fail, while 1,3 pass and allow the submit.
                if (num < 1) {
                    choiceUncomplete = false;
                }
            }
            if (choiceUncomplete) {
                noComplete = true;
                break;
            }
        }
        // With no complete item, including the case where mData is empty, the user sees a prompt
        // and nothing is sent.
        if (!noComplete) {
            showToast("您至少需要评价完一项才可提交哦");
            return;
        }

        JSONArray jsonArr = new JSONArray();

        // Every option of every item is sent, unrated ones included with result "0", as an object
        // with titleId, optionId and result.
        for (int i = 0; i < mData.size(); i++) {
            JiuZhenEvaluation.JiuZhenEvaluationItem choice = mData.get(i);//评价项
            List<JiuZhenEvaluation.JiuZhenEvaluationItemDetail> list = choice.getOptions();
            for (int j = 0; j < list.size(); j++) {
                JiuZhenEvaluation.JiuZhenEvaluationItemDetail item = list.get(j);
                JSONObject json = new JSONObject();
                try {
                    json.put("titleId", choice.getTitleId());
                    json.put("optionId", item.getOptionId());
                    json.put("result", item.getResult() + "");
                    jsonArr.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // Sends the ratings for the doctor type at typeIndex together with the comment text.
        EvaluationPageOperator.submitJiuZhenEvaluation(context, categoryTag, jiuZhenEvaluation.getEvaluateItemList().get(typeIndex), commentEt.getText().toString(), jsonArr, new CallBackInterface<Boolean>() {
            @Override
            public void callBack(Boolean isSuccess) {
                if (isSuccess) {
                    showToast("评价成功");
                    //切换下一个诊断医生
                    if (jiuZhenEvaluation.getEvaluateItemList().size() > 1) {
                        // Drops the rated doctor and rebuilds the tabs; the form stays as it is
                        // until another tab is tapped.
                        jiuZhenEvaluation.getEvaluateItemList().remove(typeIndex);
                        typeIndex = 0;
                        createTypeView();//生成类别数据

                    } else if (jiuZhenEvaluation.getDateList().size() > 1) {
                        // dateList.remove(int) returns the removed DateGrid, and that same object
                        // is then removed from the model's list with remove(Object), so both lists
                        // lose the date.
                        jiuZhenEvaluation.getDateList().remove(dateList.remove(timeIndex));
                        timeIndex = 0;
                        // The check above uses the model's list, and dateList holds the same
                        // dates, so at least one date is left at index 0 to load.
                        loadDateByTime(dateList.get(timeIndex));//重新刷新
                    } else {
                        // The last doctor on the last date has been rated, so the screen closes.
                        onBackPressed();
                    }
                } else {
                    showToast("评价失败");
                }
            }
        });
    }
}
