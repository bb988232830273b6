/*
 * Shows the hospital departments a patient can book, filters them as the user types, and sends the
 * chosen department either to the next booking step or to a second-level list on this same screen.
 * initView sets up the header and search box and reads the department type and inherited
 * parameters from the intent. It then calls initData at once, or waits until a notice dialog
 * closes. initData fetches offices through AppointPageOperator with a request built by
 * getRequestParam, keeping the full list in mDataOri, the shown rows in mData and each office's
 * raw JSON in jsonData. generatorRetrieveList indexes mDataOri by name and initials so retrieveKey
 * can filter it, and each selection is written into lastPageParam, which travels in the intent to
 * the next screen.
 */
package com.fenbetor.palmhospital.view.activies.page.appoint;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.JsonObjectUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AppointOffice;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.common.PinYin4jUtil;
import com.fenbetor.palmhospital.prescent.adapter.AppointOfficeAdapter;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.custom.AppointProtectedView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.operator.AppointPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentActivity extends BaseActivity{
    @AFWInjectView(id = R.id.listview)
    private ListView listview;
    private AppointOfficeAdapter mAdapter;

    /**
     * Raw JSON string for each office, filled by AppointPageOperator.getOffice; an office's
     * getIndex() is its position here, and item clicks read the JSON from this list rather than
     * from the bean.
     */
    private List<String> jsonData = new ArrayList<>();
    /**
     * Full fetched list, never filtered; search results and the empty-query case are rebuilt from
     * it.
     */
    private List<AppointOffice> mDataOri = new ArrayList<>();
    /**
     * Rows the adapter shows: the full list after loading, or the search matches. The adapter
     * holds this same list object, so it is cleared and refilled in place, never replaced.
     */
    private List<AppointOffice> mData=new ArrayList<>();

    @AFWInjectView(id = R.id.search_view)
    private SearchView searchView = null;
    /**
     * Search index from a key (an initials string or a full office name) to the offices under it,
     * rebuilt by generatorRetrieveList after each load.
     */
    private Map<String,List<AppointOffice>> retrieveMap=new HashMap<>();
    /**
     * Selections and values carried across the booking steps; replaced by the map from the intent
     * when one is present, extended on item click and passed on as a Serializable extra.
     */
    private Map<String,String> lastPageParam = new HashMap<>();

    /**
     * Department type passed to getOffice that also picks the click routing: "1" inspects each
     * office's DeptType, and any other value takes the plain selection path.
     */
    private String ksType = "1";
    private AppointProtectedView appointProtectedView;

    @Override
    protected void initView() {
        HeaderViewBar hvb = new HeaderViewBar(context);
        hvb.addLeftView(HeaderViewBar.ViewType.image, R.drawable.back, "", new CallBackInterface<View>() {
            @Override
            public void callBack(View object) {
                onBackPressed();
            }
        });
        // Step label shown at the right of the header; nested lists opened from this screen pass
        // "2/5".
        String prefix = getIntent().getStringExtra("stepIndex");
        hvb.addRightView(HeaderViewBar.ViewType.txt, 0, prefix, null);

        // 如果支持预约挂号，则标题显示“预约科室”
        String title = AppointController.getGhyylx().equals("Y") ? "预约科室" : "挂号科室";
        hvb.setTitleTxt(title);
        addHeader(hvb);

        noDataResId = R.drawable.no_office;

        searchView.setQueryHint(Html.fromHtml("<font color = #bfbfbf>输入科室名称</font>"));
        searchView.setIconifiedByDefault(true);
        // setIconified(false) opens the field at once, and clearFocus then drops the focus that
        // opening gives it.
        searchView.setIconified(false);
        searchView.clearFocus();

        try {//--拿到字节码
            Class<?> argClass = searchView.getClass();
            //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
            Field ownField = argClass.getDeclaredField("mSearchPlate");
            //--暴力反射,只有暴力反射才能拿到私有属性
            ownField.setAccessible(true);
            View mView = (View) ownField.get(searchView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        listener();

        // 优先使用传入的科室类型，否则根据医院决定
        if(getIntent().hasExtra("ksType"))
            ksType = getIntent().getStringExtra("ksType");
        else{
            // Only the current hospital's id decides the default: ids in this list get type "1",
            // and every other id gets "2".
            String[] hospitalIds = {"510101","130821"};
            if(Arrays.asList(hospitalIds).contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId()))
                ksType = "1";
            else
                ksType = "2";

        }

        // A nested list receives the caller's map here, so earlier selections such as the parent
        // office are kept and added to.
        Object obj = getIntent().getSerializableExtra("lastPageParam");
        if(obj!=null)
            lastPageParam = (Map<String, String>) obj;

        // 该医院默认传入预约类型
        if(HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("130000")){
            // getRequestParam copies this key as a plain string rather than parsing it as JSON.
            lastPageParam.put("ghyylx",AppointController.getGhyylx());
        }

        // 需要提示时先显示提示框，关闭后再加载数据
        String showProtected = getIntent().getStringExtra("showProtected");
        boolean hasChild = getIntent().getBooleanExtra("hasChild",false);
        // The notice is skipped on nested lists opened with hasChild true, which load at once.
        if(showProtected != null && !hasChild)
            appointProtectedView = new AppointProtectedView(context) {
                @Override
                public void dialogClose() {
                    AppointmentActivity.this.initData();
                }
            };
        else
            initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so returning from a later step counts as another entry.
        MobclickAgent.onEvent(context, "EnterAppointment");//进入预约科室页面事件
    }

    private void initData(){
        // The adapter wraps mData itself, so a later clear/addAll followed by notifyDataSetChanged
        // updates the rows without a new adapter.
        mAdapter = new AppointOfficeAdapter(context,mData);
        listview.setAdapter(mAdapter);

        // The parent office saved by a previous level, or null on the first level, is passed along
        // with jsonData, which the operator fills with each office's raw JSON.
        AppointPageOperator.getOffice(context, getRequestParam(),ksType,lastPageParam.containsKey("office")?lastPageParam.get("office"):null,jsonData, new CallBackInterface<List<AppointOffice>>() {
            @Override
            public void callBack(List<AppointOffice> res) {
                mData.clear();
                mData.addAll(res);
                int size = mData.size();
                // Each office records its position in the fetched list. Because mData and mDataOri
                // hold the same objects, the index survives search filtering and still points at
                // the matching jsonData entry. For example, if the third office is the only search
                // hit, it sits at position 0 of mData but getIndex() still returns 2.
                for(int index=0;index<size;index++){
                    mData.get(index).setIndex(index);
                }

                mDataOri.clear();
                mDataOri.addAll(res);
                mAdapter.notifyDataSetChanged();
                // The index is rebuilt only after mDataOri is refilled, because it is built from
                // that list.
                generatorRetrieveList();

                if(mData.isEmpty())
                    showNOData(R.drawable.no_office,"暂无科室列表");
                else
                    showBodyView(BodyView.CONTENT_VIEW);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 该医院先根据性别和年龄规避不适合的科室
                if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())
                        && CardManager.getInstance().getDefaultCard() != null) {
                    // Gender and birth date come from the default card's ID number via
                    // IDentityUtil; these checks run only for this hospital and only when a
                    // default card exists.
                    DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
                    String gender = IDentityUtil.getSexFromIDcard(defaultCard.getCardNo());

                    try {
                        // getBoolean throws JSONException when a flag is missing or not boolean.
                        // The outer catch then skips every remaining check, and the click carries
                        // on to the routing below.
                        JSONObject jsonObject = new JSONObject(jsonData.get(mData.get(position).getIndex()));

                        // 妇科不能给男性用户预约
                        if (jsonObject.getBoolean("isFk") && "男".equals(gender)) {
                            ToastUtil.showToast(context, "对不起，您不能预约妇科。");
                            return;
                        }

                        // 男科不能给女性用户预约
                        if (jsonObject.getBoolean("isNk") && "女".equals(gender)) {
                            ToastUtil.showToast(context, "对不起，您不能预约男科。");
                            return;
                        }

                        // 18岁以上用户不能预约此类儿科
                        if (jsonObject.getBoolean("isFsEk")) {
                            try {
                                String birthday = IDentityUtil.getBirthFromIDcard(defaultCard.getCardNo());
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                                Calendar calendar = Calendar.getInstance();
                                // The cutoff is today minus 18 years, and a birth date before it
                                // means the user is older than 18. Someone born 20 years ago falls
                                // before the cutoff and is refused; someone born 10 years ago
                                // passes. A birth date that fails to parse is ignored, and the
                                // check passes.
                                calendar.add(Calendar.YEAR, -18);

                                Date eighteenYearsAgo = calendar.getTime();
                                Date birthDay = sdf.parse(birthday);
                                if (birthDay.before(eighteenYearsAgo)) {
                                    ToastUtil.showToast(context, "对不起，您不能预约儿科。");
                                    return;
                                }
                            } catch (ParseException e) {
                            }
                        }

                        // 14岁以上用户不能预约儿科
                        if (jsonObject.getBoolean("isEk")) {
                            try {
                                String birthday = IDentityUtil.getBirthFromIDcard(defaultCard.getCardNo());
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                                Calendar calendar = Calendar.getInstance();
                                // Same test with a 14-year cutoff: someone born 15 years ago is
                                // refused.
                                calendar.add(Calendar.YEAR, -14);

                                Date fourteenYearsAgo = calendar.getTime();
                                Date birthDay = sdf.parse(birthday);
                                if (birthDay.before(fourteenYearsAgo)) {
                                    ToastUtil.showToast(context, "对不起，您不能预约儿科。");
                                    return;
                                }
                            } catch (ParseException e) {
                            }
                        }
                    } catch (JSONException e) {
                    }
                }

                if ("1".equals(ksType)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData.get(mData.get(position).getIndex()));

                        // In flow type "4", a parent department opens this screen again as a
                        // nested list with ksType "2" and hasChild true, after being stored as
                        // "office".
                        if (jsonObject.has("DeptType") && "0".equals(jsonObject.optString("DeptType"))) {
                            // 此科室下还有子科室
                            if ("4".equals(AppointController.getFlowType())) {
                                lastPageParam.put("office", jsonData.get(mData.get(position).getIndex()));
                                Intent intent = new Intent(context, AppointmentActivity.class);
                                intent.putExtra("ksType", "2");
                                intent.putExtra("stepIndex", "2/5");
                                intent.putExtra("lastPageParam", (Serializable) lastPageParam);
                                intent.putExtra("hasChild", true);
                                IntentUtil.startActivity(context, intent, null);
                            } else {
                                // Outside flow type "4", the parent department is stored as
                                // "office" and booking goes straight to the next step.
                                if ("4".equals(AppointController.getFlowType()))
                                    lastPageParam.put("officeChild", jsonData.get(mData.get(position).getIndex()));
                                else
                                    lastPageParam.put("office", jsonData.get(mData.get(position).getIndex()));
                                Intent intent = new Intent();
                                intent.putExtra("lastPageParam", (Serializable) lastPageParam);
                                AppointController.goToNexStep(context, intent);
                            }
                        } else {
                            // 直接选定此科室
                            if(jsonObject.has("DeptType"))
                                jsonObject.putOpt("outpatientCode", jsonObject.optString("DeptType"));
                            lastPageParam.put("office", jsonObject.toString());
                            Intent intent = new Intent();
                            intent.putExtra("lastPageParam", (Serializable) lastPageParam);
                            AppointController.goToNexStep(context, intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                        // In flow type "4" the pick is stored as "officeChild", otherwise as
                        // "office"; the branches below may still overwrite "office".
                        if("4".equals(AppointController.getFlowType()))
                            lastPageParam.put("officeChild", jsonData.get(mData.get(position).getIndex()));
                        else
                            lastPageParam.put("office", jsonData.get(mData.get(position).getIndex()));

                    Bundle extras = getIntent().getExtras();
                    boolean hasChild = extras != null && extras.containsKey("hasChild") && extras.getBoolean("hasChild");

                    // On the first level for this hospital, a pick opens a second-level list
                    // instead of the next step, with the pick stored as the parent "office".
                    if(!hasChild && "350102".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                        // 二级科室列表处理
                        lastPageParam.put("office", jsonData.get(mData.get(position).getIndex()));
                        Intent intent = new Intent(context, AppointmentActivity.class);
                        intent.putExtra("ksType", "2");
                        intent.putExtra("stepIndex", "2/5");
                        intent.putExtra("lastPageParam", (Serializable) lastPageParam);
                        intent.putExtra("hasChild", true);
                        IntentUtil.startActivity(context, intent, null);
                    } else {
                        Intent intent = new Intent();
                        // Worked cases: a nested list in flow "4" keeps the parent in "office" and
                        // the pick in "officeChild". The first level in flow "4" ends with the
                        // pick under both keys, and any other flow has it only in "office".
                        if(!hasChild || !"4".equals(AppointController.getFlowType()))
                            lastPageParam.put("office", jsonData.get(mData.get(position).getIndex()));
                        intent.putExtra("lastPageParam", (Serializable) lastPageParam);
                        AppointController.goToNexStep(context, intent);
                    }
                }
            }
        });
    }

    public void listener() {
        // Returning true overrides SearchView's default close handling, so the close button
        // neither clears the query nor collapses the field.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return true;
            }
        });

        //搜索监听
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke replaces the shown rows with retrieveKey's matches, and an empty
                // query restores the full list. Returning false keeps SearchView's default
                // handling.
                mData.clear();

                mData.addAll(retrieveKey(newText));
                mAdapter.notifyDataSetChanged();

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    /**
     * Gives each office two keys in retrieveMap: the initials of its name and the full name.
     * Offices that share a key share one list, and contains() stops an office being added twice
     * under the same key. A null name is joined with "" into the text "null" before taking
     * initials, and it gets no full-name key.
     */
    public void generatorRetrieveList(){
        retrieveMap.clear();

        int size = mDataOri.size();
        AppointOffice appointOffice = null;
        for(int index=0;index <size;index++){
            appointOffice = mDataOri.get(index);
            // 根据科室名称的汉字返回其拼音的首字母的字符串。
            String firstKey = PinYin4jUtil.lineCharacterGetHead(appointOffice.getOutpatientOfficeName()+"");
            if(!retrieveMap.containsKey(firstKey))
                retrieveMap.put(firstKey,new ArrayList<AppointOffice>());

            if(!retrieveMap.get(firstKey).contains(appointOffice))
                retrieveMap.get(firstKey).add(appointOffice);

            String key = appointOffice.getOutpatientOfficeName();
            if(CharacterUtil.isNullOrEmpty(key))
                continue;

            if(!retrieveMap.containsKey(key))
                retrieveMap.put(key,new ArrayList<AppointOffice>());

            if(!retrieveMap.get(key).contains(appointOffice))
                retrieveMap.get(key).add(appointOffice);
        }
    }

    /**
     * Returns every office whose initials key or name key contains keyword as a case-sensitive
     * substring, with no duplicates. A null or empty keyword returns the whole list. An office
     * matched through both of its keys is still added once, and the order follows HashMap key
     * iteration, not the fetched order.
     */
    public List<AppointOffice> retrieveKey(String keyword){
        List<AppointOffice> res=new ArrayList<>();

        if(CharacterUtil.isNullOrEmpty(keyword)){
            res.addAll(mDataOri);
        }else{
            for(String key:retrieveMap.keySet()){
                if(key.contains(keyword)){
                    for(AppointOffice appointOffice:retrieveMap.get(key))
                        if(!res.contains(appointOffice))
                            res.add(appointOffice);
                }
            }
        }

        return res;
    }

    /**
     * Builds the getOffice request from hospital, flow type, user and platform, plus the default
     * card's number and name when a card exists, then merges in lastPageParam.
     */
    private JSONObject getRequestParam(){
        JSONObject res = new JSONObject();
        try {
            res.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            res.put("flowType", AppointController.getFlowType());
            res.put("userId", UserManager.getInstance().getUser().getWebUserId());
            res.put("platform", "app");
            if(CardManager.getInstance().getDefaultCard()!=null){
                res.put("cardNo", CardManager.getInstance().getDefaultCard().getCardNo());
                res.put("name",CardManager.getInstance().getDefaultCard().getName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // flowType, appointmentDate and ghyylx are copied as plain strings, so a stored flowType
        // overrides the current one. Any other value must be a JSON object, which is passed
        // through JsonObjectUtil into res. A value that fails to parse only skips its own key,
        // because the try sits inside the loop.
        for(String key : lastPageParam.keySet()){
            try {
                if("flowType".equals(key))
                    res.put(key,lastPageParam.get(key));
                else if ("appointmentDate".equals(key))
                    res.put(key, lastPageParam.get(key));
                else if("ghyylx".equals(key)) // 传下去预约类型
                    res.put(key,lastPageParam.get(key));
                else{
                    JSONObject jsonObject = new JSONObject(lastPageParam.get(key));
                    HashMap<String ,Object> map = new HashMap<String,Object>();
                    JsonObjectUtil.putJson2Map(jsonObject,map);
                    JsonObjectUtil.putMap2Json(map,res);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return res;
    }


    @Override
    protected void onDestroy(){
        // Closes the notice dialog if one was created, so it does not outlive the activity.
        if(appointProtectedView != null)
            appointProtectedView.close();

        super.onDestroy();
    }
}
