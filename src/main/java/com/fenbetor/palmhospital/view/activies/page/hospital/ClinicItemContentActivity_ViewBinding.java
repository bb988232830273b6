/*
 * Binds the introduction TextView of ClinicItemContentActivity. The constructor looks up
 * R.id.intro_info_tv under the given root, by default the window decor view, and assigns it to
 * introInfoTv; unbind clears that field and the target.
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetor.palmhospital.R;

public class ClinicItemContentActivity_ViewBinding implements Unbinder {
    private ClinicItemContentActivity target;

    public ClinicItemContentActivity_ViewBinding(ClinicItemContentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClinicItemContentActivity_ViewBinding(ClinicItemContentActivity target, View source) {
        this.target = target;

        target.introInfoTv = Utils.findRequiredViewAsType(source, R.id.intro_info_tv, "field 'introInfoTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ClinicItemContentActivity target = this.target;
        // Because target is set to null on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.introInfoTv = null;
    }
}
