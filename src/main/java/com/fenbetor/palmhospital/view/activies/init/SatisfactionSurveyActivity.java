/*
 * Runs an outpatient evaluation screen: it loads evaluation data, lets the user pick a visit date,
 * shows evaluation types as tabs, builds one question page per item and submits the answers.
 * initView fetches the initial data and loads the newest date through loadDateByTime, whose
 * callback builds the type tabs in createTypeView; a tab click runs loadDateByType, whose callback
 * runs createEvaluationItemView. jiuZhenEvaluation, dateList, mData, typeIndex and timeIndex are
 * shared by these asynchronous callbacks, so dates and types must be loaded before a tab click or
 * a submit can work. After a successful commitEvaluation the submitted type or date is dropped and
 * the next one is shown, or the screen closes.
 */
package com.fenbetor.palmhospital.view.activies.init;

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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.component.GalleyScrollView;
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
import com.fenbetor.palmhospital.bean.JiuZhenEvaluation.JiuZhenEvaluationItem;
import com.fenbetor.palmhospital.bean.JiuZhenEvaluation.JiuZhenEvaluationItemDetail;
import com.fenbetor.palmhospital.bean.JiuZhenEvaluation.JiuZhenEvaluationType;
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

/**
 *门诊评价
 *
 */
public class SatisfactionSurveyActivity extends BaseActivity{
    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    @BindView(R.id.submit_btn)
    public Button submitBtn;

    @BindView(R.id.content_layout)
    public LinearLayout contentLayout=null;

    @BindView(R.id.comment_et)
    public EditText commentEt=null;

    @BindView(R.id.arrow_layout)
    public RelativeLayout arrowLayout;

    @BindView(R.id.good_layout)
    public LinearLayout goodLayout;

    @BindView(R.id.time_label)
    public TextView timeLabel;

    @BindView(R.id.type_label)
    public TextView typeLabel;

    @BindView(R.id.office_label)
    public TextView officeLabel;

    /**
     * The submit handler refuses to submit until this view's isAgreed returns true.
     */
    @BindView(R.id.pal_privacy_view)
    public PrivacyAgreementLayout palView;

    @BindView(R.id.galleyScrollView)
    public GalleyScrollView galleyScrollView;

    /**
     * Filled by the initial request and later updated in place by loadDateByTime and
     * loadDateByType, so it must be non-null before either of them runs.
     */
    private JiuZhenEvaluation jiuZhenEvaluation;

    /**
     * Items of the page now shown, in the same order as the EvaluationPage children of
     * contentLayout; the good-all handler pairs them up by index.
     */
    private List<JiuZhenEvaluationItem> mData=new ArrayList<>();

    /**
     * Dates sorted newest first; timeIndex indexes this list, so it is rebuilt in the same order
     * wherever it is refilled.
     */
    private List<DateGrid> dateList=new ArrayList<>();

    private PopupWindow popupWindow;

    /**
     * One tab layout per evaluation type, in type-list order, so a tab's position equals
     * typeIndex.
     */
    private List<View> scrollViewList=new ArrayList<>();

    /**
     * typeIndex selects the tab in scrollViewList and the type used on submit; timeIndex selects
     * the entry in dateList.
     */
    private int typeIndex=0,timeIndex=0;

    @Override
    protected void initView() {
    	showBodyView(BodyView.CONTENT_VIEW);
    	addHeader(new HeaderViewBar(context, receiveTitle, R.drawable.back, R.drawable.rating_date, new CallBackInterface<View>() {

			@Override
			public void callBack(View b) {
				onBackPressed();
			}
		}, new CallBackInterface<View>() {

			@Override
			public void callBack(View b) {
				 showChoiceView();
			}
		}));
    	// The form stays hidden until a type's items have been loaded and built.
    	typeLabel.setVisibility(View.GONE);
    	officeLabel.setVisibility(View.GONE);
    	goodLayout.setVisibility(View.GONE);
  	    submitBtn.setVisibility(View.GONE);
  	    commentEt.setVisibility(View.GONE);

        //初始化准备数据
        EvaluationPageOperator.getJiuZhenEvaluationInitList(context, categoryTag,new CallBackInterface<JiuZhenEvaluation>() {
    			
    			@Override
    			public void callBack(JiuZhenEvaluation data) {
    				SatisfactionSurveyActivity.this.jiuZhenEvaluation=data;
    				if(SatisfactionSurveyActivity.this.jiuZhenEvaluation==null){
    					showNOData(R.drawable.no_evaluate, "暂无评价");
    				}else{
    					dateList.clear();
    		            dateList.addAll(SatisfactionSurveyActivity.this.jiuZhenEvaluation.getDateList());
    		            // Comparing o2 to o1 sorts descending, so index 0 (the starting timeIndex)
    		            // is the newest date.
    		            Collections.sort(dateList, new Comparator<DateGrid>() {
							@Override
							public int compare(DateGrid o1, DateGrid o2) {
								return o2.getDate().compareTo(o1.getDate());
							}
						});
    		            // A non-null result with no dates still shows the empty state rather than
    		            // the form.
    		            if(dateList.isEmpty()){
    		            	showNOData(R.drawable.no_evaluate, "暂无评价");
    		            }else{
    		            	showBodyView(BodyView.CONTENT_VIEW);
    		            	loadDateByTime(dateList.get(timeIndex));
    		            }
    				}
    	     }});
        // Listeners are attached right away, while the request above may still be pending.
        galleryListener();
        listener();
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	//统计用户自定义事件  -- 进入门诊评价页面
		MobclickAgent.onEvent(context, "EnterOutpatientAssess");
    }

    private void showChoiceView(){
        // The list is rebuilt from jiuZhenEvaluation each time, so dates removed after a submit no
        // longer appear in the picker.
        dateList.clear();
        if(jiuZhenEvaluation!=null && jiuZhenEvaluation.getDateList()!=null){
            dateList.addAll(jiuZhenEvaluation.getDateList());
        }
        Collections.sort(dateList, new Comparator<DateGrid>() {
            @Override
            public int compare(DateGrid o1, DateGrid o2) {
                return o2.getDate().compareTo(o1.getDate());
            }
        });

        if(dateList.isEmpty()){
            return;
        }

        View popView= LayoutInflater.from(context).inflate(R.layout.choice_pop_view, null);
        popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        popView.setOnTouchListener(new OnTouchListenerImp(popView, null));
        popView.setBackgroundResource(R.drawable.popupw_bg);
        ListView listView=(ListView)popView.findViewById(R.id.listview);
        listView.setDividerHeight(DensityUtil.dip2px(context,1));
        listView.setDivider(getResources().getDrawable(R.drawable.dash_line));
        // timeIndex is passed so the adapter can mark the current date.
        listView.setAdapter(new JiuZhenEvaluationPopView(context, dateList,timeIndex));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Dismissing runs the dismiss listener below, which restores the background before
                // the new date loads.
                popupWindow.dismiss();
                timeIndex=position;
                loadDateByTime(dateList.get(timeIndex));
            }
        });


        // Any earlier popup is dismissed before it is replaced, so only one is shown at a time.
        if(popupWindow!=null){
        	popupWindow.dismiss();
        	popupWindow=null;
        }
        popupWindow=new PopupWindow(popView);
        
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        Point p= DensityUtil.getDisplayPoint(context);
        // Measuring with 0, 0 (unspecified) gives the natural height of popView, which is used as
        // one row height.
        popView.measure(0, 0);
        popupWindow.setWidth(DensityUtil.getWidth(context,320));
        int size=dateList.size();
        // The height is capped at five rows: with 8 dates it is 5 times the measured height, with
        // 3 dates 3 times.
        popupWindow.setHeight(popView.getMeasuredHeight() * (size>=5?5:size));

        // Places the popup's left edge so its right edge sits 15 px inside the screen's right
        // edge.
        int xoffInPixels = p.x-popupWindow.getWidth()-15;
        // Called with 0.3 here and with 1 from the dismiss listener, so the two calls always come
        // in pairs.
        backgroundAlpha(0.3f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
        popupWindow.showAtLocation(getRootView(), Gravity.TOP|Gravity.LEFT,xoffInPixels,DensityUtil.getHeight(context,130));
    }

    private void listener(){
        submitBtn.setOnTouchListener(new OnTouchListenerImp(submitBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View b) {
            	if(!palView.isAgreed()){
        			ToastUtil.showToast(context, "如您需要使用此功能，请阅读并同意《隐私保护协议》、《应用服务协议》内容！");
        			return;
        		}
                // The fast double click check stops a second tap from sending the same evaluation
                // twice.
                if(!TouchFastUtil.isFastDoubleClick()){
                    commitEvaluation();
                }
            }
        }));

        goodLayout.setOnTouchListener(new OnTouchListenerImp(goodLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View b) {
                if (!TouchFastUtil.isFastDoubleClick()) {
                    // Marks every option as fully rated: its result becomes the number of
                    // comma-separated entries in its choiceDesc, so "a,b,c,d,e" gives "5".
                    for (int i = 0; i < mData.size(); i++) {
                        List<JiuZhenEvaluationItemDetail> jzeidList = mData.get(i).getOptions();
                        for (int j = 0; j < jzeidList.size(); j++) {
                            JiuZhenEvaluationItemDetail jzeid=jzeidList.get(j);
                            jzeid.setResult(jzeid.getChoiceDesc().split(",").length+"");
                        }
                    }
                    // Child i is assumed to be the EvaluationPage built for mData item i;
                    // createEvaluationItemView adds them in that order.
                    for (int i = 0; i < contentLayout.getChildCount(); i++) {
                        EvaluationPage page=(EvaluationPage) contentLayout.getChildAt(i);
                        page.flushData(mData.get(i));
                    }
                }
            }
        }));
    }

    public void galleryListener(){
        galleyScrollView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createTypeView stores each tab's position as its TextView's tag, so the tag is
                // the index into the type list.
                typeIndex=(int) v.getTag();
                for (int i = 0; i < scrollViewList.size(); i++) {
                    LinearLayout linearLayout= (LinearLayout)scrollViewList.get(i);
                    TextView label=(TextView)linearLayout.getChildAt(0);
                    FrameLayout line=(FrameLayout)linearLayout.getChildAt(1);
                    // The selected tab gets theme-coloured text and underline; every other tab
                    // gets grey text and a white underline.
                    if(typeIndex==i){
                        line.setBackgroundColor(getResources().getColor(R.color.theme_color));
                        label.setTextColor(getResources().getColor(R.color.theme_color));
                    }else{
                        label.setTextColor(Color.parseColor("#959595"));
                        line.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
                loadDateByType(jiuZhenEvaluation.getEvaluateItemList().get(typeIndex));
            }
        });
    }

    /**
     * Only the type list and page config of the existing jiuZhenEvaluation are replaced; its date
     * list stays as it was. A null result leaves the screen unchanged.
     */
    public void loadDateByTime(DateGrid dateGrid){
        EvaluationPageOperator.getJiuZhenEvaluationListByTime(context,categoryTag,dateGrid.getDate(),new CallBackInterface<JiuZhenEvaluation>() {

            @Override
            public void callBack(JiuZhenEvaluation data) {
                if(data!=null){
                    jiuZhenEvaluation.setEvaluateItemList(data.getEvaluateItemList());
                    jiuZhenEvaluation.setFirstEvaluatePageConfig(data.getFirstEvaluatePageConfig());
                    if(!jiuZhenEvaluation.getEvaluateItemList().isEmpty()){
                        createTypeView();
                    }else{
                        // With no types for this date the tabs and arrow are hidden and
                        // scrollViewList is emptied.
                        scrollViewList.clear();
                        galleyScrollView.setVisibility(View.GONE);
                        arrowLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    
    public void loadDateByType(JiuZhenEvaluationType dateGrid){
    	// INVISIBLE keeps the space of these views while the new items load, unlike the GONE used
    	// in initView.
    	typeLabel.setVisibility(View.INVISIBLE);
    	officeLabel.setVisibility(View.INVISIBLE);
    	goodLayout.setVisibility(View.INVISIBLE);
    	submitBtn.setVisibility(View.INVISIBLE);
    	commentEt.setVisibility(View.INVISIBLE);
  	    contentLayout.removeAllViews();
  	    // Clearing mData before the request means a submit during loading finds no answered item
  	    // and is refused.
  	    mData.clear();
        EvaluationPageOperator.getJiuZhenEvaluationListByType(context,categoryTag,dateGrid.getType(),new CallBackInterface<List<JiuZhenEvaluation.JiuZhenEvaluationItem>>() {
    			
			@Override
			public void callBack(List<JiuZhenEvaluation.JiuZhenEvaluationItem> data) {
				// The fetched items are stored as the page config, which createEvaluationItemView
				// then copies into mData.
				jiuZhenEvaluation.setFirstEvaluatePageConfig(data);
				createEvaluationItemView(dateGrid);
			 }
	    	});
    }

   /**
    * 创建评价分类
    */
    public void createTypeView(){
    	// Rebuilding always starts with the first tab selected, which matches setDefaultItem(0)
    	// below.
    	typeIndex=0;
        Point p = DensityUtil.getDisplayPoint(context);
        // Each tab is a fifth of the screen width, so 1080 px gives 216 px tabs, with label and
        // underline 15 dp narrower.
        int width = p.x/5;
        scrollViewList.clear();
        for (int i = 0; i < jiuZhenEvaluation.getEvaluateItemList().size(); i++) {
            JiuZhenEvaluationType jiuZhenEvaluationType=jiuZhenEvaluation.getEvaluateItemList().get(i);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            TextView textView = new TextView(context);
            textView.setTag(i);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            textView.setSingleLine();
            textView.setMaxWidth(width);
            textView.setText(jiuZhenEvaluationType.getTypeName() + "");
            FrameLayout line = new FrameLayout(this);
            LayoutParams params = new LayoutParams(width - DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 2));
            LayoutParams params1 = new LayoutParams(width - DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 29));
            linearLayout.addView(textView, params1);
            // The orientation becomes vertical only now, so the final layout places the label
            // above the 2 dp underline.
            linearLayout.setOrientation(LinearLayout.VERTICAL);
        	if (typeIndex == i) {
            	line.setBackgroundColor(getResources().getColor(R.color.theme_color));
            	line.setLayoutParams(params);
            	linearLayout.addView(line);
            	textView.setTextColor(getResources().getColor(R.color.theme_color));
            } else {
            	textView.setTextColor(Color.parseColor("#959595"));
            	line.setBackgroundColor(getResources().getColor(R.color.white));
            	line.setLayoutParams(params);
            	linearLayout.addView(line);
            }
            linearLayout.setLayoutParams(new LayoutParams(width, DensityUtil.dip2px(context, 31)));
            scrollViewList.add(linearLayout);
        }
        galleyScrollView.setAutoLoc(false);
        galleyScrollView.addViewToScrollView(scrollViewList);
        galleyScrollView.setDefaultItem(0, false);
        // Hides the tab strip and arrow when the type list is empty and shows them otherwise.
        if(scrollViewList.isEmpty()){
        	galleyScrollView.setVisibility(View.GONE);
        	arrowLayout.setVisibility(View.GONE);
        }else{
        	galleyScrollView.setVisibility(View.VISIBLE);
        	arrowLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 创建评价项目
     */
    public void createEvaluationItemView(JiuZhenEvaluationType dateGrid){
        contentLayout.removeAllViews();
        mData.clear();
        mData.addAll(jiuZhenEvaluation.getFirstEvaluatePageConfig());
        // Every option result is reset to "0", so a new page starts unanswered and
        // commitEvaluation's check starts from zero.
        for (int i = 0; i < mData.size(); i++) {
            JiuZhenEvaluationItem item =mData.get(i);
            List<JiuZhenEvaluationItemDetail> jzeidList=item.getOptions();
            for (int j = 0; j < jzeidList.size(); j++) {
                jzeidList.get(j).setResult(0+"");
            }
            EvaluationPage page = new EvaluationPage(context);
            contentLayout.addView(page);
            page.setData(item);
        }

        try {
            // Only the first eight characters of the normalised date are kept and read as yyyyMMdd
            // before being shown as yyyy-MM-dd.
            String date = DateUtil.dateNoFormat(dateList.get(timeIndex).getDate());
            date=date.substring(0,8);
            timeLabel.setText(DateUtil.dateFormat2Format(date,"yyyyMMdd","yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        typeLabel.setText(dateGrid.getDoctorName()+"");
        officeLabel.setText(dateGrid.getOfficeName());
        goodLayout.setVisibility(View.VISIBLE); //设置总评价全好可见
        commentEt.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable("#ffffff","#959595",10));
        commentEt.setText("");
        commentEt.clearFocus();
    	typeLabel.setVisibility(View.VISIBLE);
    	officeLabel.setVisibility(View.VISIBLE);
    	goodLayout.setVisibility(View.VISIBLE);
  	    submitBtn.setVisibility(View.VISIBLE);
  	    commentEt.setVisibility(View.VISIBLE);
  	    // The scroll is posted so it runs after the newly added pages have been laid out.
  	    commentEt.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0,0);  //滚动到顶部显示
            }
        });
    }


    /**
     * 提交评价
     */
    public void commitEvaluation(){
        // count becomes 1 at the first item whose options all have a result of at least 1; an item
        // with no options also counts, since choiced starts true.
        int count=0;
        for (int i = 0; i < mData.size(); i++) {
            List<JiuZhenEvaluationItemDetail> jzeidList=mData.get(i).getOptions();
            boolean choiced = true;
            for (int j = 0; j < jzeidList.size(); j++) {
                // parseInt expects every result to be an integer string, which the "0" reset and
                // the good-all count both supply.
                if(Integer.parseInt(jzeidList.get(j).getResult())<1){
                    choiced =false;
                }
            }
            if(choiced){
                count++;
                break;
            }
        }
        if(count<=0){
            showToast("您至少需要评价完一项才可提交哦");
            return;
        }
        // Every option of every item is sent, including unanswered ones with result "0", each as a
        // titleId, optionId and result object.
        JSONArray json=new JSONArray();
        for (int i = 0; i < mData.size(); i++) {
            JiuZhenEvaluationItem jzei = mData.get(i);
            List<JiuZhenEvaluationItemDetail> jzeidList=jzei.getOptions();
            for (int j = 0; j < jzeidList.size(); j++) {
                JiuZhenEvaluationItemDetail jzeid=jzeidList.get(j);
                JSONObject jb = new JSONObject();
                try {
                    jb.put("titleId",jzei.getTitleId());
                    jb.put("optionId",jzeid.getOptionId());
                    jb.put("result",jzeid.getResult()+"");
                    json.put(jb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The type shown by the current tab and the comment text are submitted together with the
        // JSON answers.
        EvaluationPageOperator.submitJiuZhenEvaluation(context,categoryTag, jiuZhenEvaluation.getEvaluateItemList().get(typeIndex),commentEt.getText().toString(), json,new CallBackInterface<Boolean>() {

            @Override
            public void callBack(Boolean data) {
                if(data){
                    showToast("评价成功");
                    // After success with 3 types the submitted one is removed and the tabs rebuild
                    // with 2; with one type left the current date is dropped from both date lists
                    // and the newest remaining one loads; with one date left the screen closes.
                    if(jiuZhenEvaluation.getEvaluateItemList().size()>1){
                        jiuZhenEvaluation.getEvaluateItemList().remove(typeIndex);
                        typeIndex=0;
                        createTypeView();
                    }else if (jiuZhenEvaluation.getDateList().size()>1){
                        jiuZhenEvaluation.getDateList().remove(dateList.get(timeIndex));
                        dateList.remove(timeIndex);
                        timeIndex=0;
                        loadDateByTime(dateList.get(timeIndex));
                    }else {
                        onBackPressed();
                    }

                }else{
                    showToast("评价失败");
                }
            }
        });
    }

    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_satisfaction_survey;
    }
}
