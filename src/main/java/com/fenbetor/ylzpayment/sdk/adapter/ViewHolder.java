/*
 * Holds a row's header and content TextViews, kept as the view's tag.
 */
package com.fenbetor.ylzpayment.sdk.adapter;

import android.widget.TextView;

final class ViewHolder {
	TextView sectionHeader;
    TextView contentText;
}
