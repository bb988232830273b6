/*
 * Shows the hospital's four appointment channels (phone, website, WeChat, on-site) in a list and
 * makes each row actionable. On start it asks AppointPageOperator.getAppApoint for the hospital's
 * channel details, and the callback rebuilds mData as exactly four strings in a fixed order. That
 * fixed order lets a tapped row's position double as the index into mData. The click handler then
 * dials the number, opens the web page, does nothing for WeChat, or shows the address on a map.
 */
package com.fenbetor.palmhospital.view.activies.page.appoint;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.adapter.AppointLiteAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.AppointPageOperator;
import com.fenbetor.palmhospital.view.activies.web.WebContentActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AppointLiteActivity extends BaseActivity {
    @AFWInjectView(id = R.id.listview)
    private ListView listview;
    private AppointLiteAdapter mAdapter;
    /**
     * One string per channel, indexed like the list rows: 0 phone, 1 website, 2 weixin, 3 address;
     * stays empty until the fetch callback fills it.
     */
    private List<String> mData = new ArrayList<>();
    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context,"预约挂号",R.drawable.back,0,new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        },null));
        // The label, main icon and trailing icon arrays are parallel by index and follow the same
        // channel order as mData.
        mAdapter = new AppointLiteAdapter(context,mData,new String[]{"电话预约","网站预约","微信预约","现场预约"},
                new int[]{R.drawable.app_reg_tel,R.drawable.app_reg_web,R.drawable.app_reg_wechat,R.drawable.app_reg_spot},
                new int[]{R.drawable.app_reg_smalltel,R.drawable.app_reg_to,R.drawable.app_reg_to,R.drawable.app_reg_map});
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        // An empty number or the "暂无" placeholder means the hospital has no phone
                        // channel, so the tap is ignored.
                        String phone = mData.get(position).toString().trim();
                        if(phone == null || "".equals(phone) || "暂无".equals(phone)){
                            break;
                        }
                        // ACTION_DIAL only opens the dialer prefilled with the number and needs no
                        // call permission; for example "0591-88888888" becomes the URI
                        // "tel:0591-88888888".
                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case 1:
                        String url = mData.get(position).toString().trim();
                        if(url == null || "".equals(url)){
                            break;
                        }
                         // WebContentActivity receives the page title and the address through this
                         // map, which IntentUtil turns into the launch.
                         Map<String,Object> params = new HashMap<String,Object>();
                        params.put("title","网站预约");
                        params.put("url",url);
                        IntentUtil.startActivity(context,WebContentActivity.class,params);
                        break;
                    case 2:
                        // The WeChat row has no tap action.
                        break;
                    case 3:
                        String location = mData.get(position).toString().trim();
                        // If no installed app handles the geo URI, startActivity throws and the
                        // catch opens the Baidu web geocoder page for the same address in a
                        // browser instead.
                        try {
                            Uri uri = Uri.parse("geo:,?q="+location);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        }catch (Exception e){
                            Uri uri = Uri.parse(new StringBuffer("http://api.map.baidu.com/geocoder?address=")
                                    .append(location)
                                    .append("&output=html&src=ExampleCorp|ExampleApp").toString());
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        AppointPageOperator.getAppApoint(context, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject data) {
                // A null response or one without "entity" leaves the current list untouched.
                if(data == null || !data.has("entity")){
                    return;
                }
                JSONObject entity = data.optJSONObject("entity");
                // Clearing first keeps mData at exactly four entries after each response instead
                // of appending to earlier ones.
                mData.clear();
                // isNull is true for both a missing key and a JSON null; storing "" for them keeps
                // every later channel at its expected index.
                if(!entity.isNull("phone")){
                    mData.add(entity.optString("phone"));
                } else{
                    mData.add("");
                }
                if(!entity.isNull("website")){
                    mData.add(entity.optString("website"));
                }else{
                    mData.add("");
                }
                if(!entity.isNull("weixin")){
                    mData.add(entity.optString("weixin"));
                }else{
                    mData.add("");
                }
                if(!entity.isNull("address")){
                    mData.add(entity.optString("address"));
                }else{
                    mData.add("");
                }
                //更新
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
