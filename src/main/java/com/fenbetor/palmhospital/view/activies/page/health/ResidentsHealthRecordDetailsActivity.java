/*
 * Shows the detail of one resident health record: a list header with the default card's holder,
 * card number, ID number and visit date range, a horizontal strip of document-type tabs, and below
 * it the rows of the selected type. initView builds the header and fills it, then loadHealthType
 * asks for the document types. Its callback runs createScrollData, which builds one tab per type
 * and loads the first. Touching a tab calls loadData, which fetches that type's rows into the
 * shared mData list and installs a fresh adapter over it. healthDocTypes and viewList are kept
 * index-aligned, and selected holds the current tab's index.
 */
package com.fenbetor.palmhospital.view.activies.page.health;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.HealthRecord;
import com.fenbetor.palmhospital.bean.healthdoc.Health;
import com.fenbetor.palmhospital.bean.healthdoc.HealthDocType;
import com.fenbetor.palmhospital.bean.healthdoc.HealthJsjl;
import com.fenbetor.palmhospital.bean.healthdoc.HealthMzCheck;
import com.fenbetor.palmhospital.bean.healthdoc.HealthMzExamReport;
import com.fenbetor.palmhospital.bean.healthdoc.HealthMzJbZlXx;
import com.fenbetor.palmhospital.bean.healthdoc.HealthMzYy;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyBa;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyCheck;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyCqyz;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyJbZlXx;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyLsyz;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyYy;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.adapter.JmjkdaJiuZhenAdapter;
import com.fenbetor.palmhospital.prescent.adapter.JmjkdaMzCheckAdapter;
import com.fenbetor.palmhospital.prescent.adapter.JmjkdaMzExamAdapter;
import com.fenbetor.palmhospital.prescent.adapter.JmjkdaMzFymxAdapter;
import com.fenbetor.palmhospital.prescent.adapter.JmjkdaMzYyAdapter;
import com.fenbetor.palmhospital.prescent.adapter.JmjkdaZybaAdapter;
import com.fenbetor.palmhospital.prescent.adapter.JmjkdaZyyzAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.HealthPageOperator;
import com.fenbetor.palmhospital.view.activies.init.HomeUtils;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:居民健康档案
 */

public class ResidentsHealthRecordDetailsActivity extends BaseActivity {
    /**
     * Injected list; the header inflated in initHeaderView is attached to it, and every document
     * type's rows are shown in it by swapping adapters.
     */
    @AFWInjectView(id = R.id.listview)
    private ListView listview;
    /**
     * This and the header views below are looked up in initHeaderView and stay null until it runs,
     * so nothing may write to them earlier.
     */
    private TextView createDate;
    private ImageView showImage;
    private TextView nameText;
    private TextView cardnoText;
    private TextView savenoText;
    /**
     * Horizontal holder that createScrollData appends one tab view to per document type.
     */
    private LinearLayout container;
    /**
     * Its background is set in loadData: gray_f6 for type 0211, white for every other type.
     */
    private RelativeLayout moreLayout;
    /**
     * Filled by the loadHealthType callback; position i here describes the tab at position i in
     * viewList.
     */
    private List<HealthDocType> healthDocTypes = new ArrayList<HealthDocType>();
    private List<View> viewList = new ArrayList<View>();
    /**
     * Index of the highlighted tab; reset to 0 when tabs are built and updated on each tab touch.
     */
    private int selected = 0;
    /**
     * Null until the first list response arrives; loadData replaces it with a new adapter for
     * every response.
     */
    private ListAdapter adapter;
    /**
     * Passed in through the intent extra "healthRecordDetail"; its dates fill the header and its
     * hospital code is sent with most list requests.
     */
    private HealthRecord.HealthRecordDetail healthRecordDetail;
    /**
     * The one backing list for whichever adapter is current. Each response's bean list is added to
     * it, which the compiler only allows if those bean types are subtypes of Health.
     */
    private List<Health> mData = new ArrayList<Health>();

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        // Header bar titled 居民健康档案; the first callback acts as back, the second returns to the
        // home screen.
        HeaderViewBar headerViewBar = new HeaderViewBar(context,
                "居民健康档案", R.drawable.back, R.drawable.home_f, new CallBackInterface<View>() {
            @Override
            public void callBack(View vo) {
                onBackPressed();
            }
        }, new CallBackInterface<View>() {
            @Override
            public void callBack(View vo) {
                HomeUtils.goHome(context);
            }
        }
        );
        addHeader(headerViewBar);
        // Read before initHeaderView and loadHealthType, since the date header and every request
        // below depend on it.
        healthRecordDetail = (HealthRecord.HealthRecordDetail) getIntent().getSerializableExtra("healthRecordDetail");
        // Must come before the card block, which writes into the text views this call assigns.
        initHeaderView();
        DefaultCard card = CardManager.getInstance().getDefaultCard();
        // Without a default card, the name, number and ID fields and the sex image keep their
        // layout defaults.
        if (card != null) {
            nameText.setText(card.getName());
            // The card number goes through characterReplace with 4, 3 and "*", then a tab and a
            // suffix: card type "1" gets (社), any other type gets (诊).
            cardnoText.setText(CharacterUtil.characterReplace(card.getCardNo(), 4, 3, "*") + "\t" + (card.getCardtype().equals("1") ? "(社)" : "(诊)"));
            // The config value is joined with "" so a missing key becomes the text "null" rather
            // than a null reference. The ID line is blanked only when that text equals YesOrNo.NO;
            // otherwise it is shown through characterReplace with 8, 6 and "*".
            if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SHOW_IDCARD) + "")) {
                savenoText.setText("");
            } else {
                savenoText.setText(CharacterUtil.characterReplace(card.getIdCard(), 8, 6, "*"));
            }
            // Any result other than 女, including an ID the helper cannot read, falls through to
            // the man image.
            if ("女".equals(IDentityUtil.getSexFromIDcard(card.getIdCard()))) {
                showImage.setBackgroundResource(R.drawable.women);
            } else {
                showImage.setBackgroundResource(R.drawable.man);
            }
        }
        // Any exception while reading or formatting either date leaves the date line empty instead
        // of ending the screen.
        try {
            // Equal start and end dates show one date. Otherwise both are converted from yyyyMMdd
            // to yyyy.MM.dd and joined with "~", so 20190301 and 20190305 would become
            // 2019.03.01~2019.03.05.
            if (healthRecordDetail.getJiuzhenDate().equals(healthRecordDetail.getJiuzhenEndDate())) {
                createDate.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(healthRecordDetail.getJiuzhenDate()), "yyyyMMdd", "yyyy.MM.dd"));
            } else {
                createDate.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(healthRecordDetail.getJiuzhenDate()), "yyyyMMdd", "yyyy.MM.dd") +
                        "~" + DateUtil.dateFormat2Format(DateUtil.dateNoFormat(healthRecordDetail.getJiuzhenEndDate()), "yyyyMMdd", "yyyy.MM.dd"));
            }
        } catch (Exception e) {
            createDate.setText("");
        }
        // Started last, once the header and its tab container exist, because its callback adds
        // tabs to that container.
        loadHealthType();
    }

    public void initHeaderView() {
        // Inflated with no parent; its child views are cached into fields so later code can fill
        // them without looking them up again.
        View view = LayoutInflater.from(context).inflate(R.layout.residents_heath_record_header, null);
        createDate = (TextView) view.findViewById(R.id.create_date);
        showImage = (ImageView) view.findViewById(R.id.show_image);
        nameText = (TextView) view.findViewById(R.id.name_text);
        cardnoText = (TextView) view.findViewById(R.id.cardno_text);
        savenoText = (TextView) view.findViewById(R.id.saveno_text);
        container = (LinearLayout) view.findViewById(R.id.container);
        moreLayout = (RelativeLayout) view.findViewById(R.id.more_layout);
        listview.setHeaderDividersEnabled(true);
        // Added here, before any adapter is set on the list, because older ListView versions only
        // accept header views before setAdapter.
        listview.addHeaderView(view);
    }


    /**
     * 加载档案类型
     */
    private void loadHealthType() {
        // The dialog is hidden in createScrollData only when no types come back; for a non-empty
        // list this class does not hide it itself.
        showLoadDialog();
        HealthPageOperator.getHealthDocTypeList(context,healthRecordDetail, new CallBackInterface<List<HealthDocType>>() {
            @Override
            public void callBack(List<HealthDocType> mData) {
                // Clearing before addAll makes the field hold exactly the latest response.
                healthDocTypes.clear();
                healthDocTypes.addAll(mData);
                createScrollData();
            }
        });
    }


    /**
     * 创建scrollView数据
     */
    private void createScrollData() {
        int size = healthDocTypes.size();
        // Tab width is the screen width divided by the count when there are 2 to 4 types,
        // otherwise by 4. On a 1080 px screen, 3 types give 360 px each, 6 types give 270 px each
        // (1620 px in all), and a single type also gets only 270 px.
        int d = size > 1 && size < 5 ? DensityUtil.getDisplayPoint(context).x / size : DensityUtil.getDisplayPoint(context).x / 4;
        // One LayoutParams instance is shared by every tab view created in this loop.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(d, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < size; i++) {
            HealthDocType docType = healthDocTypes.get(i);
            View layout = LayoutInflater.from(context).inflate(R.layout.health_record_function_item, null);
            layout.setLayoutParams(param);
            ImageView functionImg = (ImageView) layout.findViewById(R.id.function_image);
            TextView functionText = (TextView) layout.findViewById(R.id.function_txt);
            // Maps the seq code to a tab label. Codes 01xx and 02xx with the same last two digits
            // get the same label, and an unknown code leaves the label empty.
            String docName = "";
            if ("0101".equals(docType.getSeq())) {
                docName = "诊疗信息";
            } else if ("0102".equals(docType.getSeq())) {
                docName = "费用明细";
            } else if ("0141".equals(docType.getSeq())) {
                docName = "用药记录";
            } else if ("0131".equals(docType.getSeq())) {
                docName = "检查报告";
            } else if ("0121".equals(docType.getSeq())) {
                docName = "检验报告";
            } else if ("0201".equals(docType.getSeq())) {
                docName = "诊疗信息";
            } else if ("0202".equals(docType.getSeq())) {
                docName = "费用明细";
            } else if ("0241".equals(docType.getSeq())) {
                docName = "用药记录";
            } else if ("0231".equals(docType.getSeq())) {
                docName = "检查报告";
            } else if ("0221".equals(docType.getSeq())) {
                docName = "检验报告";
            } else if ("0214".equals(docType.getSeq())) {
                docName = "长期医嘱";
            } else if ("0215".equals(docType.getSeq())) {
                docName = "临时医嘱";
            } else if ("0211".equals(docType.getSeq())) {
                docName = "住院病案";
            }
            functionText.setText(docName);
            // The first tab uses the drawable named "jkda_" + seq + "_" (for seq 0101 that is
            // jkda_0101_), the icon the touch handler gives the active tab. The others use the
            // name without the trailing underscore and have left_view hidden.
            if (i == 0) {
                functionImg.setImageResource(ResourceHelper.getInstance().getResourceId(ResourceHelper.mDrawable, "jkda_" + docType.getSeq() + "_"));
                selected = 0;
            } else {
                functionImg.setImageResource(ResourceHelper.getInstance().getResourceId(ResourceHelper.mDrawable, "jkda_" + docType.getSeq()));
                layout.findViewById(R.id.left_view).setVisibility(View.INVISIBLE);
            }
            container.addView(layout);
            // viewList gets the same index as the tab's type in healthDocTypes, which the touch
            // handler relies on to map a view back to its type.
            viewList.add(layout);
            layout.setOnTouchListener(new OnTouchListenerImp(layout, new CallBackInterface<View>() {
                @Override
                public void callBack(View vo) {
                    // vo is the layout handed to OnTouchListenerImp, so indexOf finds its
                    // position; that position picks the matching document type.
                    int index = viewList.indexOf(vo);
                    HealthDocType health = healthDocTypes.get(index);
                    // Every tab is first reset to gray text and its plain icon, so only the
                    // touched tab ends up highlighted.
                    for (int i = 0; i < viewList.size(); i++) {
                        View v = viewList.get(i);
                        ImageView imageView = (ImageView) v.findViewById(R.id.function_image);
                        TextView textView = (TextView) v.findViewById(R.id.function_txt);
                        textView.setTextColor(getResources().getColor(R.color.gray));
                        imageView.setImageResource(ResourceHelper.getInstance().getResourceId(ResourceHelper.mDrawable, "jkda_" + healthDocTypes.get(i).getSeq()));
                    }
                    // The image is looked up by the resource name "function_image" through
                    // ResourceHelper, then given the underscore-suffixed icon of the touched type.
                    ImageView imageView = (ImageView) vo.findViewById(ResourceHelper.getInstance().getResourceId(ResourceHelper.mID, "function_image"));
                    imageView.setImageResource(ResourceHelper.getInstance().getResourceId(ResourceHelper.mDrawable, "jkda_" + health.getSeq() + "_"));
                    TextView textView = (TextView) vo.findViewById(R.id.function_txt);
                    textView.setTextColor(getResources().getColor(R.color.theme_color));
                    // selected is updated before loadData so it names the tab whose rows are being
                    // requested.
                    selected = index;
                    loadData(healthDocTypes.get(selected));
                }
            }));
        }
        // After building the strip, the first tab's rows are loaded. With no types there is no
        // request, so the loading dialog is hidden here.
        if (size > 0) {
            loadData(healthDocTypes.get(selected));
        } else {
            hideLoadDialog();
        }

    }

    public void loadData(HealthDocType healthDocType) {
        // The shared list is emptied and the current adapter notified at once, so the previous
        // type's rows disappear while the new request is pending.
        mData.clear();
        if (adapter != null) {
            listview.setFocusable(false);
            adapter.notifyDataSetChanged();
            listview.setFocusable(true);
        }
        if ("0211".equals(healthDocType.getSeq())) {
            moreLayout.setBackgroundColor(getResources().getColor(R.color.gray_f6));
        } else {
            moreLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        cancleAllCancle();
        // Each branch sends its own request for one seq code, and its callback refills mData and
        // installs a new adapter of the matching kind. A code matching no branch sends no request
        // and leaves the list empty.
        if ("0101".equals(healthDocType.getSeq())) {
            // Codes 0101 and 0201 both render through JmjkdaJiuZhenAdapter, each with its own
            // request and bean type.
            HealthPageOperator.getHealthMzClintCalandDiagnosisList(context, healthDocType, healthRecordDetail.getMenzhenOrhospitalCode(), new CallBackInterface<List<HealthMzJbZlXx>>() {
                @Override
                public void callBack(List<HealthMzJbZlXx> mData) {
                    ResidentsHealthRecordDetailsActivity.this.mData.clear();
                    ResidentsHealthRecordDetailsActivity.this.mData.addAll(mData);
                    adapter = new JmjkdaJiuZhenAdapter(context, ResidentsHealthRecordDetailsActivity.this.mData);
                    listview.setAdapter(adapter);
                }
            });

        } else if ("0102".equals(healthDocType.getSeq())) {
            // Codes 0102 and 0202 both return HealthJsjl rows and share JmjkdaMzFymxAdapter.
            HealthPageOperator.getHealthChargeList(context, healthDocType, healthRecordDetail.getMenzhenOrhospitalCode(), new CallBackInterface<List<HealthJsjl>>() {
                @Override
                public void callBack(List<HealthJsjl> mData) {
                    ResidentsHealthRecordDetailsActivity.this.mData.clear();
                    ResidentsHealthRecordDetailsActivity.this.mData.addAll(mData);
                    adapter = new JmjkdaMzFymxAdapter(context, ResidentsHealthRecordDetailsActivity.this.mData);
                    listview.setAdapter(adapter);
                }
            });

        } else if ("0141".equals(healthDocType.getSeq())) {
            // Codes 0141 and 0241 share JmjkdaMzYyAdapter, even though their beans are HealthMzYy
            // and HealthZyYy.
            HealthPageOperator.getHealthFindMzInfoAndMerecordList(context, healthDocType, healthRecordDetail.getMenzhenOrhospitalCode(), new CallBackInterface<List<HealthMzYy>>() {
                @Override
                public void callBack(List<HealthMzYy> mData) {
                    ResidentsHealthRecordDetailsActivity.this.mData.clear();
                    ResidentsHealthRecordDetailsActivity.this.mData.addAll(mData);
                    adapter = new JmjkdaMzYyAdapter(context, ResidentsHealthRecordDetailsActivity.this.mData);
                    listview.setAdapter(adapter);
                }
            });

        } else if ("0131".equals(healthDocType.getSeq())) {
            // This request and the 0121 one take only the type and context, without the record's
            // hospital code.
            HealthPageOperator.getHealthFindMzExamreportList(context, healthDocType, new CallBackInterface<List<HealthMzExamReport>>() {
                @Override
                public void callBack(List<HealthMzExamReport> mData) {
                    ResidentsHealthRecordDetailsActivity.this.mData.clear();
                    ResidentsHealthRecordDetailsActivity.this.mData.addAll(mData);
                    adapter = new JmjkdaMzExamAdapter(context, ResidentsHealthRecordDetailsActivity.this.mData);
                    listview.setAdapter(adapter);
                }
            });
        } else if ("0121".equals(healthDocType.getSeq())) {
            // Codes 0121 and 0221 share JmjkdaMzCheckAdapter over HealthMzCheck and HealthZyCheck
            // rows.
            HealthPageOperator.getHealthFindMzCheckList(context, healthDocType, new CallBackInterface<List<HealthMzCheck>>() {
                @Override
                public void callBack(List<HealthMzCheck> mData) {
                    ResidentsHealthRecordDetailsActivity.this.mData.clear();
                    ResidentsHealthRecordDetailsActivity.this.mData.addAll(mData);
                    adapter = new JmjkdaMzCheckAdapter(context, ResidentsHealthRecordDetailsActivity.this.mData);
                    listview.setAdapter(adapter);
                }
            });
        } else if ("0201".equals(healthDocType.getSeq())) {
            // Same adapter as 0101; only the request and the bean type differ.
            HealthPageOperator.getHealthFindZyBaseInfoList(context, healthDocType, healthRecordDetail.getMenzhenOrhospitalCode(), new CallBackInterface<List<HealthZyJbZlXx>>() {
                @Override
                public void callBack(List<HealthZyJbZlXx> mData) {
                    ResidentsHealthRecordDetailsActivity.this.mData.clear();
                    ResidentsHealthRecordDetailsActivity.this.mData.addAll(mData);
                    adapter = new JmjkdaJiuZhenAdapter(context, ResidentsHealthRecordDetailsActivity.this.mData);
                    listview.setAdapter(adapter);
                }
            });

        } else if ("0202".equals(healthDocType.getSeq())) {
            // Same bean type and adapter as 0102, but a separate request that also sends the
            // hospital code.
            HealthPageOperator.getHealthFindZyInfoAndFeeSettleList(context, healthDocType, healthRecordDetail.getMenzhenOrhospitalCode(), new CallBackInterface<List<HealthJsjl>>() {
                @Override
                public void callBack(List<HealthJsjl> mData) {
                    ResidentsHealthRecordDetailsActivity.this.mData.clear();
                    ResidentsHealthRecordDetailsActivity.this.mData.addAll(mData);
                    adapter = new JmjkdaMzFymxAdapter(context, ResidentsHealthRecordDetailsActivity.this.mData);
                    listview.setAdapter(adapter);
                }
            });
        } else if ("0241".equals(healthDocType.getSeq())) {
            // Rows from this request are shown by the same adapter class used for 0141.
            HealthPageOperator.getHealthFindZyInfoAndMedreCordList(context, healthDocType, healthRecordDetail.getMenzhenOrhospitalCode(), new CallBackInterface<List<HealthZyYy>>() {
                @Override
                public void callBack(List<HealthZyYy> mData) {
                    ResidentsHealthRecordDetailsActivity.this.mData.clear();
                    ResidentsHealthRecordDetailsActivity.this.mData.addAll(mData);
                    adapter = new JmjkdaMzYyAdapter(context, ResidentsHealthRecordDetailsActivity.this.mData);
                    listview.setAdapter(adapter);
                }
            });
        } else if ("0231".equals(healthDocType.getSeq())) {
            // Returns HealthMzExamReport beans like 0131 and shares its adapter, but this request
            // does include the hospital code.
            HealthPageOperator.getHealthFindZyExamreportList(context, healthDocType, healthRecordDetail.getMenzhenOrhospitalCode(), new CallBackInterface<List<HealthMzExamReport>>() {
                @Override
                public void callBack(List<HealthMzExamReport> mData) {
                    ResidentsHealthRecordDetailsActivity.this.mData.clear();
                    ResidentsHealthRecordDetailsActivity.this.mData.addAll(mData);
                    adapter = new JmjkdaMzExamAdapter(context, ResidentsHealthRecordDetailsActivity.this.mData);
                    listview.setAdapter(adapter);
                }
            });

        } else if ("0221".equals(healthDocType.getSeq())) {
            // HealthZyCheck rows go through the adapter used for 0121.
            HealthPageOperator.getHealthFindZyCheckList(context, healthDocType, healthRecordDetail.getMenzhenOrhospitalCode(), new CallBackInterface<List<HealthZyCheck>>() {
                @Override
                public void callBack(List<HealthZyCheck> mData) {
                    ResidentsHealthRecordDetailsActivity.this.mData.clear();
                    ResidentsHealthRecordDetailsActivity.this.mData.addAll(mData);
                    adapter = new JmjkdaMzCheckAdapter(context, ResidentsHealthRecordDetailsActivity.this.mData);
                    listview.setAdapter(adapter);
                }
            });

        } else if ("0214".equals(healthDocType.getSeq())) {
            // Codes 0214 and 0215 both use JmjkdaZyyzAdapter, over HealthZyCqyz and HealthZyLsyz
            // rows.
            HealthPageOperator.getHealthZyInfoAndHldaList(context, healthDocType, healthRecordDetail.getMenzhenOrhospitalCode(), new CallBackInterface<List<HealthZyCqyz>>() {
                @Override
                public void callBack(List<HealthZyCqyz> mData) {
                    ResidentsHealthRecordDetailsActivity.this.mData.clear();
                    ResidentsHealthRecordDetailsActivity.this.mData.addAll(mData);
                    adapter = new JmjkdaZyyzAdapter(context, ResidentsHealthRecordDetailsActivity.this.mData);
                    listview.setAdapter(adapter);
                }
            });

        } else if ("0215".equals(healthDocType.getSeq())) {
            // Same adapter as 0214, fed by a separate request and bean type.
            HealthPageOperator.getHealthZyInfoAndHtdaList(context, healthDocType, healthRecordDetail.getMenzhenOrhospitalCode(), new CallBackInterface<List<HealthZyLsyz>>() {
                @Override
                public void callBack(List<HealthZyLsyz> mData) {
                    ResidentsHealthRecordDetailsActivity.this.mData.clear();
                    ResidentsHealthRecordDetailsActivity.this.mData.addAll(mData);
                    adapter = new JmjkdaZyyzAdapter(context, ResidentsHealthRecordDetailsActivity.this.mData);
                    listview.setAdapter(adapter);
                }
            });

        } else if ("0211".equals(healthDocType.getSeq())) {
            // The only code shown with the gray_f6 background set earlier in this method, and the
            // only one using JmjkdaZybaAdapter.
            HealthPageOperator.getHealthFindHospMedicalList(context, healthDocType, healthRecordDetail.getMenzhenOrhospitalCode(), new CallBackInterface<List<HealthZyBa>>() {
                @Override
                public void callBack(List<HealthZyBa> mData) {
                    ResidentsHealthRecordDetailsActivity.this.mData.clear();
                    ResidentsHealthRecordDetailsActivity.this.mData.addAll(mData);
                    adapter = new JmjkdaZybaAdapter(context, ResidentsHealthRecordDetailsActivity.this.mData);
                    listview.setAdapter(adapter);
                }
            });

        }
    }
}
