/*
 * Shows a horizontally scrolling popup of the user's frequent hospitals and switches the current
 * hospital when a different one is tapped. The constructor copies the frequent list from
 * HospitalManager and finds the current hospital's index. It then builds and shows the popup and
 * wires its listeners, so creating an instance is what opens it. A tap on another hospital
 * dismisses the popup, shows the loading dialog, cancels pending requests and asks
 * IndexPageOperator.changeHospital to switch, reporting through success or failed. The "more"
 * label closes the popup and opens the full hospital choice screen instead.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Gallery;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.prescent.adapter.PopHospitalChoiceAdapter;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.IndexPageOperator;
import com.fenbetor.palmhospital.view.activies.init.HospitalChoiceActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HospitalChoiceView {

    private BaseActivity context;
    private Gallery mGallery = null;
    private PopupWindow pWindow;
    private TextView moreHospitalIV;
    private PopHospitalChoiceAdapter galleryAdapter = null;
    private List<Hospital> mData = new ArrayList<>();
    //当前选择
    private int currentPosition = 0;

    public HospitalChoiceView(BaseActivity context) {
        this.context = context;
        mData.clear();
        mData.addAll(HospitalManager.getInstance().getFrequentHospitalList());
        //获取当前选择位置
        Hospital curHos = HospitalManager.getInstance().getCurrentHospital();
        // Matches by hospital id with equals, so the current hospital must be non-null and each
        // list entry needs a non-null id. The first match wins.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getHospitalId().equals(curHos.getHospitalId())) {
                currentPosition = i;
                break;
            }
        }

        // currentPosition must be set before initView, which passes it to setSelection. initView
        // must run before listener, which attaches handlers to the views it creates.
        initView();
        listener();
    }

    private void initView() {
        View hosView = LayoutInflater.from(context).inflate(
                R.layout.hospital_choice_view, null);
        hosView.setFocusable(true);
        mGallery = (Gallery) hosView.findViewById(R.id.hospital_gallery);
        moreHospitalIV = (TextView) hosView.findViewById(R.id.more_hospital_iv);
        RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) mGallery.getLayoutParams();
        // Pushes the gallery down inside the popup by DensityUtil.getHeight(context, 50).
        marginLayoutParams.setMargins(0, DensityUtil.getHeight(context,50),0,0);
        mGallery.setLayoutParams(marginLayoutParams);
        mGallery.setFadingEdgeLength(0);
        mGallery.setBackgroundColor(Color.TRANSPARENT);
        //底部选中显示第几个位置
        galleryAdapter = new PopHospitalChoiceAdapter(context, mData);
        mGallery.setAdapter(galleryAdapter);
        galleryAdapter.notifyDataSetChanged();

        // Preselects the current hospital in the gallery.
        mGallery.setSelection(currentPosition);
        this.pWindow = new PopupWindow(hosView);
        this.pWindow.setFocusable(true);
        this.pWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pWindow.setBackgroundDrawable(dw);
        pWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dismissing the popup by any route, including close(), calls setMarginTop(false). This
        // pairs with the setMarginTop(true) made right after showing.
        pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setMarginTop(false);
            }
        });
        // The popup spans the full display width and is anchored top-left, below the status bar
        // plus 50 dp.
        Point size = DensityUtil.getDisplayPoint(context);
        this.pWindow.setWidth(size.x);
        this.pWindow.setHeight(DensityUtil.getHeight(context,300));
        this.pWindow.showAtLocation(context.getRootView(), Gravity.TOP | Gravity.LEFT,
                0, DensityUtil.getStatusHeight(context) + DensityUtil.dip2px(context,50));
        setMarginTop(true);
    }

    private void listener() {
        mGallery.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {
                // Tells the adapter which item is selected, then scales only the child views
                // currently laid out: the selected one at full size and every other one at 80%.
                // With three visible children and the middle one selected, the scales are 0.8,
                // 1.0, 0.8.
                galleryAdapter.setSlidePosition(position);
                int cnt = parent.getChildCount();
                for (int i = 0; i < cnt; i++) {
                    View oldView = parent.getChildAt(i);
                    if (oldView == v) {
                        oldView.setScaleX((float) 1.0);
                        oldView.setScaleY((float) 1.0);
                    } else {
                        oldView.setScaleX((float) 0.8);
                        oldView.setScaleY((float) 0.8);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        mGallery.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the hospital that is already current only shows a toast and leaves the
                // popup open.
                Hospital hos = HospitalManager.getInstance().getCurrentHospital();
                final Hospital hospital = mData.get(position);
                if (hos.getHospitalId().equals(hospital.getHospitalId())) {
                    context.showToast("您当前已经是" + hospital.getHospitalName());
                    return;
                }
                // close() also hides the loading dialog, so it has to run before showLoadDialog or
                // the new dialog would be hidden at once.
                close();
                context.showLoadDialog();
                // 取消全部请求
                context.cancleAllCancle();
                IndexPageOperator.changeHospital(context, hospital.getHospitalId(), new CallBackInterface<Boolean>() {
                    @Override
                    public void callBack(Boolean aBoolean) {
                        // Whatever the result, this second close hides the loading dialog; the
                        // popup is already dismissed. Then true goes to success and false to
                        // failed.
                        close();
                        if (aBoolean) {
                            // 若切换医院成功
                            success();
                        } else {
                            failed();
                        }
                    }
                });
            }
        });
        moreHospitalIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that TouchFastUtil judges too close to the previous one.
                if (TouchFastUtil.isFastDoubleClick()){
                    return;
                }
                // 跳到医院选择列表
                close();
                // The activity starts 100 ms after the popup is dismissed. The Handler is bound to
                // the thread running the click, which is the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IntentUtil.startActivity(context, HospitalChoiceActivity.class, null);
                    }
                },100);

            }
        });
    }

    /**
     * Called both before a switch and again from the switch callback. Each call hides the loading
     * dialog and dismisses the popup when one was created.
     */
    public void close() {
        context.hideLoadDialog();
        if (pWindow != null) {
            pWindow.dismiss();
        }
    }

    /**
     * Called from the change callback when the switch reports true.
     */
    public void success() {

    }

    /**
     * Called from the change callback when the switch reports false.
     */
    public void failed() {

    }

    /**
     * Called with true once the popup is shown and with false from its dismiss listener.
     */
    public void setMarginTop(boolean check){

    }
}
