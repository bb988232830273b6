/*
 * Shows a card holder's outpatient and inpatient bills for one date as an expandable list, under a
 * header with hospital, card holder, insurance account balance and prepayment. Once creation is
 * done, and only if the card-status tip exists and is hidden, it fetches a half-year map from date
 * string to bill headers, sorts the dates, builds a date picker and loads the latest date. Loading
 * a date clears the shared maps, queues one request per header and fires them together; when the
 * base class reports the batch finished, createDataView rebuilds the groups from whatever the
 * callbacks stored. For the "hospital" category a header toggle switches to a summary mode that
 * loads only the first header of the latest date. InnerAdapter reads headList and
 * listingHeadListMap directly, so a fresh adapter is set every time they change.
 */
package com.fenbetor.palmhospital.view.activies.page.listing;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DailyListingBase;
import com.fenbetor.palmhospital.bean.DailyListingSM;
import com.fenbetor.palmhospital.bean.DailyListingSMMenZhen;
import com.fenbetor.palmhospital.bean.DailyListingZhuYuan;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.InSureInfo;
import com.fenbetor.palmhospital.bean.PatientBaseInfo;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.adapter.DailyTypeAdapter;
import com.fenbetor.palmhospital.prescent.custom.DatePopupWindow;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.custom.WaveView;
import com.fenbetor.palmhospital.prescent.custom.dailylisting.BarChat;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.prescent.operator.DailyListingPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门诊住院日账单详情
 */
public class DailyListingSMActivity extends BaseActivity {
    /**
     * Bound through the AFWInjectView annotation rather than a findViewById call; it carries the
     * inflated header view and every InnerAdapter set below.
     */
    @AFWInjectView(id = R.id.swipe_target)
    private ExpandableListView swipeTarget;
    private ImageView headIcon;

    private LinearLayout ybLayout;
    private TextView yiBaoMoneyTxt;
    private TextView yuJiaoJinMoneyTxt;
    private TextView hospitalNameTxt;
    private TextView cardNoTxt;
    private TextView userNameTxt;
    private TextView timeFrameTxt;
    private TextView dateTxt;

    private WaveView daylistHeader;
    private View rili;

    private DatePopupWindow mDatePop;//日期选择框
    /**
     * Holds the last date passed to loadDateData, so leaving summary mode can reload the same day.
     */
    private String currentSelectTime;//正在选择的日期
    private HeaderViewBar headerViewBar;


    private String categoryTag;//类别
    /**
     * Each key is a date string taken from the half-year response, mapped to that day's bill
     * headers (outpatient or inpatient).
     */
    private Map<String, List<DailyListingSM>> yearMonthDataHead = new HashMap<>();//半年的数据头，key是日期
    /**
     * Kept in ascending string order, so the last element is treated as the latest date and picker
     * positions index into this list.
     */
    private List<String> dailyListingDateList = new ArrayList<>();//所有的日期列表
    /**
     * Filled asynchronously by the request callbacks; a header whose request returns an empty list
     * never gets an entry and so never becomes a group.
     */
    private Map<DailyListingSM, List<DailyListingBase>> listingHeadListMap = new HashMap<>();//对应日期的账单数据
    /**
     * Group order for the adapter, copied from the key set of listingHeadListMap in
     * createDataView.
     */
    private List<DailyListingSM> headList = new ArrayList<>();
    /**
     * True in summary mode; it changes the category sent with inpatient requests and which totals
     * a group header shows.
     */
    private boolean isHz=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already in place during the base
        // activity's creation steps.
        needShowCardStatusTip=true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Must be present in the intent: the equals call just below is made on this value.
        categoryTag = getIntent().getStringExtra("categoryTag");
        //顶部标题栏
        headerViewBar = new HeaderViewBar(context);
        headerViewBar.setTitleTxt(receiveTitle);
        headerViewBar.addLeftView(HeaderViewBar.ViewType.image, R.drawable.back, "", new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                onBackPressed();
            }
        });
        isHz=false;
        // Only the "hospital" category gets the summary toggle; other categories show daily data
        // only.
        if (categoryTag.equals("hospital")) {
            headerViewBar.addRightView(HeaderViewBar.ViewType.image, R.drawable.daily_hz, "", new CallBackInterface<View>() {
                @Override
                public void callBack(View obj) {
                    isHz=!isHz;
                    // Entering summary mode hides the calendar, balances and wave header and shows
                    // the stay range instead; leaving restores them and reloads the selected day.
                    if (isHz){
                        headerViewBar.setRightIcon(0,R.drawable.daily_list);
                        rili.setVisibility(View.GONE);
                        timeFrameTxt.setVisibility(View.VISIBLE);
                        // Blanked here so an old range never shows while loadDate fetches the new
                        // one.
                        timeFrameTxt.setText("");
                        ybLayout.setVisibility(View.GONE);
                        daylistHeader.setVisibility(View.GONE);
                        //医院清单
                        loadDate();
                    }else{
                        headerViewBar.setRightIcon(0,R.drawable.daily_hz);
                        daylistHeader.setVisibility(View.VISIBLE);
                        rili.setVisibility(View.VISIBLE);
                        timeFrameTxt.setVisibility(View.GONE);
                        ybLayout.setVisibility(View.VISIBLE);
                        // Reloads only when half-year dates exist and a day was already chosen;
                        // otherwise the list keeps the cleared state loadDate left.
                        if (dailyListingDateList.size()>0&&currentSelectTime!=null){
                            loadDateData(currentSelectTime);
                        }
                    }

                }
            });
        }

        addHeader(headerViewBar);
        View headView = LayoutInflater.from(this).inflate(R.layout.daily_listing_s_m_header, null);
        // The header is added before setAdapter, which older Android versions of ListView require.
        swipeTarget.addHeaderView(headView);
        // Returning true consumes group taps, so groups cannot be collapsed by the user; they are
        // expanded in code after each load.
        swipeTarget.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        swipeTarget.setAdapter(new InnerAdapter());
        // These views live in the list header layout, not the activity layout, so they are looked
        // up on headView.
        rili = headView.findViewById(R.id.rili);
        dateTxt = headView.findViewById(R.id.date_txt);
        timeFrameTxt = headView.findViewById(R.id.time_frame_txt);
        hospitalNameTxt = headView.findViewById(R.id.hospital_name_txt);
        userNameTxt = headView.findViewById(R.id.user_name_txt);
        headIcon = headView.findViewById(R.id.head_icon);
        cardNoTxt = headView.findViewById(R.id.card_no_txt);
        ybLayout = headView.findViewById(R.id.yb_layout);
        yiBaoMoneyTxt = headView.findViewById(R.id.yi_bao_money_txt);
        yuJiaoJinMoneyTxt = headView.findViewById(R.id.yu_jiao_jin_money_txt);

        daylistHeader = headView.findViewById(R.id.daylist_header);
        // Placeholders until the two balance callbacks in loadHalfYearRecord replace them.
        yiBaoMoneyTxt.setText("获取中..");
        yuJiaoJinMoneyTxt.setText("获取中..");
        Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
        if (hospital != null) {
            hospitalNameTxt.setText(hospital.getHospitalName());
        } else {
            hospitalNameTxt.setText("");
        }

        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        if (defaultCard != null) {
            cardNoTxt.setText(defaultCard.getCardNo());
            userNameTxt.setText(defaultCard.getName());
            // The sex is derived from the ID card number; any result other than female, including
            // an unreadable number, falls back to the male icon.
            if ("女".equals(IDentityUtil.getSexFromIDcard(defaultCard.getIdCard()))) {
                headIcon.setImageResource(R.drawable.women);
            } else {
                headIcon.setImageResource(R.drawable.man);
            }
        } else {
            cardNoTxt.setText("");
            userNameTxt.setText("");
        }

        listener();
        // When the tip view is missing or not GONE, an empty state is shown and no data is
        // requested at all.
        if (cardStatusTipView == null || cardStatusTipView.getVisibility() != View.GONE){
            showNOData(R.drawable.no_daily_listing,"");
        }else {
            //加载半年记录
            loadHalfYearRecord();
        }
    }

    private void listener() {
        rili.setOnTouchListener(new OnTouchListenerImp(rili, new CallBackInterface<View>() {
            @Override
            public void callBack(View rili2) {
                // Ignores rapid repeat taps; the calendar stays disabled until the popup's dismiss
                // callback re-enables it. mDatePop only exists after the half-year data arrived.
                if (!TouchFastUtil.isFastDoubleClick()){
                    rili.setEnabled(false);
                    mDatePop.showPop(getHeader());
                }
            }
        }));
    }

    private void loadHalfYearRecord() {

        // Balances are fetched only with a default card, but the half-year request below runs
        // either way.
        showLoadDialog();
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        if (defaultCard != null) {
            CardPageOperator.getCardBaseInfo(context, defaultCard.getCardNo(), defaultCard.getCardtype(), defaultCard.getName(), null, false, new CallBackInterface<PatientBaseInfo>() {
                @Override
                public void callBack(PatientBaseInfo patientBaseInfo) {
                    if (patientBaseInfo != null) {
                        // The prepay string is parsed as a float and shown with two decimals, e.g.
                        // "123.4" becomes ￥123.40.
                        yuJiaoJinMoneyTxt.setText(String.format("￥%.02f", Float.parseFloat(patientBaseInfo.getPrepay())));
                    } else {
                        yuJiaoJinMoneyTxt.setText("获取失败");
                    }
                }
            });

            //先判断默认卡的类型
            if (!defaultCard.getCardtype().equals("1")) {
                // Only card type "1" asks for the insurance personal account; every other type
                // shows a fixed zero.
                yiBaoMoneyTxt.setText("￥0.00");
            } else if (HospitalManager.getInstance().getCurrentHospital() == null) {
                yiBaoMoneyTxt.setText("获取失败");
            } else {
                Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
                // The query is scoped by the current hospital's area code, hence the null check
                // above.
                CardPageOperator.getSscardInSuredInfo(context, defaultCard.getCardNo(), hospital.getAreaCode(), defaultCard.getName(), false, new CallBackInterface<InSureInfo>() {
                    @Override
                    public void callBack(InSureInfo obj) {
                        if (obj != null) {
                            yiBaoMoneyTxt.setText(String.format("￥%.02f", Float.parseFloat(obj.getPersonAccount())));
                        } else {
                            yiBaoMoneyTxt.setText("获取失败");
                        }
                    }
                });
            }
        }

        // The result callback replaces the date map, then either shows the empty state or builds
        // the picker and loads the newest day.
        DailyListingPageOperator.getHalfYearRecordSM(context, categoryTag, new CallBackInterface<Map<String, List<DailyListingSM>>>() {
            @Override
            public void callBack(Map<String, List<DailyListingSM>> obj) {
                // The old content is dropped so a repeated call does not mix in dates from an
                // earlier response.
                yearMonthDataHead.clear();
                yearMonthDataHead.putAll(obj);
                if (yearMonthDataHead.isEmpty()) {
                    showNOData(R.drawable.no_daily_listing, "");
                    hideLoadDialog();
                } else {
                    showBodyView(BodyView.CONTENT_VIEW);
                    Set<String> keySet = yearMonthDataHead.keySet();
                    dailyListingDateList.addAll(keySet);
                    // Plain lexical order; it matches calendar order only while every key has the
                    // same fixed-width digit layout such as yyyyMMdd.
                    Collections.sort(dailyListingDateList, new Comparator<String>() {
                        public int compare(String s, String s2) {
                            return s.compareTo(s2);
                        }
                    });
                    LoggorUtil.v("daylistArray ", "日期" + dailyListingDateList.size());

                    // The picker shows the same sorted list, so its selected position is a valid
                    // index into dailyListingDateList; its callback re-enables the calendar
                    // button.
                    mDatePop = new DatePopupWindow(context, dailyListingDateList, new CallBackInterface<Boolean>() {
                        @Override
                        public void callBack(Boolean obj) {
                            rili.setEnabled(true);
                        }
                    }) {
                        // Every time the picker sets its title, the header date label follows with
                        // the Chinese weekday appended.
                        @Override
                        public void setTitleData(String titleData) {
                            super.setTitleData(titleData);
                            //重置选择的日期
                            dateTxt.setText(titleData + " " + DateUtil.getChinaDayOfWeek(titleData));
                        }
                    };

                    mDatePop.onSelectItem(new CallBackInterface<String>() {
                        @Override
                        public void callBack(String obj) {
                            // getSelectDay is an index into the sorted list, so picker and list
                            // must keep the same order.
                            loadDateData(dailyListingDateList.get(mDatePop.getSelectDay()));
                        }
                    });

                    //初次进来默认选择最后一个日期
                    if (dailyListingDateList.size() > 0) {
                        // After sorting, the last entry is the newest date.
                        loadDateData(dailyListingDateList.get(dailyListingDateList.size() - 1));
                    }
                }
            }
        });
    }

    /**
     * 加载最后一个日期的住院汇总数据
     */
    public void loadDate() {
        //先停掉所有请求
        cancleAllCancle();
        // Cleared and rebound before the request so the old day's groups disappear at once instead
        // of staying until results arrive.
        listingHeadListMap.clear();//清空之前留下的数据
        headList.clear();
        swipeTarget.setAdapter(new InnerAdapter());
        if (!dailyListingDateList.isEmpty()) {
            // Summary mode looks only at the newest date and, below, only at its first header.
            List<DailyListingSM> dailyListingSMList = yearMonthDataHead.get(dailyListingDateList.get(dailyListingDateList.size() - 1));
            if (!dailyListingSMList.isEmpty()) {
                try {
                    // rydate and cydate come from the header's raw JSON; optString yields an empty
                    // string when a key is absent, and a parse failure is only logged, leaving the
                    // range text blank.
                    JSONObject jsonObject = new JSONObject(dailyListingSMList.get(0).getOriginJson());
                    // Both dates are normalised with dateNoFormat and then rewritten from yyyyMMdd
                    // to yyyy.MM.dd, joined with a wave dash.
                    timeFrameTxt.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(jsonObject.optString("rydate")), "yyyyMMdd", "yyyy.MM.dd") + "～" + DateUtil.dateFormat2Format(DateUtil.dateNoFormat(jsonObject.optString("cydate")), "yyyyMMdd", "yyyy.MM.dd"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                DailyListingSM dailyListingSM = dailyListingSMList.get(0);
                // isHz is true at this point, so loadZhuYuan sends the category with the "hz"
                // suffix.
                loadZhuYuan(dailyListingSM);
                //发起队列中的请求
                dequeAllRequest(true);
            }else {
                // Both empty cases only toast; the list stays cleared.
                showToast("暂无数据");
            }
        }else {
            showToast("暂无数据");
        }

    }

    /**
     * 主页选择的日期
     *
     * @param time
     */
    public void loadDateData(String time) {
        // Remembered so the summary toggle can return to this day.
        currentSelectTime = time;
        listingHeadListMap.clear();//清空之前留下的数据
        headList.clear();
        // A new adapter is required because InnerAdapter builds its record-index map from
        // listingHeadListMap when constructed.
        swipeTarget.setAdapter(new InnerAdapter());
        //请求入队列
        clearQueue();
        // Queued and running requests from a previous selection are dropped before new ones are
        // added, so their callbacks cannot fill the freshly cleared map.
        cancleAllCancle();
        // time must be a key of yearMonthDataHead; the picker and the initial load only pass keys
        // taken from it.
        List<DailyListingSM> dailyListingSMList = yearMonthDataHead.get(time);
        // One request per header: type "outpatient" loads outpatient items, every other type loads
        // inpatient records.
        for (DailyListingSM d:dailyListingSMList){
            //判断该日期数据是否为门诊
            if (d.getType().equals("outpatient")) {
                //加载门诊
                loadMenZhen(d);
            } else {
                //加载住院
                loadZhuYuan(d);
            }
        }
        //发起队列中的请求
        dequeAllRequest(true);
    }

    /**
     * 加载门诊
     */
    public void loadMenZhen(final DailyListingSM dailyListingSM) {

        //门诊
        addRequest(DailyListingPageOperator.getMenZhenSMRecord(context, dailyListingSM, new CallBackInterface<List<DailyListingSMMenZhen>>() {
            @Override
            public void callBack(List<DailyListingSMMenZhen> obj) {
                // Copied into a list of the base type so outpatient and inpatient results share
                // one map; empty results are not stored, so that header yields no group.
                List<DailyListingBase> dailyListingBaseList = new ArrayList<>();
                dailyListingBaseList.addAll(obj);
                if (!dailyListingBaseList.isEmpty()) {
                    listingHeadListMap.put(dailyListingSM, dailyListingBaseList);
                }
            }
        }));
    }

    /**
     * 加载住院
     *
     * @param dailyListingSM
     */
    public void loadZhuYuan(final DailyListingSM dailyListingSM) {
        //得到对应的接口请求
        //住院
        addRequest(DailyListingPageOperator.getZhuYuanRecordSM(context, isHz?categoryTag+"hz":categoryTag, dailyListingSM, new CallBackInterface<List<DailyListingZhuYuan>>() {
            @Override
            public void callBack(List<DailyListingZhuYuan> obj) {
                // The request was built with categoryTag plus "hz" in summary mode, so the same
                // callback stores either daily or summary records.
                List<DailyListingBase> dailyListingBaseList = new ArrayList<>();
                dailyListingBaseList.addAll(obj);
                if (!dailyListingBaseList.isEmpty()) {
                    listingHeadListMap.put(dailyListingSM, dailyListingBaseList);
                }
            }
        }));
    }

    /**
     * Runs after the base class reports the request batch finished.
     */
    @Override
    public void requestFinishCallBack() {
        super.requestFinishCallBack();
        // The rebuild is posted 20 ms later on a Handler bound to the calling thread's looper
        // instead of running inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                createDataView();
            }
        },20);
    }

    /**
     * 添加数据到view
     */
    public void createDataView() {
        //头
        headList.clear();
        // Group order follows the HashMap's iteration order, not date or type order.
        headList.addAll(listingHeadListMap.keySet());
        // The new adapter resets the selected record of every inpatient header to index 0.
        swipeTarget.setAdapter(new InnerAdapter());
        // Every group is opened here; since group clicks are consumed, they stay open.
        for (int i = 0; i < listingHeadListMap.size(); i++) {
            swipeTarget.expandGroup(i);
        }
        // With no groups the body view is left as it was.
        if (!headList.isEmpty()) {
            showBodyView(BodyView.CONTENT_VIEW);
        }
    }


    /**
     * Groups are bill headers; an outpatient group's children are its items, an inpatient group's
     * children are the detail lines of its currently selected record.
     */
    class InnerAdapter extends BaseExpandableListAdapter {
        /**
         * For each inpatient header, the position of the record whose details are shown; starts at
         * 0 and is changed by taps in the group's record strip.
         */
        private HashMap<DailyListingSM, Integer> zhuYuanIndex = new HashMap<>();

        public InnerAdapter() {
            // Only headers present in the map at construction get an entry, which is why a new
            // adapter is set whenever the map is refilled.
            for (DailyListingSM dailyListingSM : listingHeadListMap.keySet()) {
                if (!"outpatient".equals(dailyListingSM.getType())) {
                    zhuYuanIndex.put(dailyListingSM, 0);
                }
            }
        }

        @Override
        public int getGroupCount() {
            return headList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            DailyListingSM dailyListingSM = getGroup(groupPosition);
            if ("outpatient".equals(dailyListingSM.getType())) {
                return listingHeadListMap.get(dailyListingSM).size();
            } else {
                // E.g. with three records and a selected index of 1, the children are the detail
                // lines of the second record.
                return ((DailyListingZhuYuan) listingHeadListMap.get(dailyListingSM).get(zhuYuanIndex.get(dailyListingSM))).getDetailList().size();
            }
        }

        @Override
        public DailyListingSM getGroup(int groupPosition) {
            return headList.get(groupPosition);
        }

        @Override
        public DailyListingBase getChild(int groupPosition, int childPosition) {
            DailyListingSM dailyListingSM = getGroup(groupPosition);
            if ("outpatient".equals(dailyListingSM.getType())) {
                return listingHeadListMap.get(dailyListingSM).get(childPosition);
            } else {
                // Uses the same selected index as getChildrenCount so counts and items stay
                // consistent.
                int selectIndex = zhuYuanIndex.get(dailyListingSM);
                return (DailyListingBase) ((DailyListingZhuYuan) listingHeadListMap.get(dailyListingSM).get(selectIndex)).getDetailList().get(childPosition);
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Constant ids, matched by hasStableIds returning false.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Inflated views are reused through the holder kept in the view tag.
            GroupHolder groupHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.daily_group_view, null);
                groupHolder = new GroupHolder(convertView);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            // Rebinding on every call is needed because a recycled holder may have shown another
            // header.
            groupHolder.setData(getGroup(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder childHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.daily_listing_inner_listview_item, null);
                childHolder = new ChildHolder(convertView);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            childHolder.setData(groupPosition, childPosition, getChild(groupPosition, childPosition));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows only display data and take no selection.
            return false;
        }

        class GroupHolder {
            @AFWInjectView(id = R.id.list_type_txt)
            private TextView lisTypeTxt;
            @AFWInjectView(id = R.id.office_txt)
            private TextView officeTxt;
            @AFWInjectView(id = R.id.doctor_name_txt)
            private TextView doctorNameTxt;
            @AFWInjectView(id = R.id.hj_sum_money)
            private TextView hjSumMoney;
            @AFWInjectView(id = R.id.recyclerview)
            private RecyclerView recyclerview;

            @AFWInjectView(id = R.id.sum_money_txt)
            private TextView sumMoneyTxt;

            @AFWInjectView(id = R.id.bar_chat_layout)
            private LinearLayout barChatLayout;
            @AFWInjectView(id = R.id.office_layout)
            private LinearLayout officeLayout;
            @AFWInjectView(id = R.id.doctor_layout)
            private LinearLayout doctorLayout;
            @AFWInjectView(id = R.id.sum_money_layout)
            private LinearLayout sumMoneyLayout;
            @AFWInjectView(id = R.id.hj_layout)
            private LinearLayout hjLayout;
            @AFWInjectView(id = R.id.percent_layout)
            private RelativeLayout percentLayout;

            /**
             * Shows the inpatient records of this group in a horizontal strip; a tap reports the
             * record's position.
             */
            private DailyTypeAdapter mAdapter;
            /**
             * The list handed to mAdapter, refilled in place by setData so the adapter sees new
             * records after notifyDataSetChanged.
             */
            private List<DailyListingBase> mData = new ArrayList<>();
            private BarChat chat;
            /**
             * The header currently bound to this recycled holder; the strip's tap callback uses it
             * to know which group to update.
             */
            private DailyListingSM dailyListingSM;

            public GroupHolder(View convertView) {
                AFWInjector.getInstance().injectView(this, convertView);
                // Starts with two zero values in the order insurance, then self-paid; setData
                // later replaces them in that same order.
                chat = new BarChat(context, new double[]{0.00, 0.00}, new String[]{"医保", "自费"});
                chat.setPadding(0, 0, DensityUtil.dip2px(context, 30), 0);
                // Inserted at position 0 so the chart comes before the layout's existing children.
                barChatLayout.addView(chat, 0);
                //默认隐藏科室和医生
                officeLayout.setVisibility(View.GONE);
                doctorLayout.setVisibility(View.GONE);
                // The tapped position becomes the group's selected record and the strip's
                // highlight.
                mAdapter = new DailyTypeAdapter(context, mData, 0.00, new CallBackInterface<Integer>() {
                    @Override
                    public void callBack(Integer obj) {
                        //点击序号重新设置账单数据
                        zhuYuanIndex.put(dailyListingSM, obj);
                        mAdapter.setSelectIndex(obj);
                        // Collapsing and re-expanding the group forces its children to be rebuilt
                        // from the newly selected record's detail list.
                        swipeTarget.collapseGroup(headList.indexOf(dailyListingSM));
                        swipeTarget.expandGroup(headList.indexOf(dailyListingSM));
                    }
                });

                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerview.setLayoutManager(layoutManager);
                recyclerview.setAdapter(mAdapter);
            }

            public void setData(DailyListingSM dailyListingSM) {
                this.dailyListingSM = dailyListingSM;
                if ("outpatient".equals(this.dailyListingSM.getType())) {
                    // Outpatient total is self-paid plus insurance, e.g. "12.5" and "7.5" give
                    // ￥20.00; the chart receives insurance first.
                    double sumByMoney = Double.parseDouble(this.dailyListingSM.getSelfTotal());
                    double sumBxMoney = Double.parseDouble(this.dailyListingSM.getYbTotal());
                    sumMoneyTxt.setText("￥" + String.format("%.02f", sumByMoney + sumBxMoney));
                    chat.set(new double[]{sumBxMoney, sumByMoney});
                    lisTypeTxt.setText("门诊");
                    //门诊隐藏占比
                    percentLayout.setVisibility(View.GONE);
                } else {
                    percentLayout.setVisibility(View.VISIBLE);
                    // The config value is concatenated with "" so a missing entry becomes the
                    // string "null", which is not NO and so still allows the split totals.
                    if (isHz && !YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_DAYLIST_YBZF_TOTAL) + "")) {
                        double sumByMoney = Double.parseDouble(this.dailyListingSM.getTotalSelfMoney());
                        double sumBxMoney = Double.parseDouble(this.dailyListingSM.getTotalMedMoney());
                        sumMoneyTxt.setText("￥" + String.format("%.02f", sumByMoney + sumBxMoney));
                        chat.set(new double[]{sumBxMoney, sumByMoney});

                        hjLayout.setVisibility(View.GONE);
                        barChatLayout.setVisibility(View.VISIBLE);
                        //医院清单，显示科室和医生
                        officeTxt.setText(CharacterUtil.isNullOrEmpty(this.dailyListingSM.getOfficeName())? "暂无科室" : this.dailyListingSM.getOfficeName());
                        officeLayout.setVisibility(View.VISIBLE);
                        doctorLayout.setVisibility(View.VISIBLE);
                        doctorNameTxt.setText(CharacterUtil.isNullOrEmpty(this.dailyListingSM.getDoctorName())?"值班医生":this.dailyListingSM.getDoctorName());
                    } else {
                        // Without the split totals, the chart is hidden and the combined total is
                        // shown.
                        barChatLayout.setVisibility(View.GONE);
                        hjLayout.setVisibility(View.VISIBLE);
                    }
                    //住院显示
                    lisTypeTxt.setText("住院");
                    // Every entry in this list is cast to DailyListingZhuYuan, as stored by
                    // loadZhuYuan.
                    List<DailyListingBase> dailyListingZhuYuansList = listingHeadListMap.get(dailyListingSM);
                    double sumHjMoney = 0;
                    // Totals of all records are summed, e.g. "100.5" and "50.25" give ￥150.75;
                    // each is parsed as a float and added to a double.
                    for (int i = 0; i < dailyListingZhuYuansList.size(); i++) {
                        DailyListingZhuYuan dailyListingZhuYuan = (DailyListingZhuYuan) dailyListingZhuYuansList.get(i);
                        sumHjMoney+=Float.parseFloat(dailyListingZhuYuan.getTotal());
                    }
                    hjSumMoney.setText("￥"+String.format("%.02f", sumHjMoney));
                    mData.clear();
                    mData.addAll(dailyListingZhuYuansList);
                    // The adapter receives the same sum along with the refreshed records.
                    mAdapter.setmMumMoney(sumHjMoney);
                    mAdapter.notifyDataSetChanged();
                    // Keeps the selected record visible after the holder is rebound.
                    recyclerview.scrollToPosition(zhuYuanIndex.get(dailyListingSM));
                }
            }
        }

        class ChildHolder {
            @AFWInjectView(id = R.id.item_name_txt)
            TextView itemNameTxt;
            @AFWInjectView(id = R.id.item_desc_txt)
            TextView itemDescTxt;
            @AFWInjectView(id = R.id.item_money_txt)
            TextView itemMoneyTxt;
            @AFWInjectView(id = R.id.top_view)
            View topView;
            @AFWInjectView(id = R.id.bottom_view)
            View bottomView;

            public ChildHolder(View convertView) {
                AFWInjector.getInstance().injectView(this, convertView);
            }

            public void setData(int groupPosition, int childPosition, DailyListingBase dailyListingBase) {

                // The top connector is hidden on the first row and the bottom one shown only on
                // the last; a single-row group hides the top and shows the bottom.
                if (childPosition == 0) {
                    topView.setVisibility(View.GONE);
                } else {
                    topView.setVisibility(View.VISIBLE);
                }
                if (childPosition == getChildrenCount(groupPosition) - 1) {
                    bottomView.setVisibility(View.VISIBLE);
                } else {
                    bottomView.setVisibility(View.GONE);
                }
                // Only these two item types are rendered; any other type leaves the recycled row's
                // old text.
                if (dailyListingBase instanceof DailyListingSMMenZhen) {
                    DailyListingSMMenZhen dailyListingSMMenZhen = (DailyListingSMMenZhen) dailyListingBase;
                    StringBuffer stringBuffer = new StringBuffer();
                    if (!CharacterUtil.isNullOrEmpty(dailyListingSMMenZhen.getItemUnit())) {
                        stringBuffer.append("规格: ");
                        stringBuffer.append(dailyListingSMMenZhen.getItemUnit() + "");
                        stringBuffer.append("\n");
                    }
                    // Outpatient rows always show the code line, even when empty.
                    stringBuffer.append("编码: ").append("" + dailyListingSMMenZhen.getYpdm());
                    stringBuffer.append("\n");
                    stringBuffer.append("数量/单位: ").append(dailyListingSMMenZhen.getItemAmount()).append(CharacterUtil.isNullOrEmpty(dailyListingSMMenZhen.getMxdw()) ? "" : "/" + dailyListingSMMenZhen.getMxdw());
                    stringBuffer.append("\n");
                    // The unit price is shown as an absolute value with four decimals, e.g. "-3.5"
                    // becomes ￥3.5000.
                    stringBuffer.append("单价: ").append(String.format("￥%.04f", Math.abs(Float.parseFloat("" + dailyListingSMMenZhen.getItemUnitPrice()))));
                    itemNameTxt.setText(dailyListingSMMenZhen.getItemName() + "");
                    itemDescTxt.setText(stringBuffer.toString());
                    // The total keeps its sign and uses two decimals.
                    itemMoneyTxt.setText(String.format("￥%.02f", Float.parseFloat("" + dailyListingSMMenZhen.getTotalCharge())));
                } else if (dailyListingBase instanceof DailyListingZhuYuan.ZhuYuanDetail) {
                    DailyListingZhuYuan.ZhuYuanDetail dailyListingSMZhuYuan = (DailyListingZhuYuan.ZhuYuanDetail) dailyListingBase;
                    StringBuffer stringBuffer = new StringBuffer();
                    if (!CharacterUtil.isNullOrEmpty(dailyListingSMZhuYuan.getItemUnit())) {
                        stringBuffer.append("规格: ");
                        stringBuffer.append(dailyListingSMZhuYuan.getItemUnit() + "");
                        stringBuffer.append("\n");
                    }
                    // Inpatient rows show the code line only when a code is present.
                    if (!CharacterUtil.isNullOrEmpty(dailyListingSMZhuYuan.getYpdm())) {
                        stringBuffer.append("编码: ").append("" + dailyListingSMZhuYuan.getYpdm());
                        stringBuffer.append("\n");
                    }
                    stringBuffer.append("数量/单位: ").append(dailyListingSMZhuYuan.getAmount()).append(CharacterUtil.isNullOrEmpty(dailyListingSMZhuYuan.getMxdw()) ? "" : "/" + dailyListingSMZhuYuan.getMxdw());
                    stringBuffer.append("\n");
                    stringBuffer.append("单价: ").append(String.format("￥%.04f", Math.abs(Float.parseFloat("" + dailyListingSMZhuYuan.getUnitPrice()))));
                    itemNameTxt.setText(dailyListingSMZhuYuan.getItemName() + "");
                    itemDescTxt.setText(stringBuffer.toString());
                    // Same two-decimal total as outpatient rows, taken from the detail's summed
                    // money.
                    itemMoneyTxt.setText(String.format("￥%.02f", Float.parseFloat("" + dailyListingSMZhuYuan.getSumMoney())));
                }
            }
        }
    }


}
