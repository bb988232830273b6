/*
 * Fills the activity's WebView field from the layout by id and clears it on unbind. The
 * one-argument constructor searches the window's decor view.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetor.palmhospital.R;

public class ArticalDetailActivity_ViewBinding implements Unbinder {
    private ArticalDetailActivity target;

    public ArticalDetailActivity_ViewBinding(ArticalDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ArticalDetailActivity_ViewBinding(ArticalDetailActivity target, View source) {
        this.target = target;

        // Throws if wv_artical_detail is missing or is not a WebView, so a layout change shows up
        // at binding time.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_artical_detail, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        ArticalDetailActivity target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
