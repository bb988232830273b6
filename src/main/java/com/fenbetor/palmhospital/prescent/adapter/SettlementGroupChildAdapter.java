/*
 * Feeds an expandable list of settlement items, where each group is a SettlementDetail and its
 * children come from one of two sources. When the current hospital id is "450401" or "530000", the
 * children are parsed out of the group's own origin JSON. For every other hospital id, they are
 * looked up in childMapList by the group's outpatient office. The hospital id is read from
 * HospitalManager on every call, so getChildrenCount and getChild pick the same source for a
 * group. Group rows can show a check box whose state lives in choiceMap, keyed by group position;
 * setClick toggles that map, refreshes the list and then notifies choiceCallBack.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.SettlementDetail;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算明细选项ListView适配器(如需做选择处理，需要showChoice==true，如需单选和多选，需要制定isSingleChoice)
 */
public class SettlementGroupChildAdapter extends BaseExpandableListAdapter {
    /**
     * When false, group and child rows hide the check box (GONE). Child rows read this flag only
     * when a row is first inflated, so a later change affects only newly inflated child rows.
     */
    protected boolean showChoice = false;
    /**
     * Selects the mode of setClick: true keeps at most one key in choiceMap, false lets each
     * position toggle on its own.
     */
    protected boolean isSingleChoice = false;
    /**
     * Selected group positions. Presence of a key means checked; the Boolean value itself is never
     * read by this class.
     */
    protected HashMap<Integer, Boolean> choiceMap = new HashMap<Integer, Boolean>();
    /**
     * Called with null at the end of every setClick, after the list has already been refreshed.
     */
    protected CallBackInterface choiceCallBack = null;

    protected List<SettlementDetail> groupList = null;
    /**
     * Child lists keyed by outpatient office name; groups that share an office share one child
     * list. Read only when the current hospital id is neither "450401" nor "530000", and then
     * every group's office must be a key here.
     */
    protected Map<String, List<SettlementDetail>> childMapList = null;


    public SettlementGroupChildAdapter(List<SettlementDetail> groupList, Map<String, List<SettlementDetail>> childMapList) {
        this.groupList = groupList;
        this.childMapList = childMapList;
    }


    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    /**
     * For "450401" the children are the "itemDetail" array in the group's origin JSON, and for
     * "530000" the "detail" array. Gson turns that array into SettlementDetail objects and its
     * size is the count. A JSONException from unreadable JSON or a missing key gives 0, so that
     * group has no child rows.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if ("450401".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            JSONObject jsonObject = null;
            JSONArray jsonArray = null;

            try {
                jsonObject = new JSONObject(getGroup(groupPosition).getOriginJson());
                // getString returns the field as text whether it holds a nested array or a string
                // of array text, and the JSONArray constructor then parses either form.
                jsonArray = new JSONArray(jsonObject.getString("itemDetail"));
            } catch (JSONException e) {
                return 0;
            }

            Gson gson = new Gson();
            // The array is turned back into text so Gson can map its fields onto SettlementDetail.
            // The anonymous TypeToken subclass keeps the List element type available at runtime.
            List<SettlementDetail> settlementDetailList = gson.fromJson(jsonArray.toString(), new TypeToken<List<SettlementDetail>>() {
            }.getType());
            return settlementDetailList.size();
        }else if("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
            JSONObject jsonObject = null;
            JSONArray jsonArray = null;
            try {
                jsonObject = new JSONObject(getGroup(groupPosition).getOriginJson());
                jsonArray = new JSONArray(jsonObject.getString("detail"));
            } catch (JSONException e) {
                return 0;
            }

            Gson gson = new Gson();
            List<SettlementDetail> settlementDetailList = gson.fromJson(jsonArray.toString(), new TypeToken<List<SettlementDetail>>() {
            }.getType());
            return settlementDetailList.size();
        }else{
            return childMapList.get(groupList.get(groupPosition).getOutpatientOffice()).size();
        }
    }


    @Override
    public SettlementDetail getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    /**
     * Re-parses the group's origin JSON on every call, with nothing cached between calls. It reads
     * the same key as getChildrenCount for the same hospital id, so child positions line up with
     * the count. On JSONException it returns null; for that group getChildrenCount reports 0
     * children.
     */
    @Override
    public SettlementDetail getChild(int groupPosition, int childPosition) {
        if ("450401".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {

            JSONObject jsonObject = null;
            JSONArray jsonArray = null;
            try {
                jsonObject = new JSONObject(getGroup(groupPosition).getOriginJson());
                jsonArray = new JSONArray(jsonObject.getString("itemDetail"));
            } catch (JSONException e) {
                return null;
            }

            Gson gson = new Gson();
            List<SettlementDetail> settlementDetailList = gson.fromJson(jsonArray.toString(), new TypeToken<List<SettlementDetail>>() {
            }.getType());

            return settlementDetailList.get(childPosition);

        } else if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            JSONObject jsonObject = null;
            JSONArray jsonArray = null;
            try {
                jsonObject = new JSONObject(getGroup(groupPosition).getOriginJson());
                jsonArray = new JSONArray(jsonObject.getString("detail"));
            } catch (JSONException e) {
                return null;
            }
            Gson gson = new Gson();
            List<SettlementDetail> settlementDetailList = gson.fromJson(jsonArray.toString(), new TypeToken<List<SettlementDetail>>() {
            }.getType());
            return settlementDetailList.get(childPosition);
        }else{
            return childMapList.get(groupList.get(groupPosition).getOutpatientOffice()).get(childPosition);
        }
    }

    /**
     * All ids are 0 and hasStableIds is false, so rows are never tracked by id; selection is
     * tracked by group position in choiceMap instead.
     */
    @Override
    public long getGroupId(int groupPosition) {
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

    /**
     * A position stays selected until setClick toggles it off or the map is replaced with
     * setChoiceMap.
     */
    public boolean hasChecked(int position) {
        return choiceMap.containsKey(position);
    }

    /**
     * Single mode with {2} selected: setClick(2) finds 2, clears the map and leaves it empty;
     * setClick(5) clears 2 and stores only 5. In multi mode, the same calls just remove 2, or add
     * 5 beside it.
     */
    public void setClick(int position) {
        if (isSingleChoice) { // 单选
            boolean hasChecked = choiceMap.containsKey(position);
            choiceMap.clear();
            if (hasChecked == false) { // 写入单选数据
                choiceMap.put(position, true);
            }
        } else { // 多选模式
            if (choiceMap.containsKey(position) == false) { // 说明未选过
                choiceMap.put(position, true);
            } else {
                choiceMap.remove(position);
            }
        }
        // Refreshes the rows before the callback, so the check boxes already match the map when
        // the callback runs.
        notifyDataSetChanged();

        if (choiceCallBack != null) { // 回调
            choiceCallBack.callBack(null);
        }
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.settlement_inner_listview_item,  parent, false);
            holder = new Holder(convertView);
            convertView .setTag(holder);
        } else {
            holder = (Holder) convertView .getTag();
        }
        final SettlementDetail settlementDetail = getGroup(groupPosition);

        // 选择框显示
        if (showChoice == true) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The checked state is reapplied on every bind because a recycled row may still hold
            // another group's state.
            holder.checkBox.setChecked(choiceMap.containsKey(groupPosition));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // The amount source depends on the hospital id. "130000" uses Mxfyze, "530000" reads
        // prescriptionPrice from the origin JSON, and all others use PayTotalMoney. Each is shown
        // with two decimals, e.g. "12.5" becomes ￥12.50.
        if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            holder.moneyTxt.setText("￥"+String.format("%.02f",Float.parseFloat(settlementDetail.getMxfyze())));
        }else if("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
            try {
                JSONObject jsonObject = new JSONObject(getGroup(groupPosition).getOriginJson());
                holder.moneyTxt.setText("￥"+String.format("%.02f",jsonObject.getDouble("prescriptionPrice")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            holder.moneyTxt.setText("￥"+String.format("%.02f",Float.parseFloat(settlementDetail.getPayTotalMoney())));
        }

        holder.labelTxt.getPaint().setFakeBoldText(true);
        // A non-empty charge date takes priority over the hospital check. The label is then the
        // 1-based number, the office and the date, e.g. group 0 gives "1.<office>\t\t<date>". For
        // "530000" without a date, the label is the first child's office with no number. Other
        // hospitals show the number and office.
        if (!TextUtils.isEmpty(settlementDetail.getChargeDate())) {
            holder.labelTxt.setText((groupPosition+1) +  "." + settlementDetail.getOutpatientOffice() +"\t\t"+settlementDetail.getChargeDate());
        }else if("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
            try {
                JSONObject jsonObject = new JSONObject(getGroup(groupPosition).getOriginJson());
                JSONArray jsonArray = new JSONArray(jsonObject.getString("detail"));
                List<SettlementDetail> settlementDetaillList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<SettlementDetail>>(){}.getType());
                if(settlementDetaillList.size()>0){
                    holder.labelTxt.setText(settlementDetaillList.get(0).getOutpatientOffice());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else {
            holder.labelTxt.setText((groupPosition+1) +  "." + settlementDetail.getOutpatientOffice());
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.settlement_inner_listview_item,  parent, false);
            holder = new Holder(convertView);
            convertView .setTag(holder);

            // When choices are shown, child rows keep their box INVISIBLE so it still takes its
            // space and the text lines up with the group rows. This is set only when the row is
            // inflated.
            if(showChoice == true){
                holder.checkBox.setVisibility(View.INVISIBLE);
            }else {
                holder.checkBox.setVisibility(View.GONE);
            }
        } else {
            holder = (Holder) convertView .getTag();
        }
        SettlementDetail settlementDetail = getChild(groupPosition, childPosition);

        // The prescription price is preferred, falling back to the pay total when it is null. For
        // example, "3" is shown as ￥3.00.
        holder.moneyTxt.setText("￥"+(String.format("%.02f", Float.parseFloat((settlementDetail.getPrescriptionPrice() != null ? settlementDetail.getPrescriptionPrice() : settlementDetail.getPayTotalMoney())))));
        // A missing name shows the placeholder text instead of "null".
        holder.labelTxt.setText((childPosition+1) +
                "." + (settlementDetail.getPrescriptionName() == null ? "暂无药品名称" : settlementDetail.getPrescriptionName()) + "");
        return convertView;
    }

    /**
     * Children cannot be selected, so choices exist only on group rows.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public CallBackInterface getChoiceCallBack() {
        return choiceCallBack;
    }

    public void setChoiceCallBack(CallBackInterface choiceCallBack) {
        this.choiceCallBack = choiceCallBack;
    }

    /**
     * Returns the live map, so changes made by the caller show on the next refresh.
     */
    public HashMap<Integer, Boolean> getChoiceMap() {
        return choiceMap;
    }

    /**
     * Replaces the map without refreshing; the rows redraw only at the next notifyDataSetChanged.
     */
    public void setChoiceMap(HashMap<Integer, Boolean> choiceMap) {
        this.choiceMap = choiceMap;
    }

    public boolean isSingleChoice() {
        return isSingleChoice;
    }

    public void setSingleChoice(boolean isSingleChoice) {
        this.isSingleChoice = isSingleChoice;
    }

    public boolean isShowChoice() {
        return showChoice;
    }

    public void setShowChoice(boolean showChoice) {
        this.showChoice = showChoice;
    }

    /**
     * Looks up the three row views once per inflated row, so rebinding skips findViewById.
     */
    class Holder{
        TextView moneyTxt;
        TextView labelTxt;
        CheckBox checkBox;
        public Holder(View view) {
            labelTxt = (TextView) view.findViewById(R.id.label_txt);
            moneyTxt = (TextView) view.findViewById(R.id.money_txt);
            checkBox = (CheckBox) view.findViewById(R.id.item_checkbox);
        }
    }
}
