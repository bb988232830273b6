/*
 * Inpatient variant of the guide list: its hiding fields and overridden getters make the parent's
 * initView use the title 住院指南, guide type "2" and this class's own ListView.
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.widget.ListView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.palmhospital.R;

public class AttendanceGuideInpatientActivity extends AttendanceGuideActivity {

    @AFWInjectView(id = R.id.listview)
    protected ListView listview;
    protected String title = "住院指南";
    protected String guideType = "2";


    protected ListView getListView() {
        return listview;
    }

    protected String getActivityTitle() {
        return title;
    }

    protected String getGuideType() {
        return guideType;
    }
}
