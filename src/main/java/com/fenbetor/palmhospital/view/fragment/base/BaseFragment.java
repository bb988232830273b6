/*
 * Gives fragments a fixed view setup. onCreateView inflates the layout id the subclass returns,
 * binds ButterKnife fields to it and only then calls initView, so initView may use bound views.
 * onDestroyView releases the binding once.
 */
package com.fenbetor.palmhospital.view.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：加载 setContentLayoutId 指定的布局，绑定 ButterKnife 后调用 initView
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The inflated view, kept for subclasses; onDestroyView does not clear it.
     */
    protected View rootView;

    private Unbinder unbinder;

    /**
     * 布局 id
     */
    protected abstract int setContentLayoutId();

    /**
     * 初始化界面（控件已绑定）
     */
    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(setContentLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled after use, since unbinding the same binding twice throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
