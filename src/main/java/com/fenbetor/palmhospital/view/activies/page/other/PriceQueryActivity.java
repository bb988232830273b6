/*
 * Shows a hospital's item prices as horizontal category tabs above a paged list, with a name
 * search mode and, for some categories, a second-level category picker. Startup fetches the
 * category list, builds one tab per category and loads page 1 of the first tab. Swipe-up load-more
 * fetches later pages through loadDataByType. Pages build up in the category state: priceQuery's
 * first price list for flat categories, or per key in secondListMap for two-level ones. After each
 * change, mData, the adapter's backing list, is refilled from that state. Opening the search panel
 * empties the list and blocks load-more until one of the close buttons restores the category list.
 */
package com.fenbetor.palmhospital.view.activies.page.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.fenbetor.common.component.GalleyScrollView;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.AssetsFileUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.PriceQuery;
import com.fenbetor.palmhospital.prescent.adapter.PriceQueryAdapter;
import com.fenbetor.palmhospital.prescent.adapter.PriceQuerySecondCategoryAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 项目价格查询
 */
public class PriceQueryActivity extends BaseActivity implements OnLoadMoreListener {

    @AFWInjectView(id = R.id.horizontal_scrollview)
    private GalleyScrollView galleyScrollView;
    @AFWInjectView(id = R.id.swipe_target)
    private ListView listView;
    @AFWInjectView(id = R.id.swipe_to_load_layout)
    private SwipeToLoadLayout swipeToLoadLayout;

    private PriceQueryAdapter mAdapter;
    /**
     * Drawable names for the tabs, picked by tab index modulo the array length; the same name with
     * "_" appended is the highlighted variant used for the selected tab.
     */
    String[] itemImage = new String[]{
            "jianyan_item",
            "jiancha_item",
            "zhiliao_item",
            "shoushu_item",
            "mazui_item"};

    /**
     * Tab text colours, picked by index modulo the array length, so a sixth tab (index 5) reuses
     * "#C06262" and index 6 uses "#B262C0".
     */
    String[] itemColor = new String[]{
            "#C06262",
            "#B262C0",
            "#6FADC4",
            "#3ab6f9",
            "#C09C62"};

    /**
     * One inflated tab view per category, in the same order as priceQuery's type list, so a list
     * index here is also a type index.
     */
    private List<View> scrollViewList = new ArrayList<>();

    /**
     * Backing list handed to mAdapter; it is cleared and refilled in place rather than reassigned,
     * because the adapter keeps this same list instance.
     */
    private List<PriceQuery.PriceItem> mData = new ArrayList<>();
    /**
     * Items of a two-level category grouped by second-level key; pages are appended to each key's
     * list, so the lists must be emptied whenever the tab changes.
     */
    private Map<String, List<PriceQuery.PriceItem>> secondListMap = new HashMap<>();
    /**
     * Second-level keys read from the bundled asset file, in display order; the first one is the
     * default selection.
     */
    private List<String> defaultKeyList = new ArrayList<>();

    @AFWInjectView(id = R.id.menu_layout)
    private RelativeLayout menuLayout;
    @AFWInjectView(id = R.id.select_layout)
    private LinearLayout selectLayout;
    @AFWInjectView(id = R.id.select_name)
    private TextView selectName;

    /**
     * Currently chosen second-level key; an empty string means none has been chosen yet for the
     * current tab.
     */
    private String secondKey = "";
    //私有变量
    private PriceQuery priceQuery;
    /**
     * Index of the selected tab in priceQuery's type list; loadDataByType reads the type at this
     * index.
     */
    private int position = 0;
    @AFWInjectView(id = R.id.category_search_layout)
    private RelativeLayout categorySearchLayout;
    @AFWInjectView(id = R.id.search_et)
    private EditText searchET;
    @AFWInjectView(id = R.id.left_search_layout)
    private LinearLayout leftSearchLayout;
    @AFWInjectView(id = R.id.right_search_layout)
    private LinearLayout rightSearchLayout;

    @AFWInjectView(id = R.id.inline_delete_layout)
    private LinearLayout inlineDeleteLayout;

    @AFWInjectView(id = R.id.inline_search_layout)
    private LinearLayout inlineSearchLayout;
    @AFWInjectView(id = R.id.tv_tip)
    private TextView tvTip;
    @AFWInjectView(id = R.id.top_layout)
    private LinearLayout topLayout;
    /**
     * Next page number to request; it only advances when a response is non-empty, e.g. page 1
     * returns items so page becomes 2, then page 2 returns nothing so hasMore turns false and page
     * stays 2.
     */
    private int page = 1;
    private boolean hasMore = true;

    /**
     * False while the search panel is open, so load-more cannot append category pages to search
     * results.
     */
    private boolean canUseLoadMore = true;

    @Override
    protected void initView() {
        // Header callbacks: the left icon goes back, the right icon switches the screen into
        // search mode.
        addHeader(new HeaderViewBar(context, receiveTitle, R.drawable.back,
                R.drawable.price_query_img, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                onBackPressed();
            }
        }, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                categorySearchLayout.setVisibility(View.VISIBLE);
                searchET.setEnabled(true);
                searchET.setFocusable(true);
                searchET.requestFocus();
                searchET.setText("");
                //切换软键盘状态
                InputMethodManager imm = (InputMethodManager) searchET.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the header and tab bar and empties the list, so search results are shown
                // on a blank list; priceQuery's list is kept so closing the search can restore it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                getHeader().setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);

                mData.clear();
                mAdapter.notifyDataSetChanged();
                showBodyView(BodyView.CONTENT_VIEW);
                canUseLoadMore = false;
            }
        }
        ));
        String hospitalID = HospitalManager.getInstance().getCurrentHospital().getHospitalId();
        // Only for this one hospital id is the tip text shown, in the second tab colour.
        if (hospitalID.equals("130821")) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setTextColor(Color.parseColor("#B262C0"));
        }
        searchET.setHint("输入项目名称或首字母");
        mAdapter = new PriceQueryAdapter(context, mData);
        listView.setAdapter(mAdapter);

        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setRefreshEnabled(false);
        // Puts the footer into its loading state while the first page is fetched; each response
        // callback in loadDataByType turns it off.
        swipeToLoadLayout.setLoadingMore(true);

        swipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(swipeToLoadLayout.getContext()).inflate(
                R.layout.layout_classic_footer, swipeToLoadLayout, false));
        // Tabs can only be built once the category list has arrived, so tab creation and the first
        // page load both run inside this callback.
        OtherPageOperator.getPriceTypeList(context, new CallBackInterface<PriceQuery>() {
            @Override
            public void callBack(PriceQuery priceQuery) {
                PriceQueryActivity.this.priceQuery = priceQuery;
                createScrollViewChilds();
                // loadDataByType indexes the type list at position, so it is only called when a
                // non-empty list came back.
                if (PriceQueryActivity.this.priceQuery != null && !PriceQueryActivity.this.priceQuery.getTypeList().isEmpty()) {
                    loadDataByType();
                }
            }
        });
        initSecondCategory();
        listener();
    }

    /**
     * Reads the second-level keys from the "entity" array of a bundled JSON asset and gives each
     * key an empty list in secondListMap. Both collections are cleared first, so calling this
     * again does not duplicate keys. A JSONException is only printed, leaving both collections
     * empty.
     */
    public void initSecondCategory() {
        String data = AssetsFileUtil.readAssetFileContent(context.getContext(), "/assets/data/priceQuerySecondCategory.json");
        try {
            JSONObject jsonObject = new JSONObject(data);
            defaultKeyList.clear();
            secondListMap.clear();

            Gson gson = new Gson();
            List<String> temp = gson.fromJson(jsonObject.optJSONArray("entity").toString(), List.class);
            defaultKeyList.addAll(temp);
            for (String defaultKey : defaultKeyList) {
                secondListMap.put(defaultKey, new ArrayList<PriceQuery.PriceItem>());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onLoadMore() {
        // While searching, load-more is refused and the footer is stopped at once.
        if(!canUseLoadMore){
            swipeToLoadLayout.setLoadingMore(false);
            showToast("没有更多数据了");
            return;
        }
        if (hasMore) {
            loadDataByType();
        } else {
            swipeToLoadLayout.setLoadingMore(false);
            showToast("没有更多数据了");
        }
    }

    /**
     * Requests the next page for the type at position. Types whose two-type flag is "1" return a
     * map of second-level key to items, which is merged into secondListMap. The list then shows
     * only the chosen key's items. Any other type returns a flat list, which is appended to
     * priceQuery's first price list. In both branches an empty response ends paging, and a
     * non-empty one moves page forward by one.
     */
    public void loadDataByType(){
        cancleAllCancle();
        if ("1".equals(priceQuery.getTypeList().get(position).getTwoTypeFlag())) {
            menuLayout.setVisibility(View.GONE);
            // The key picker stays hidden until a key exists; on later pages of the same tab
            // secondKey is already set, so the picker stays visible.
            if ("".equals(secondKey)) {
                selectLayout.setVisibility(View.GONE);
            }
            OtherPageOperator.getPriceItemHasSecondItemList(context, priceQuery.getTypeList().get(position), ""+page, new CallBackInterface<Map<String, List<PriceQuery.PriceItem>>>() {
                @Override
                public void callBack(Map<String, List<PriceQuery.PriceItem>> priceItemMap) {
                    swipeToLoadLayout.setLoadingMore(false);
                    if(priceItemMap.isEmpty()){
                        hasMore = false;
                    }else{
                        page++;
                    }
                    // If no key was picked yet, the first key from the asset file becomes the
                    // default, e.g. the first "entity" entry.
                    if("".equals(secondKey) && !defaultKeyList.isEmpty()){
                        secondKey = defaultKeyList.get(0);
                    }
                    if (!defaultKeyList.isEmpty()) {
                        selectLayout.setVisibility(View.VISIBLE);
                    }

                    // Keys already present get the new page appended; unknown keys store the
                    // returned list itself.
                    for(String key:priceItemMap.keySet()){
                        if(secondListMap.containsKey(key)){
                            secondListMap.get(key).addAll(priceItemMap.get(key));
                        }else{
                            secondListMap.put(key, priceItemMap.get(key));
                        }
                    }
                    mData.clear();
                    if(!"".equals(secondKey)){
                        // The first price list is rebuilt from the chosen key's accumulated items,
                        // so closing the search panel later restores this key's view.
                        priceQuery.getFirstPriceList().clear();

                        priceQuery.getFirstPriceList().addAll(secondListMap.get(secondKey));
                        mData.clear();
                        mData.addAll(priceQuery.getFirstPriceList());
                    }
                    selectName.setText(secondKey);
                    listView.setFocusable(false);
                    mAdapter.notifyDataSetChanged();
                    listView.setFocusable(true);
                }
            });
        }else{
            selectLayout.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
            OtherPageOperator.getPriceItemList(context, priceQuery.getTypeList().get(position), "" + page, new CallBackInterface<List<PriceQuery.PriceItem>>() {
                @Override
                public void callBack(List<PriceQuery.PriceItem> param) {
                    swipeToLoadLayout.setLoadingMore(false);
                    if(param.isEmpty()){
                        hasMore = false;
                    }else{
                        page++;
                    }
                    // The tab bar is hidden at the start of a flat load and shown again only once
                    // the response arrives.
                    menuLayout.setVisibility(View.VISIBLE);
                    if (priceQuery != null) {
                        priceQuery.getFirstPriceList().addAll(param); //将新数据添加到原数据里面取
                        mData.clear();
                        mData.addAll(priceQuery.getFirstPriceList());
                        listView.setFocusable(false);
                        mAdapter.notifyDataSetChanged();
                        listView.setFocusable(true);
                    }
                }
            });
        }
    }
    /**
     * Builds one tab view per category with its colour and background chosen by index modulo five.
     * Index 0 gets the highlighted background because it is also set as the default item. Returns
     * early when the category request produced no data.
     */
    private void createScrollViewChilds() {
        if (priceQuery == null) {
            return;
        }
        List<PriceQuery.PriceType> typeList = priceQuery.getTypeList();

        ResourceHelper resourceHelper = ResourceHelper.getInstance();

        scrollViewList.clear();

        //获取屏幕宽高
        DensityUtil.getDisplayPoint(context);

        for (int i = 0; i < typeList.size(); i++) {

            PriceQuery.PriceType item = typeList.get(i);
            // Each tab view's text view is found by the resource id "tv", the same id the click
            // handler later uses to re-style the tabs.
            View v = LayoutInflater.from(this).inflate(R.layout.price_query_type_style, null);
            TextView tv = (TextView) v.findViewById(resourceHelper.getResourceId(ResourceHelper.mID, "tv"));
            tv.setText(item.getTypeName());
            tv.setVisibility(View.VISIBLE);

            tv.setTextColor(Color.parseColor(itemColor[i % itemColor.length]));

            if (i == 0) {
                tv.setBackgroundResource(resourceHelper.getResourceId(ResourceHelper.mDrawable, itemImage[i % itemImage.length] + "_"));
            } else {
                tv.setBackgroundResource(resourceHelper.getResourceId(ResourceHelper.mDrawable, itemImage[i % itemImage.length]));
            }


            scrollViewList.add(v);
        }
        galleyScrollView.setAutoLoc(false);
        //存进去分类布局
        galleyScrollView.addViewToScrollView(scrollViewList);
        //设置默认突出显示的项
        galleyScrollView.setDefaultItem(0,false);
        showBodyView(BodyView.CONTENT_VIEW);
    }

    /**
     * Wires the tab bar, the search panel controls and the second-level key picker.
     */
    private void listener() {
        galleyScrollView.setClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The clicked view's tag is read as the tab index; clicking the tab that is
                // already selected does nothing.
                if(position == (Integer) v.getTag()){
                    return;
                }
                position = (Integer) v.getTag();

                ResourceHelper resourceHelper = ResourceHelper.getInstance();
                // Re-styles every tab so that only the newly selected one uses the "_" highlighted
                // drawable.
                for (int i = 0; i < scrollViewList.size(); i++) {
                    TextView iconTv = (TextView) scrollViewList.get(i).findViewById(R.id.tv);


                    if (position == i) {
                        iconTv.setBackgroundResource(resourceHelper.getResourceId(ResourceHelper.mDrawable, itemImage[i % itemImage.length] + "_"));
                    } else {
                        iconTv.setBackgroundResource(resourceHelper.getResourceId(ResourceHelper.mDrawable, itemImage[i % itemImage.length]));
                    }

                }
                // Resets paging and every accumulated list before loading the new tab, because
                // both branches of loadDataByType append to what is already stored.
                hasMore = true;
                page = 1;
                priceQuery.getFirstPriceList().clear();
                mData.clear();
                secondKey = "";
                listView.setFocusable(false);
                mAdapter.notifyDataSetChanged();
                listView.setFocusable(true);
                // Only the lists are emptied, not the keys, so the keys loaded from the asset file
                // stay available to the picker.
                for(String key:secondListMap.keySet()){
                    secondListMap.get(key).clear();
                }
                loadDataByType();
            }
        });
        // Closing the search panel returns to category mode: it shows the header and tabs again,
        // refills mData from the saved first price list (or shows the empty view when no
        // categories were loaded) and re-enables load-more.
        rightSearchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                searchET.setEnabled(false);
                categorySearchLayout.setVisibility(View.GONE);
                getHeader().setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.VISIBLE);

                mData.clear();
                if (priceQuery != null) {
                    showBodyView(BodyView.CONTENT_VIEW);
                    mData.addAll(priceQuery.getFirstPriceList());
                } else {
                    showBodyView(BodyView.EMPTY_VIEW);
                }
                mAdapter.notifyDataSetChanged();
                canUseLoadMore = true;
            }
        });
        // Same exit from search mode as the right-hand button.
        leftSearchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                searchET.setEnabled(false);
                categorySearchLayout.setVisibility(View.GONE);
                getHeader().setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.VISIBLE);

                mData.clear();
                if (priceQuery != null) {
                    showBodyView(BodyView.CONTENT_VIEW);
                    mData.addAll(priceQuery.getFirstPriceList());
                } else {
                    showBodyView(BodyView.EMPTY_VIEW);
                }
                mAdapter.notifyDataSetChanged();
                canUseLoadMore = true;
            }
        });
        inlineDeleteLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                searchET.setText("");
            }
        });
        // A search runs only on non-blank trimmed text; a blank box shows a prompt instead.
        inlineSearchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String key = searchET.getText().toString().trim();
                if (key.length() > 0) {
                    queryByName(key);
                } else {
                    showToast("请输入你要查询的项目名称,如B超");
                }

            }
        });

        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the keyboard's search action, returning true so the editor treats
                // it as consumed; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(searchET.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String key = searchET.getText().toString().trim();
                    if (key.length() > 0) {
                        queryByName(key);
                    } else {
                        showToast("请输入你要查询的项目名称,如B超");
                    }
                    return true;
                }
                return false;
            }
        });


        // Opens a full-screen popup listing the second-level keys, with the current key passed to
        // its adapter; rapid repeat taps are ignored by the fast-click check.
        selectLayout.setOnTouchListener(new OnTouchListenerImp(selectLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                if (!TouchFastUtil.isFastDoubleClick()) {
                    final PopupWindow popupWindow = new PopupWindow(context);
                    View contentView = LayoutInflater.from(context).inflate(R.layout.price_query_second_category_view, null);
                    popupWindow.setContentView(contentView);
                    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    // A background drawable is set so that, together with outside-touchable,
                    // touches outside the popup can dismiss it.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.update();
                    // This local listView is the popup's list and shadows the activity's list
                    // field.
                    final ListView listView = (ListView) contentView.findViewById(R.id.listview);
                    listView.setAdapter(new PriceQuerySecondCategoryAdapter(context, defaultKeyList, secondKey));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Here position is the popup row index, which shadows the tab index
                            // field; it picks the key from defaultKeyList and shows that key's
                            // already loaded items without a new request.
                            secondKey = defaultKeyList.get(position);
                            mData.clear();
                            if(!"".equals(secondKey)){
                                priceQuery.getFirstPriceList().clear();

                                priceQuery.getFirstPriceList().addAll(secondListMap.get(secondKey));
                                mData.addAll(priceQuery.getFirstPriceList());
                            }
                            listView.setFocusable(false);
                            mAdapter.notifyDataSetChanged();
                            listView.setFocusable(true);
                            selectName.setText(""+secondKey);
                            popupWindow.dismiss();
                        }
                    });
                    popupWindow.showAsDropDown(selectLayout);
                }
            }
        }));

    }

    /**
     * Replaces mData with the name-search result list. priceQuery's first price list is left
     * unchanged, so leaving search mode brings the category list back.
     */
    public void queryByName(String key) {

        OtherPageOperator.getPriceItemByNameList(context, key, new CallBackInterface<List<PriceQuery.PriceItem>>() {
            @Override
            public void callBack(List<PriceQuery.PriceItem> list) {

                mData.clear();
                mData.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

}
