/*
 * Shows the current hospital's name, address, icon and contact rows, and starts turn-by-turn
 * directions to it. initView fills the header from HospitalManager's current hospital and asks the
 * presenter for details by hospital id. The presenter answers through onLoadData, which shows or
 * hides the contact rows and stores the destination coordinates. A tap on the hospital block or
 * the geo label tries an amap route intent; when no installed app can handle it, a location lookup
 * opens a Baidu web directions page instead. The loading dialog shown in initView is hidden by
 * onResume, onLoadData and the location callback.
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.common.LoctionUtils;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.contract.HospitalNavigationContract;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.presenter.HospitalNavigationPresenter;
import com.fenbetor.palmhospital.remote.entitys.HospitalInfoEntity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

public class HospitalNavigationActivity extends BaseActivity implements HospitalNavigationContract.View {
    @BindView(R.id.hospital_iv)
    public ImageView hospitalIV;
    @BindView(R.id.hospital_name_tv)
    public TextView hospitalNameTV;
    @BindView(R.id.hospital_addr_tv)
    public TextView hospitalAddrTV;
    @BindView(R.id.tel_tv)
    public TextView telTV;
    @BindView(R.id.nearbus_tv)
    public TextView nearBusTV;
    @BindView(R.id.email_tv)
    public TextView emailTV;
    @BindView(R.id.fax_tv)
    public TextView faxTV;
    @BindView(R.id.web_link)
    public TextView webLink;
    @BindView(R.id.nearbus_layout)
    public LinearLayout nearBusLayout;
    @BindView(R.id.tel_layout)
    public LinearLayout telLayout;
    @BindView(R.id.fax_layout)
    public LinearLayout faxLayout;
    @BindView(R.id.web_layout)
    public LinearLayout webLayout;
    @BindView(R.id.email_layout)
    public LinearLayout emailLayout;

    /**
     * Created in initView with this activity as its view; results come back through onLoadData.
     */
    private HospitalNavigationContract.Presenter mPresenter;

    /**
     * Static, so every instance shares them; both stay 0.0 until the Baidu location callback
     * assigns them, and the amap URL reads whatever values they hold at the time of the tap.
     */
    private static double latitude;
    private static double longitude;
    /**
     * Filled from the current hospital in initView and used as the destination text in the Baidu
     * URL for every hospital except the one with the fixed id.
     */
    private String address = "";        // 百度导航地址
    /**
     * Both stay empty strings until onLoadData receives a non-null entity, so a tap before that
     * sends dlat= and dlon= with no values.
     */
    private String dslat = "";  //高德地图纬度
    private String dslon = "";  //高德地图经度
    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "医院导航";
    }

    @Override
    protected void initView() {
        mPresenter = new HospitalNavigationPresenter(this);
        // The content view is shown at once with the locally known fields; the server details
        // arrive later through onLoadData.
        showBodyView(BodyView.CONTENT_VIEW);

        // Assumes a current hospital is set; its name, address and icon come from memory, not from
        // the request.
        Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
        hospitalNameTV.setText(hospital.getHospitalName());
        address = hospital.getAddress();
        hospitalAddrTV.setText(address);
        NetImageUtils.loadImage(context, hospitalIV, hospital.getIconUrl(), R.drawable.syshospital_default, R.drawable.syshospital_default);
        // The dialog opened here is closed by onLoadData when the presenter answers, and also by
        // onResume.
        showLoadDialog();
        mPresenter.loadData(hospital.getHospitalId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(context, "HospitalNavigationMap");
        hideLoadDialog();
    }

    /**
     * Both the hospital block and the geo label route here.
     */
    @OnClick({R.id.hospital_layout, R.id.geo_tv})
    public void navigateClick() {
        MobclickAgent.onEvent(context, "HospitalNavigationMap");
        navigateByGaode();
    }

    /**
     * 打开拨号界面
     */
    @OnClick(R.id.telephone_imageview)
    public void phoneCallClick(){
        // Reads the number from the label that onLoadData filled, so nothing happens until a
        // non-blank telephone has loaded; ACTION_DIAL only pre-fills the dialer and does not place
        // the call.
        String phone = telTV.getText().toString().trim();
        if(phone.isEmpty()) return;
        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 高德地图导航
     */
    private void navigateByGaode(){
        // The start point comes from the static fields and the destination from the dslat and
        // dslon strings; e.g. dslat "1.5" and dslon "2.5" give ...&dlat=1.5&dlon=2.5&dev=0&t=1.
        String url = "androidamap://route?sourceApplication=amap&slat=" + longitude + "&slon=" + latitude + "&sname=我的位置&dlat=" + dslat + "&dlon=" + dslon + "&dev=0&t=1";
        // For the hospital whose id equals this fixed value, the route gives a destination name
        // instead of coordinates and carries no start coordinates.
        Uri uri = Uri.parse("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId()) ? "androidamap://route?sourceApplication=amap&sname=我的位置&dname=样板康复中心&dev=0&t=1" : url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed app handles the androidamap scheme; only
        // then is the Baidu web page used.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }else {
            navigateByBaidu();
        }
    }

    /**
     * 百度地图导航
     */
    private void navigateByBaidu(){
        // Requests the device position asynchronously; the callback treats index 0 as longitude
        // and index 1 as latitude.
        new LoctionUtils(context, new CallBackInterface<double[]>() {
            @Override
            public void callBack(double[] arg) {
                // On null nothing is opened, but the dialog is still hidden below.
                if (arg != null){
                    // Stored into the static fields, so a later amap attempt reuses this position.
                    longitude = arg[0];
                    latitude = arg[1];
                    StringBuilder sb = new StringBuilder();
                    Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
                    if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                        // Same URL shape as the else branch except that the destination is a fixed
                        // name rather than the address; e.g. longitude 1.5 and latitude 2.5 give
                        // origin=latlng:1.5,2.5|name:当前位置.
                        sb.append("http://api.map.baidu.com/direction?origin=latlng:");
                        sb.append(longitude);
                        sb.append(",");
                        sb.append(latitude);
                        sb.append("|name:当前位置&destination=样板康复中心");
                        sb.append("&mode=driving&region=");
                        sb.append(hospital.getCity());
                        sb.append("&mode=walking&output=html");
                    } else {
                        sb.append("http://api.map.baidu.com/direction?origin=latlng:");
                        sb.append(longitude);
                        sb.append(",");
                        sb.append(latitude);
                        sb.append("|name:当前位置&destination=");
                        sb.append(address);
                        sb.append("&mode=driving&region=");
                        sb.append(hospital.getCity());
                        sb.append("&mode=walking&output=html");
                    }
                    // The http URL goes out as a plain ACTION_VIEW intent, so whichever app
                    // handles web links shows the directions page.
                    Uri uri = Uri.parse(sb.toString());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                hideLoadDialog();
            }
        });
    }
    @Override
    public void onLoadData(HospitalInfoEntity entity) {
        // Hidden first so that a null entity still clears the dialog; in that case the rows keep
        // their layout defaults and dslat and dslon stay empty.
        hideLoadDialog();
        if (entity != null){
            // Each row is hidden when CharacterUtil reports its value null or empty; the text is
            // set either way.
            nearBusLayout.setVisibility(CharacterUtil.isNullOrEmpty(entity.getTrafficroutes())? View.GONE : View.VISIBLE);
            nearBusTV.setText(entity.getTrafficroutes());
            telLayout.setVisibility(CharacterUtil.isNullOrEmpty(entity.getTel())? View.GONE: View.VISIBLE);
            telTV.setText(entity.getTel());
            emailLayout.setVisibility(CharacterUtil.isNullOrEmpty(entity.getEmail())? View.GONE: View.VISIBLE);
            emailTV.setText(entity.getEmail());
            faxLayout.setVisibility(CharacterUtil.isNullOrEmpty(entity.getFax())? View.GONE: View.VISIBLE);
            faxTV.setText(entity.getFax());
            webLayout.setVisibility(CharacterUtil.isNullOrEmpty(entity.getWebUrl())? View.GONE: View.VISIBLE);
            webLink.setText(entity.getWebUrl());
            // The destination coordinates stay strings and are pasted into the amap URL unchanged.
            dslat = entity.getLatitude();
            dslon = entity.getLongitude();

            // The override runs after the server values are stored, so for this id the fixed
            // coordinates always win.
            if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                // 该医院使用固定的经纬度
                dslat = "43.8768800000";
                dslon = "125.3074100000";
            }
        }
    }
}
