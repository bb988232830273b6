/*
 * Shows a patient's itemised daily charges for the current hospital as an expandable list, with
 * one group per outpatient visit or inpatient record for a chosen date. initView fills the card
 * and hospital header and, when the card status tip is hidden, calls loadHalfYearRecord. That call
 * fetches balance figures and a map from date to DailyListing. onLoadHalfYearRecordBack sorts the
 * dates into a DatePopupWindow and loads the newest one. loadDateData queues one request per
 * listing head, and each callback stores non-empty results in listingHeadListMap. After the
 * requests finish, createDataView copies those keys into headList and rebinds a fresh
 * InnerAdapter, which reads both collections to draw groups and charge rows.
 */
package com.fenbetor.palmhospital.view.activies.page.listing;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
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
import com.fenbetor.palmhospital.bean.DailyListing;
import com.fenbetor.palmhospital.bean.DailyListingBase;
import com.fenbetor.palmhospital.bean.DailyListingMenZhen;
import com.fenbetor.palmhospital.bean.DailyListingZhuYuan;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.InSureInfo;
import com.fenbetor.palmhospital.bean.PatientBaseInfo;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.HospitalConfig;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.interfaces.RequestFactory;
import com.fenbetor.palmhospital.prescent.adapter.DailyTypeAdapter;
import com.fenbetor.palmhospital.prescent.custom.DatePopupWindow;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Also acts as the pull-to-refresh listener, but the refresh gesture only clears its own
 * indicator.
 */
public class DailyListingActivity extends BaseActivity implements OnRefreshListener {

    @AFWInjectView(id = R.id.swipeToLoadLayout)
    private SwipeToLoadLayout swipeToLoadLayout;
    @AFWInjectView(id = R.id.swipe_target)
    private ExpandableListView swipeTarget;

    @AFWInjectView(id = R.id.head_icon)
    private ImageView headIcon;
    @AFWInjectView(id = R.id.hospital_name_txt)
    private TextView hospitalNameTxt;
    @AFWInjectView(id = R.id.card_no_txt)
    private TextView cardNoTxt;
    @AFWInjectView(id = R.id.user_name_txt)
    private TextView userNameTxt;
    @AFWInjectView(id = R.id.yi_bao_money_txt)
    private TextView yiBaoMoneyTxt;
    @AFWInjectView(id = R.id.yu_jiao_jin_money_txt)
    private TextView yuJiaoJinMoneyTxt;

    /**
     * Only assigned in inpatient mode, so it stays null otherwise and the count callback checks
     * for that before showing the count.
     */
    private RelativeLayout countView;
    private View riliHead;
    private View rili;
    private TextView dateTxt;
    /**
     * Stays null until the half-year data arrives with at least one date, so tapping the calendar
     * before then does nothing.
     */
    private DatePopupWindow mDatePop;
    /**
     * 日期 -> 当日清单
     */
    private Map<String, DailyListing> yearMonthDataHead = new HashMap<>();


    /**
     * 选择日期的数据
     */
    private List<String> dailyListingDateList = new ArrayList<>();

    /**
     * 每日清单条目信息
     */
    private Map<DailyListing.DailyListingHead, List<DailyListingBase>> listingHeadListMap = new HashMap<>();
    /**
     * Group order of the adapter, copied from a HashMap key set in createDataView, so groups
     * follow hash iteration order rather than time or request order.
     */
    private List<DailyListing.DailyListingHead> headList = new ArrayList<>();

    @Override
    public void onRefresh() {
        // No data is reloaded here; the spinner is stopped at once.
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag already holds its value during the base
        // class's creation work.
        needShowCardStatusTip = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Pushes the empty-state view below the calendar header so the date picker stays reachable
     * when a date has no data, or resets the margin to zero.
     */
    private void setEmptyBelowRili(boolean isNeedSet) {
        if (isNeedSet) {
            RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) emptyLayout.getLayoutParams());
            // measure(0, 0) passes an UNSPECIFIED spec, giving the header's natural height even if
            // it has not been laid out yet; 20 pixels are added as a gap.
            riliHead.measure(0, 0);
            lp.setMargins(0, riliHead.getMeasuredHeight() + 20, 0, 0);
        } else {
            ((RelativeLayout.LayoutParams) emptyLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
        }

    }

    @Override
    protected void initView() {
        HeaderViewBar headerViewBar = new HeaderViewBar(context, receiveTitle, R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View v) {
                onBackPressed();
            }
        }, null);
        addHeader(headerViewBar);

        riliHead = LayoutInflater.from(this).inflate(R.layout.daily_listing_extend, null);
        // Views added as list headers need AbsListView.LayoutParams, since ExpandableListView is a
        // ListView.
        riliHead.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inpatient mode: the hospital supports inpatient functions and the global selection is 1;
        // the same test picks the card and the request variant below.
        if (HospitalConfig.isContantInPationFunction() && GloableConfig.SELECTED_ID_IN_OR_UOT == 1) {
            //有住院业务
            countView = (RelativeLayout) riliHead.findViewById(R.id.daily_listing_extend_count_view);
        }
        swipeTarget.addHeaderView(riliHead);
        // Returning true consumes every group tap, so groups cannot be collapsed by the user and
        // stay expanded as createDataView left them.
        swipeTarget.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });


        rili = riliHead.findViewById(R.id.rili);
        dateTxt = (TextView) rili.findViewById(R.id.date_txt);

        //特定医院显示选择日期的提示
        Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
        // The date hint is shown only for this hospital id, which also gets the current-month rule
        // in onLoadHalfYearRecordBack.
        if (currentHospital != null && "350801".equals(currentHospital.getHospitalId())) {
            TextView markTxt = (TextView) rili.findViewById(R.id.mark_txt);
            markTxt.setVisibility(View.VISIBLE);
            markTxt.setText("查询其他的数据请点击这里选择日期");
        }


        // Placeholder caption of the current year and month; setTitleData replaces it with the
        // chosen day and weekday.
        dateTxt.setText(DateUtil.getDateByFormat(new Date(), "yyyy年MM月"));

        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setOnRefreshListener(this);
        // An adapter built now sees empty collections, so the list starts with no groups.
        swipeTarget.setAdapter(new InnerAdapter());


        yiBaoMoneyTxt.setText("获取中..");
        yuJiaoJinMoneyTxt.setText("获取中..");
        Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
        if (hospital != null) {
            hospitalNameTxt.setText(hospital.getHospitalName());
        } else {
            hospitalNameTxt.setText("");
        }
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        // In inpatient mode the inpatient card replaces the default card for the header, the same
        // swap loadHalfYearRecord makes.
        if (HospitalConfig.isContantInPationFunction() && GloableConfig.SELECTED_ID_IN_OR_UOT == 1) {
            defaultCard = CardManager.getInstance().getDefaultIPCard();
        }
        if (defaultCard != null) {
            cardNoTxt.setText(defaultCard.getCardNo());
            userNameTxt.setText(defaultCard.getName());
            String sex = IDentityUtil.getSexFromIDcard(defaultCard.getIdCard());
            // Any result other than the female marker, including null, shows the male icon.
            if ("女".equals(sex)) {
                headIcon.setImageResource(R.drawable.women);
            } else {
                headIcon.setImageResource(R.drawable.man);
            }
        } else {
            cardNoTxt.setText("");
            userNameTxt.setText("");
        }


        listener();

        // Data loads only when the status tip view exists and is hidden; if it is null or visible,
        // the empty state is shown instead.
        if (cardStatusTipView != null && cardStatusTipView.getVisibility() == View.GONE) {
            //进入就加载半年数据
            loadHalfYearRecord();
        } else {
            showNOData(R.drawable.no_daily_listing, "");
        }
    }

    private void listener() {

        // A tap opens the popup under the header and disables the calendar until the popup
        // callback re-enables it; rapid double taps are dropped by TouchFastUtil.
        rili.setOnTouchListener(new OnTouchListenerImp(rili, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                if (!TouchFastUtil.isFastDoubleClick()) {
                    if (mDatePop != null) {
                        mDatePop.showPop(getHeader());
                        rili.setEnabled(false);
                    }
                }
            }
        }));
    }


    /**
     * 加载半年数据
     */
    private void loadHalfYearRecord() {
        //获取预缴金医保钱的
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        if (HospitalConfig.isContantInPationFunction() && GloableConfig.SELECTED_ID_IN_OR_UOT == 1) {
            defaultCard = CardManager.getInstance().getDefaultIPCard();
        }
        if (defaultCard != null) {
            // The config value is concatenated with "" so a missing entry becomes "null", does not
            // equal NO, and the prepay request still goes out.
            if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_PREPAY) + "")) {
                yuJiaoJinMoneyTxt.setText("暂无数据");
            } else {
                CardPageOperator.getCardBaseInfo(context, defaultCard.getCardNo(), defaultCard.getCardtype(), defaultCard.getName(), categoryTag, false, new CallBackInterface<PatientBaseInfo>() {
                    @Override
                    public void callBack(PatientBaseInfo patientBaseInfo) {
                        if (patientBaseInfo != null) {
                            // The prepay string is parsed as a float and shown with two decimals;
                            // for example "123.456" becomes "￥123.46".
                            yuJiaoJinMoneyTxt.setText(String.format("￥%.02f", Float.parseFloat(patientBaseInfo.getPrepay())));
                        } else {
                            yuJiaoJinMoneyTxt.setText("获取失败");
                        }
                    }
                });
            }

            //判断默认就诊卡是否属于医保类型的
            if (!defaultCard.getCardtype().equals("1")) {
                // Any card type other than "1" skips the insurance account request.
                yiBaoMoneyTxt.setText("暂无数据");
            } else {
                Hospital h = HospitalManager.getInstance().getCurrentHospital();
                // Relies on a current hospital being set, since its area code is read without a
                // null check.
                CardPageOperator.getSscardInSuredInfo(context, defaultCard.getCardNo(), h.getAreaCode(), defaultCard.getName(), false, new CallBackInterface<InSureInfo>() {
                    @Override
                    public void callBack(InSureInfo inSureInfo) {
                        if (inSureInfo != null) {
                            yiBaoMoneyTxt.setText(String.format("￥%.02f", Float.parseFloat(inSureInfo.getPersonAccount())));
                        } else {
                            yiBaoMoneyTxt.setText("获取失败");
                        }
                    }
                });
            }
        }


        // The dialog is hidden here only on the empty paths of onLoadHalfYearRecordBack; otherwise
        // loadDateData shows it again for the per-day requests.
        showLoadDialog();
        // Resets the empty view margin while loading; it is moved below the calendar only once
        // data is known to exist.
        setEmptyBelowRili(false);
        if (HospitalConfig.isContantInPationFunction() && GloableConfig.SELECTED_ID_IN_OR_UOT == 1) {
            // The inpatient variant takes a second callback whose string is shown in the count
            // view when it is non-empty.
            DailyListingPageOperator.getHalfYearRecord(context, categoryTag, new CallBackInterface<Map<String, DailyListing>>() {
                @Override
                public void callBack(Map<String, DailyListing> dataHead) {
                    onLoadHalfYearRecordBack(dataHead);
                }
            }, new CallBackInterface<String>() {
                @Override
                public void callBack(String count) {
                    //住院
                    if (count != null && !count.isEmpty() && countView != null) {
                        countView.setVisibility(View.VISIBLE);
                        TextView tv = (TextView) countView.findViewById(R.id.daily_listing_extend_count_text);
                        tv.setText(count);
                    }
                }
            });
        } else {
            DailyListingPageOperator.getHalfYearRecord(context, categoryTag, new CallBackInterface<Map<String, DailyListing>>() {
                @Override
                public void callBack(Map<String, DailyListing> dataHead) {
                    onLoadHalfYearRecordBack(dataHead);
                }
            });
        }


    }

    /**
     * Replaces the cached date map, sets up the popup and loads the newest date; an empty map ends
     * in the no-data state.
     */
    private void onLoadHalfYearRecordBack(Map<String, DailyListing> dataHead) {

        yearMonthDataHead.clear();
        yearMonthDataHead.putAll(dataHead);
        if (yearMonthDataHead.isEmpty()) {
            showNOData(R.drawable.no_daily_listing, "");
            hideLoadDialog();
            return;
        } else {
            //设定日历的位置到有数据的下面
            setEmptyBelowRili(true);
            showBodyView(BodyView.CONTENT_VIEW);
        }


        Set<String> set = yearMonthDataHead.keySet();
        // Keys are appended to the existing list rather than replacing it.
        dailyListingDateList.addAll(set);
        // Plain string order; when every key has the same fixed-width, year-first form this is
        // chronological, so the last element is the newest date.
        Collections.sort(dailyListingDateList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        // The Boolean passed to the callback is ignored; any callback re-enables the calendar that
        // the tap handler disabled.
        mDatePop = new DatePopupWindow(context, dailyListingDateList, new CallBackInterface<Boolean>() {
            @Override
            public void callBack(Boolean isShow) {
                rili.setEnabled(true);
            }
        }) {
            @Override
            public void setTitleData(String date) {
                super.setTitleData(date);
                if (!CharacterUtil.isNullOrEmpty(date)) {
                    // An empty date leaves the previous caption in place.
                    dateTxt.setText(date + " " + DateUtil.getChinaDayOfWeek(date));
                }
            }
        };


        mDatePop.onSelectItem(new CallBackInterface<String>() {
            @Override
            public void callBack(String selectDay) {
                // The selected string is ignored and the popup's index is mapped back through
                // dailyListingDateList, so both must stay in the same order.
                loadDateData(dailyListingDateList.get(mDatePop.getSelectDay()));
            }
        });

        //默认加载最新一份数据
        if (dailyListingDateList.size() > 0) {
            //特定医院只在最新数据属于当月时才自动加载
            if ("350801".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                // For this hospital the newest key is loaded only if its first six digits after
                // dateNoFormat equal the system yyyyMM; a newest key from an earlier month shows
                // the month caption and the empty state instead.
                String value = dailyListingDateList.get(dailyListingDateList.size() - 1);
                String sysmouth = DateUtil.getDateByFormat(new Date(), "yyyyMM");
                String datemouth = DateUtil.dateNoFormat(value).substring(0, 6);
                if (sysmouth.equals(datemouth)) {
                    loadDateData(dailyListingDateList.get(dailyListingDateList.size() - 1));
                } else {
                    dateTxt.setText(DateUtil.getDateByFormat(new Date(), "yyyy年MM月"));
                    showNOData(R.drawable.no_daily_listing, "");
                    hideLoadDialog();
                }
            } else {
                loadDateData(dailyListingDateList.get(dailyListingDateList.size() - 1));
            }

        }
    }

    /**
     * 加载某一日期的所有数据
     */
    public void loadDateData(String date) {
        // The map, the group order and the adapter are all reset first, so the list never draws
        // groups from the previous date while new requests are in flight.
        listingHeadListMap.clear();
        headList.clear();
        swipeTarget.setAdapter(new InnerAdapter());
        // Base-class queue helpers run before the new requests are added with addRequest and sent
        // together by dequeAllRequest.
        clearQueue();
        cancleAllCancle();
        showLoadDialog();
        // Precondition: date must be a key of yearMonthDataHead.
        List<DailyListing.DailyListingHead> maps = yearMonthDataHead.get(date).getDaylist();
        for (DailyListing.DailyListingHead head : maps) {
            // Any head type other than "outpatient" is loaded as inpatient.
            if ("outpatient".equals(head.getType())) {
                //加载门诊节点
                loadMenZhenData(head);
            } else {
                //加载住院节点
                loadZhuYuan(head);
            }
        }
        dequeAllRequest(true);
    }


    /**
     * 加载门诊信息
     */
    public void loadMenZhenData(final DailyListing.DailyListingHead head) {
        // The callback wraps the outpatient items as DailyListingBase and stores them under the
        // captured head; an empty result is discarded.
        RequestFactory url = DailyListingPageOperator.getMenZhenRecord(context, head, new CallBackInterface<List<DailyListingMenZhen>>() {
            @Override
            public void callBack(List<DailyListingMenZhen> mzs) {

                List<DailyListingBase> list = new ArrayList<>();
                list.addAll(mzs);
                if (!list.isEmpty()) {
                    listingHeadListMap.put(head, list);
                }
            }
        });

        addRequest(url);
    }


    /**
     * 加载住院信息
     */
    public void loadZhuYuan(final DailyListing.DailyListingHead head) {
        // The inpatient records are stored the same way; each record carries its own detail list,
        // which the adapter shows one record at a time.
        RequestFactory url = DailyListingPageOperator.getZhuYuanRecord(context, head, new CallBackInterface<List<DailyListingZhuYuan>>() {
            @Override
            public void callBack(List<DailyListingZhuYuan> zhuYuans) {
                List<DailyListingBase> list = new ArrayList<>();
                list.addAll(zhuYuans);
                if (!list.isEmpty()) {
                    listingHeadListMap.put(head, list);
                }
            }
        });
        addRequest(url);
    }

    @Override
    public void requestFinishCallBack() {
        super.requestFinishCallBack();
        // The rebuild is deferred by 20 ms through a Handler bound to the calling thread's looper,
        // after the base hook has run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                createDataView();
            }
        }, 20);
    }

    public void createDataView() {
        // headList is rebuilt from the map's keys, then a new adapter is bound, so every inpatient
        // selection index restarts at 0.
        headList.clear();
        Set<DailyListing.DailyListingHead> set = listingHeadListMap.keySet();
        headList.addAll(set);
        swipeTarget.setAdapter(new InnerAdapter());
        // listingHeadListMap.size() equals headList.size() here, so every group is expanded.
        for (int i = 0; i < listingHeadListMap.size(); i++) {
            swipeTarget.expandGroup(i);
        }
        //显示数据区域
        if (!headList.isEmpty()) {
            showBodyView(BodyView.CONTENT_VIEW);
        }

    }

    /**
     * Reads the activity's headList and listingHeadListMap directly and keeps, per inpatient head,
     * the index of the record whose details are shown as children.
     */
    class InnerAdapter extends BaseExpandableListAdapter {


        private HashMap<DailyListing.DailyListingHead, Integer> zhuYuanIndex = new HashMap<>();


        /**
         * Every non-outpatient head starts at record 0, so the first record's details are shown
         * after each rebind.
         */
        public InnerAdapter() {
            Set<DailyListing.DailyListingHead> set = listingHeadListMap.keySet();
            for (DailyListing.DailyListingHead head : set) {
                if (!"outpatient".equals(head.getType())) {
                    zhuYuanIndex.put(head, 0);
                }
            }

        }

        @Override
        public int getGroupCount() {
            return headList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Outpatient groups have one child per item; inpatient groups have one child per
            // detail of the selected record, so three records with the selected one holding five
            // details give five children.
            DailyListing.DailyListingHead head = getGroup(groupPosition);
            if ("outpatient".equals(head.getType())) {
                return listingHeadListMap.get(head).size();
            } else {
                int selectIndex = zhuYuanIndex.get(head);
                DailyListingZhuYuan dailyListingZhuYuan = (DailyListingZhuYuan) listingHeadListMap.get(head).get(selectIndex);
                int detailsize = dailyListingZhuYuan.getDetailList().size();
                return detailsize;
            }

        }

        @Override
        public DailyListing.DailyListingHead getGroup(int groupPosition) {
            return headList.get(groupPosition);
        }

        @Override
        public DailyListingBase getChild(int groupPosition, int childPosition) {
            DailyListing.DailyListingHead head = getGroup(groupPosition);
            if ("outpatient".equals(head.getType())) {
                //加载门诊节点
                return listingHeadListMap.get(head).get(childPosition);
            } else {
                //加载住院节点
                int selectIndex = zhuYuanIndex.get(head);
                DailyListingZhuYuan dailyListingZhuYuan = ((DailyListingZhuYuan) listingHeadListMap.get(head).get(selectIndex));
                return dailyListingZhuYuan.getDetailList().get(childPosition);
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            // All ids are 0 and hasStableIds returns false, so the list cannot use ids to track
            // rows.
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
            GroupHolder holder = null;
            // Recycled rows reuse the holder in the tag; setData rewrites every field, so no state
            // from the old group remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.daily_group_view, null);
                holder = new GroupHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            holder.setData(getGroup(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.daily_listing_inner_listview_item, null);
                holder = new ChildHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            holder.setData(groupPosition, childPosition, getChild(groupPosition, childPosition));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        class ChildHolder {
            @AFWInjectView(id = R.id.item_name_txt)
            TextView itemNameTxt;//项目名称
            @AFWInjectView(id = R.id.item_desc_txt)
            TextView itemDescTxt;//项目说明，有多行
            @AFWInjectView(id = R.id.item_money_txt)
            TextView itemMoneyTxt;//项目收费金额
            @AFWInjectView(id = R.id.top_view)//上面
            View topView;
            @AFWInjectView(id = R.id.bottom_view)//下面
            View bottomView;

            public ChildHolder(View convertView) {
                AFWInjector.getInstance().injectView(this, convertView);
            }

            public void setData(int groupposition, int position, DailyListingBase groups) {

                // The top connector is hidden on the first child and the bottom one shown only on
                // the last; with three children, position 0 hides the top and position 2 shows the
                // bottom.
                if (position == 0) {
                    topView.setVisibility(View.GONE);
                } else {
                    topView.setVisibility(View.VISIBLE);
                }
                // getChildrenCount is the enclosing adapter's, so for inpatient groups "last"
                // means last detail of the selected record.
                int min = getChildrenCount(groupposition) - 1;
                if (position == min) {
                    bottomView.setVisibility(View.VISIBLE);
                } else {
                    bottomView.setVisibility(View.GONE);
                }

                if (groups instanceof DailyListingMenZhen) {
                    final DailyListingMenZhen menzhen = (DailyListingMenZhen) groups;

                    StringBuffer str = new StringBuffer();

                    str.append("数量/单位: ");
                    str.append(menzhen.getItemAmount() + "/" + menzhen.getItemUnit());
                    str.append("\n");
                    str.append("单价: ");
                    try {
                        // Unit price is shown as an absolute value with four decimals, so "-1.5"
                        // becomes "￥1.5000"; if parsing fails, the raw text is shown.
                        str.append(String.format("￥%.04f", Math.abs(Float.parseFloat(menzhen.getItemUnitPrice() + ""))));
                    } catch (Exception e) {
                        str.append(menzhen.getItemUnitPrice() + "");
                    }

                    itemNameTxt.setText(menzhen.getItemName() + "");
                    itemDescTxt.setText(str.toString());
                    // Unlike the unit price, the total has no fallback and keeps its sign, shown
                    // with two decimals.
                    itemMoneyTxt.setText(String.format("￥%.02f", Float.parseFloat(menzhen.getTotalCharge() + "")));

                } else if (groups instanceof DailyListingZhuYuan.ZhuYuanDetail) {
                    DailyListingZhuYuan.ZhuYuanDetail detail = (DailyListingZhuYuan.ZhuYuanDetail) groups;

                    StringBuffer str = new StringBuffer();
                    // The spec and code lines are added only when present, so the description can
                    // be two to four lines.
                    if (!CharacterUtil.isNullOrEmpty(detail.getItemUnit())) {
                        str.append("规格: ");
                        str.append(detail.getItemUnit() + "");
                        str.append("\n");
                    }
                    if (!CharacterUtil.isNullOrEmpty(detail.getYpdm())) {
                        str.append("编码: ");
                        str.append(detail.getYpdm() + "");
                        str.append("\n");
                    }


                    // The unit suffix is added only when present, so amount 2 with unit "片" reads
                    // "2/片", and with no unit just "2".
                    str.append("数量/单位: ").append(detail.getAmount()).append(CharacterUtil.isNullOrEmpty(detail.getMxdw()) ? "" : "/" + detail.getMxdw()).append("\n");
                    // Inpatient unit prices get the same absolute four-decimal form but without
                    // the parse fallback.
                    str.append("单价: ").append(String.format("￥%.04f", Math.abs(Float.parseFloat(detail.getUnitPrice() + ""))));

                    itemNameTxt.setText(detail.getItemName() + "");
                    itemDescTxt.setText(str.toString());
                    itemMoneyTxt.setText(String.format("￥%.02f", Float.parseFloat(detail.getSumMoney() + "")));
                }
            }
        }

        class GroupHolder {
            @AFWInjectView(id = R.id.list_type_txt)
            private TextView lisTypeTxt;
            @AFWInjectView(id = R.id.office_layout)
            private LinearLayout officeLayout;
            @AFWInjectView(id = R.id.office_label)
            private TextView officeLabel;
            @AFWInjectView(id = R.id.office_txt)
            private TextView officeTxt;
            @AFWInjectView(id = R.id.create_date)
            private TextView createDate;
            @AFWInjectView(id = R.id.doctor_name_txt)
            private TextView doctorNameTxt;
            @AFWInjectView(id = R.id.doctor_layout)
            private LinearLayout doctorLayout;
            @AFWInjectView(id = R.id.sum_money_txt)
            private TextView sumMoneyTxt;
            @AFWInjectView(id = R.id.hj_layout)
            private LinearLayout hjLayout;
            @AFWInjectView(id = R.id.bar_chat_layout)
            private LinearLayout barChatLayout;

            @AFWInjectView(id = R.id.hj_sum_money)
            private TextView hjSumMoney;
            @AFWInjectView(id = R.id.percent_layout)
            private RelativeLayout percentLayout;
            @AFWInjectView(id = R.id.recyclerview)
            private RecyclerView recyclerview;
            @AFWInjectView(id = R.id.create_date_layout)
            private LinearLayout createDateLayout;


            private List<DailyListingBase> mData = new ArrayList<>();
            private DailyTypeAdapter mAdapter;
            private DailyListing.DailyListingHead head;

            private BarChat chat;

            /**
             * Builds the parts that do not depend on the group once per recycled view: a two-bar
             * chart seeded with zeros, and a horizontal record strip for inpatient groups.
             */
            public GroupHolder(final View view) {
                AFWInjector.getInstance().injectView(this, view);

                chat = new BarChat(context, new double[]{0.00, 0.00}, new String[]{"医保", "自费"});
                chat.setPadding(0, 0, DensityUtil.dip2px(context, 30), 0);
                // Index 0 places the chart ahead of any other children of the layout.
                barChatLayout.addView(chat, 0);
                officeLayout.setVisibility(View.VISIBLE);
                doctorLayout.setVisibility(View.VISIBLE);


                mAdapter = new DailyTypeAdapter(context, mData, 0.00, new CallBackInterface<Integer>() {
                    @Override
                    public void callBack(Integer index) {
                        // head is the holder's field, so the choice is stored for whichever group
                        // this recycled view was last bound to.
                        zhuYuanIndex.put(head, index);
                        mAdapter.setSelectIndex(index);

                        //收起再展开以刷新该分组的明细
                        int groupPostion = headList.indexOf(head);
                        // Collapsing and re-expanding makes the list query the children again, so
                        // they switch to the newly selected record's details.
                        swipeTarget.collapseGroup(groupPostion);
                        swipeTarget.expandGroup(groupPostion);
                    }
                });

                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerview.setLayoutManager(layoutManager);
                recyclerview.setAdapter(mAdapter);


            }

            /**
             * Fills the group row for one head: type, office, doctor, optional time, totals, the
             * insured/self-paid chart and, for inpatient groups, the record strip.
             */
            public void setData(final DailyListing.DailyListingHead head) {
                this.head = head;

                // A missing config entry becomes "null" and counts as not YES, hiding the time.
                if (YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SHOW_SETTLEMENTTIME) + "")) {
                    //显示时间
                    createDateLayout.setVisibility(View.VISIBLE);
                    try {
                        // The sort time is normalised by dateNoFormat, its first 14 characters are
                        // read as yyyyMMddHHmmss and only HH:mm is shown; a ParseException leaves
                        // the field blank.
                        String date = DateUtil.dateFormat2Format(DateUtil.dateNoFormat(head.getSortTime()).substring(0, 14), "yyyyMMddHHmmss", "HH:mm");
                        createDate.setText(date);
                    } catch (ParseException e) {
                        createDate.setText("");
                    }

                } else {
                    createDateLayout.setVisibility(View.GONE);
                }


                officeLabel.setText("科室");
                String rightText;
                if ("outpatient".equals(head.getType())) {
                    lisTypeTxt.setText("门诊");
                    rightText = CharacterUtil.isNullOrEmpty(head.getDoctorName()) ? "值班医生" : head.getDoctorName();
                    doctorNameTxt.setText(rightText);


                    rightText = CharacterUtil.isNullOrEmpty(head.getOutpatientOfficeName()) ? "暂无科室" : head.getOutpatientOfficeName();
                    officeTxt.setText(rightText);

                    // Self-paid part is the sum of charge times self proportion, with a null
                    // proportion counted as 1; items of 100 at 0.2 and 50 with none give total
                    // 150, self 70, insured 80.
                    double selfpay = 0.00;
                    double totalCharge = 0.00;
                    List<DailyListingBase> list = listingHeadListMap.get(head);
                    for (DailyListingBase listingBase : list) {
                        DailyListingMenZhen menzhen = (DailyListingMenZhen) listingBase;
                        totalCharge += Double.parseDouble(menzhen.getTotalCharge());

                        String scale = menzhen.getSelfProportion() == null ? "1" : menzhen.getSelfProportion();
                        selfpay += (Double.parseDouble(menzhen.getTotalCharge()) * Double.parseDouble(scale));
                    }
                    // Bar order is insured then self-paid, matching the labels given in the
                    // constructor.
                    chat.set(new double[]{totalCharge - selfpay, selfpay});


                    sumMoneyTxt.setText("￥" + String.format("%.02f", totalCharge));

                    hjSumMoney.setText("￥" + String.format("%.02f", totalCharge));

                    // The percentage area is only for inpatient groups.
                    percentLayout.setVisibility(View.GONE);
                } else {
                    percentLayout.setVisibility(View.VISIBLE);
                    lisTypeTxt.setText("住院");

                    rightText = CharacterUtil.isNullOrEmpty(head.getOfficeName()) ? "暂无科室" : head.getOfficeName();
                    officeTxt.setText(rightText);

                    // Placeholder text, replaced by the computed total a few steps later.
                    sumMoneyTxt.setText("￥0");
                    doctorNameTxt.setText("值班医生");

                    // For this hospital id the label reads ward instead of office.
                    if ("350402".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                        //特定医院显示病区
                        officeLabel.setText("病区");
                    }

                    chat.set(new double[]{0.00, 0.00});
                    double selfpay = 0.00, totalCharge = 0.00;

                    List<DailyListingBase> list = listingHeadListMap.get(head);
                    // sum adds each record's own total for the strip, while totalCharge adds every
                    // detail line of every record, not only the selected one.
                    double sum = 0;
                    for (DailyListingBase zhuyuan : list) {
                        sum += Double.parseDouble(((DailyListingZhuYuan) zhuyuan).getTotal());
                    }
                    for (int i = 0; i < list.size(); i++) {
                        DailyListingZhuYuan dailyListingZhuYuan = (DailyListingZhuYuan) list.get(i);
                        for (DailyListingZhuYuan.ZhuYuanDetail detail : dailyListingZhuYuan.getDetailList()) {
                            totalCharge += Double.parseDouble(detail.getSumMoney());
                            String scale = detail.getSelfProportion() == null ? "1" : detail.getSelfProportion();
                            selfpay += (Double.parseDouble(detail.getSumMoney()) * Double.parseDouble(scale));
                        }
                    }
                    chat.set(new double[]{totalCharge - selfpay, selfpay});


                    sumMoneyTxt.setText("￥" + String.format("%.02f", totalCharge));

                    hjSumMoney.setText("￥" + String.format("%.02f", totalCharge));


                    // mData is the list handed to DailyTypeAdapter in the constructor; it is
                    // refilled in place rather than replaced.
                    mData.clear();
                    mData.addAll(list);
                    mAdapter.setmMumMoney(sum);
                    mAdapter.notifyDataSetChanged();
                    // Scrolls the strip to the record whose details are currently shown, so a
                    // recycled row keeps the selection in view.
                    recyclerview.scrollToPosition(zhuYuanIndex.get(head));
                }

                // Only an explicit NO shows the total row; any other value, including a missing
                // entry read as "null", shows the chart instead.
                if (!YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_DAYLIST_YBZF_TOTAL) + "")) {
                    hjLayout.setVisibility(View.GONE);
                    barChatLayout.setVisibility(View.VISIBLE);
                } else {
                    hjLayout.setVisibility(View.VISIBLE);
                    barChatLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
