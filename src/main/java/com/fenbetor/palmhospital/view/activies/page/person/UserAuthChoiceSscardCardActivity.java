/*
 * Lists the social security cards held by CardManager so the user can pick one, then returns the
 * picked row index to the caller as a string extra named result with RESULT_OK. initView builds
 * the header, an empty row list and a SimpleAdapter whose rows restyle themselves from a
 * hasSelected flag. onResume then calls loadData, which refills that list from CardManager and
 * clears any choice. A row tap marks one entry selected and enables the next-step button, which is
 * the only path that sets a result. The header's right icon opens RelativeCardActivity with
 * supportCardType sscard, and coming back reloads the list.
 */
package com.fenbetor.palmhospital.view.activies.page.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.GradientDrawableUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Sscard;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.view.activies.page.card.RelativeCardActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户授权，选择社保卡页面
 */
public class UserAuthChoiceSscardCardActivity extends BaseActivity {


    /**
     * Request code for callers that start this screen for a result; nothing inside this class
     * reads it.
     */
    public static final int REQUEST_CODE = 301;

    @AFWInjectView(id = R.id.tip_txt)
    private TextView tipTxt;

    @AFWInjectView(id = R.id.next_step_btn)
    private Button nextStepBtn;

    /**
     * Card beans kept in the same order as dataList, so a row index in one matches the other.
     */
    private List<Sscard> list = new ArrayList<>();

    @AFWInjectView(id = R.id.listview)
    private ListView listView = null;

    /**
     * Row maps for the adapter; each holds label1 (holder name), label2 (card number) and a
     * Boolean hasSelected.
     */
    private List<Map<String, Object>> dataList = null;

    private SimpleAdapter adapter = null;

    /**
     * Index of the chosen row; it is reset to 0 on each reload, so it only means something once a
     * tap has enabled the button.
     */
    private int selectPosition = 0;

    @Override
    protected void initView() {
        this.showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, "选择社保卡",R.drawable.back,R.drawable.add_alarm, new CallBackInterface<View>() {
            @Override
            public void callBack(View resultObject) {
                UserAuthChoiceSscardCardActivity.this.onBackPressed();
            }
        }, new CallBackInterface<View>() {
            @Override
            public void callBack(View resultObject) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("supportCardType", "sscard");
                IntentUtil.startActivity(context, RelativeCardActivity.class, params);
            }
        }));

        // The adapter keeps this same list instance, so loadData clears and refills it instead of
        // replacing it.
        dataList = new ArrayList<Map<String, Object>>();

        adapter = new SimpleAdapter(context,
                dataList,
                R.layout.choice_sscard_list_item,
                new String[]{"label1", "label2",},
                new int[]{R.id.label1, R.id.label2,}) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                Map<String, Object> map = (Map<String, Object>) getItem(position);
                // Every map built in loadData carries hasSelected, so the unboxing below does not
                // meet null.
                Boolean hasSelected = (Boolean) map.get("hasSelected");

                // Rows are recycled through convertView, so both branches set the background, both
                // text colours and the tick; leaving one out would carry a selected look over to
                // another row.
                if (hasSelected) {
                    view.setBackgroundColor(Color.parseColor("#DAFADA"));
                    ((TextView) view.findViewById(R.id.label1)).setTextColor(Color.parseColor("#459660"));
                    ((TextView) view.findViewById(R.id.label2)).setTextColor(Color.parseColor("#459660"));
                    view.findViewById(R.id.select_img).setVisibility(View.VISIBLE);
                } else {
                    view.setBackgroundColor(Color.WHITE);
                    ((TextView) view.findViewById(R.id.label1)).setTextColor(Color.parseColor("#333333"));
                    ((TextView) view.findViewById(R.id.label2)).setTextColor(Color.parseColor("#959595"));
                    view.findViewById(R.id.select_img).setVisibility(View.GONE);
                }

                return view;
            }
        };
        listView.setAdapter(adapter);

        listener();
    }

    public void listener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clearing every flag first keeps at most one row selected at a time.
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).put("hasSelected", false);
                }

                dataList.get(position).put("hasSelected", true);
                adapter.notifyDataSetChanged();
                setCanClickable(true);
                selectPosition = position;
            }
        });

        ButtonUtil.btnEffect(nextStepBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View resultObject) {
                // Reuses the launching intent, so its existing extras go back along with result;
                // tapping the third row returns the string 2.
                Intent intent = getIntent();
                intent.putExtra("result", "" + selectPosition);
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up cards added through RelativeCardActivity when the
        // user returns to this screen.
        loadData();
    }

    private void loadData() {
        list.clear();
        dataList.clear();

        list.addAll(CardManager.getInstance().getSsCardList());
        // A reload drops the old choice, so the button stays disabled until the user taps a row
        // again.
        selectPosition = 0;
        setCanClickable(false);

        for (int i = 0; i < list.size(); i++) {
            Sscard card = list.get(i);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("label1", card.getName());
            map.put("label2", card.getSscardNo());
            map.put("hasSelected", false);
            dataList.add(map);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Only the enabled branch sets tipTxt; disabling leaves whatever text it already shows.
     */
    public void setCanClickable(boolean canClick) {
        if (canClick) {
            tipTxt.setText("绑定后不可变更");
            nextStepBtn.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable(getResources().getColor(R.color.theme_color),getResources().getColor(R.color.theme_color),10));
            nextStepBtn.setEnabled(true);
        } else {
            nextStepBtn.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable("#D5D5D5", "#D5D5D5", 10));
            nextStepBtn.setEnabled(false);
        }
    }
}
