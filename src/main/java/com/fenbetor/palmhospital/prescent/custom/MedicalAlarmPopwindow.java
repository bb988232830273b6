/*
 * Opens, as soon as it is constructed, a two-entry menu near the top-right corner: the first entry
 * opens the message alarm screen and the second returns to the home screen. While the menu is up,
 * the activity background is dimmed to 30% through backgroundAlpha. It is restored to full when
 * the menu is dismissed, which also happens after either entry is tapped.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.CommonBean;
import com.fenbetor.palmhospital.prescent.adapter.IconTextAdapter;
import com.fenbetor.palmhospital.view.activies.init.HomeUtils;
import com.fenbetor.palmhospital.view.activies.page.alarm.MessageAlarmActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

//顶部消息、返回首页
public class MedicalAlarmPopwindow {

    private PopupWindow popWindow = null;

    public MedicalAlarmPopwindow(final View v, final BaseActivity activity) {
        // 利用layoutInflater获得View
        View view = LayoutInflater.from(activity).inflate(R.layout.choice_pop_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setDividerHeight(0);
        List<CommonBean> list = new ArrayList<>();
        list.add(new CommonBean(R.drawable.alarm_msg, "消息"));
        list.add(new CommonBean(R.drawable.alarm_home, "返回首页"));
        IconTextAdapter adapter = new IconTextAdapter(activity, list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, final int position, long id) {
                // Positions follow the order of the list built above: 0 is the message entry and 1
                // the home entry. Any other position only dismisses the menu.
                switch (position) {
                    case 0:
                        IntentUtil.startActivity(activity, MessageAlarmActivity.class, null);
                        break;
                    case 1:
                        HomeUtils.goHome(activity);
                        break;
                    default:
                        break;
                }
                // popWindow is assigned further down in the constructor, before the popup is
                // shown, so it is set by the time an item can be tapped.
                popWindow.dismiss();
            }
        });
        listView.setAdapter(adapter);
        // 如果popWindown已经存在，则把窗口隐藏
        if (this.popWindow != null) {
            this.popWindow.dismiss();
            this.popWindow = null;
        }

        this.popWindow = new PopupWindow(view);
        this.popWindow.setFocusable(true);
        this.popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        activity.backgroundAlpha(0.3f);
        // Undoes the dimming applied just above, whether the popup closes by a tap on an entry or
        // outside it.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        activity.backgroundAlpha(1f);
                    }
                }
        );
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        Point size = DensityUtil.getDisplayPoint(activity);
        int margin = DensityUtil.dip2px(activity, 5);
        // measure(0, 0) passes unspecified specs, so the measured height is the layout's natural
        // height; the popup is made four times that tall.
        view.measure(0, 0);
        // The popup is half the screen wide and right-aligned with a 5 dp gap. On a
        // 1080-pixel-wide display it is 540 wide, and its left edge sits at 540 minus the margin.
        this.popWindow.setWidth(size.x / 2);
        this.popWindow.setHeight(view.getMeasuredHeight() * 4);
        int xPos = size.x - this.popWindow.getWidth();
        // Vertically it sits 56 dp plus the status bar height, less 2 px, below the top of the
        // screen.
        this.popWindow.showAtLocation(activity.getRootView(), Gravity.TOP | Gravity.LEFT, xPos - margin, DensityUtil.dip2px(activity,56) + DensityUtil.getStatusHeight(activity) - 2);
    }

}
