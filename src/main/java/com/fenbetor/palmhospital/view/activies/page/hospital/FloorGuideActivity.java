/*
 * Lists the floors of a hospital grouped by construction, with a horizontal gallery to pick the
 * construction and a keyword search over floors. initView wires the adapters and listeners and
 * requests the whole floor guide; its callback stores it in floorGuide, fills constructionList and
 * shows the first construction's floors. Picking another construction, searching, and cancelling a
 * search each clear mData in place, refill it and notify mAdapter, so the list shows whatever the
 * most recent callback supplied. Tapping a floor opens a photo browser over the map images of all
 * listed floors that have one.
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.SoftInputUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.FloorGuide;
import com.fenbetor.palmhospital.prescent.adapter.FloorConstructionAdapter;
import com.fenbetor.palmhospital.prescent.adapter.FloorGuideAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.custom.PhotoBrowerDialog;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层索引
 *
 */
public class FloorGuideActivity extends BaseActivity {

    @AFWInjectView(id = R.id.floor_list_view)
    private ListView 		floorListView = null;

    @AFWInjectView(id = R.id.search_et)
    private EditText 		searchET;
    @AFWInjectView(id = R.id.tv_search)
    private TextView 		tvSearch;
    @AFWInjectView(id = R.id.tv_cancle)
    private TextView 		tvCancle;

    /**
     * Whole guide from the initial load; null until that callback gets a non-null result. It is
     * then passed to the per-construction query and read again by the picker and by cancel to
     * refill the floor list.
     */
    private FloorGuide 		floorGuide;
    private FloorGuideAdapter mAdapter;

    @AFWInjectView(id = R.id.content_head_layout)
    private LinearLayout 		contentHeadLayout;

    /**
     * Rows shown by mAdapter; every change clears and refills this same list and then notifies the
     * adapter, never replacing the reference.
     */
    private List<FloorGuide.ConstructionFloor> 	mData = new ArrayList<FloorGuide.ConstructionFloor>();

    @AFWInjectView(id = R.id.construction_gallery)
    private Gallery 		constructionGallery = null;
    private FloorConstructionAdapter constructionAdapter;

    /**
     * Construction entries behind the gallery; a load marks the first one selected and a tap
     * leaves only the tapped entry selected.
     */
    private List<FloorGuide.Construction> constructionList = new ArrayList<FloorGuide.Construction>();

    @AFWInjectView(id = R.id.rlyt_search)
    private RelativeLayout rlyt_search = null;

    @Override
    protected void initView() {

        this.addHeader(new HeaderViewBar(context, "楼层索引", R.drawable.back, 0,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View t) {
                        onBackPressed();
                    }

                }, null));

        // 楼层列表，点击打开楼层地图
        mAdapter = new FloorGuideAdapter(context,mData,new CallBackInterface<Integer>() {
            @Override
            public void callBack(Integer index) {
                // The index is into mData, whose rows may lack a map image.
                FloorGuide.ConstructionFloor entity = mData.get(index);

                if(!CharacterUtil.isNullOrEmpty(entity.getNavPic())){
                    List<String> list = new ArrayList<>();
                    // The dialog gets only floors that have a map, so the tapped index is
                    // remapped. For maps present on rows [yes, no, yes, yes] and a tap on row 2,
                    // the list has two entries at i = 2 and position becomes 1. Because the tapped
                    // row has a map, it was just appended when i reaches index, so size minus one
                    // points at it.
                    int position=0;
                    for (int i = 0; i < mData.size(); i++) {
                        FloorGuide.ConstructionFloor temp = mData.get(i);
                        if(!CharacterUtil.isNullOrEmpty(temp.getNavPic())){
                            list.add(temp.getNavPic());
                        }
                        if(index ==i){
                            position = list.size() -1;
                        }
                    }
                    new PhotoBrowerDialog(context,list,position);
                }else{
                    showToast("暂无该楼层地图");
                }
            }
        });
        floorListView.setAdapter(mAdapter);

        // 功能分类的adapter
        constructionAdapter = new FloorConstructionAdapter(context, constructionList);
        constructionGallery.setAdapter(constructionAdapter);
        // The Gallery then reports selection only for the final item once a fling ends, not for
        // each item passed.
        constructionGallery.setCallbackDuringFling(false);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) constructionGallery.getLayoutParams();
        // The left margin becomes minus half the display width minus half of 100dp in pixels, so
        // the gallery extends left past the screen edge. A 1080px display where 100dp is 300px
        // gives -(540 + 150) = -690.
        mlp.setMargins(-(DensityUtil.getDisplayPoint(context).x/2 + DensityUtil.dip2px(context,100.0F)/2), mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);

        constructionGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < constructionList.size(); i++) {
                    constructionList.get(i).setSelected(i == position);
                }
                constructionAdapter.notifyDataSetChanged();

                cancleAllCancle();
                // Taps can only reach here after the initial load filled constructionList, so
                // floorGuide is already set. The flag is ignored and the list is refilled from
                // floorGuide's first-construction floors.
                OtherPageOperator.getFloorGuideByConstructionId(context, floorGuide, constructionList.get(position).getConstructionId(), new CallBackInterface<Boolean>() {
                    @Override
                    public void callBack(Boolean flag) {
                        mData.clear();
                        mData.addAll(floorGuide.getFirstConstructionFloor());
                        mAdapter.notifyDataSetChanged();
                        // Shows the header area again, since a search result hides it.
                        contentHeadLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        // 初始化楼层索引
        OtherPageOperator.initFloorGuide(context, new CallBackInterface<FloorGuide>() {
            @Override
            public void callBack(FloorGuide floorGuideParam) {
                // A null guide leaves the screen in its no-data state, and floorGuide stays null.
                if (floorGuideParam != null) {
                    floorGuide = floorGuideParam;
                    showBodyView(BodyView.CONTENT_VIEW);

                    // 功能分类
                    constructionList.clear();
                    constructionList.addAll(floorGuide.getConstruction());
                    // The first construction is preselected to match the floors loaded below. An
                    // empty list shows the no-data view, although floors are still copied
                    // afterwards.
                    if (!constructionList.isEmpty()) {
                        constructionList.get(0).setSelected(true);
                    } else {
                        showNOData(R.drawable.no_floor_search, "暂无楼层索引");
                    }
                    constructionAdapter.notifyDataSetChanged();

                    // 初始化第一个分类下面的楼层索引
                    mData.clear();
                    mData.addAll(floorGuide.getFirstConstructionFloor());
                    mAdapter.notifyDataSetChanged();
                } else {
                    showNOData(R.drawable.no_floor_search, "暂无楼层索引");
                }
            }
        });
        listener();
    }

    private void listener() {
        // The search-area tap handler is registered only if the cancel text starts hidden, meaning
        // search mode is not already showing at setup.
        if(tvCancle.getVisibility() == View.GONE){
            rlyt_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvCancle.setVisibility(View.VISIBLE);
                    tvSearch.setVisibility(View.GONE);
                    searchET.setVisibility(View.VISIBLE);
                    searchET.requestFocus();
                    searchET.setFocusable(true);
                    searchET.setClickable(true);
                    InputMethodManager imm  = (InputMethodManager)(searchET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    // Toggles the soft keyboard so it appears for the newly focused field.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
        }

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCancle.setVisibility(View.GONE);
                tvSearch.setVisibility(View.VISIBLE);
                searchET.setVisibility(View.GONE);
                // Clearing text and focus means the next search starts empty.
                searchET.setText("");
                //隐藏键盘
                searchET.clearFocus();
                SoftInputUtil.hidSoftInputByView(context, searchET);

                // Leaving search restores the floors of the stored guide and makes its header
                // visible again.
                mData.clear();
                mData.addAll(floorGuide.getFirstConstructionFloor());
                mAdapter.notifyDataSetChanged();
                contentHeadLayout.setVisibility(View.VISIBLE);
            }
        });

        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions lets
                // the default editor handling run.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String keyNo = searchET.getText().toString().trim();
                    // The trimmed text must be non-empty; whitespace-only input shows a prompt and
                    // sends no request.
                    if(keyNo.length() > 0){
                        //  隐藏软键盘
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchET.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        OtherPageOperator.getFloorGuideByKey(context, keyNo, new CallBackInterface<List<FloorGuide.ConstructionFloor>>() {
                            @Override
                            public void callBack(List<FloorGuide.ConstructionFloor> list) {
                                mData.clear();
                                mData.addAll(list);
                                mAdapter.notifyDataSetChanged();

                                // The header stays hidden while search results are shown, until
                                // cancel or a gallery tap makes it visible again.
                                contentHeadLayout.setVisibility(View.GONE);
                            }
                        });
                    }else{
                        showToast("请输入你要查询的内容");
                    }

                    return true;
                }
                return false;
            }
        });
    }

}
