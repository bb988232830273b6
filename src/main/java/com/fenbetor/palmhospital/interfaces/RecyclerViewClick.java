/*
 * Callback receiving the tapped item's View and its position.
 */
package com.fenbetor.palmhospital.interfaces;

import android.view.View;

/**
 *recylerView 点击事件接口回调
 */

public interface RecyclerViewClick {
    void onItemClick(View view, int position);
}
