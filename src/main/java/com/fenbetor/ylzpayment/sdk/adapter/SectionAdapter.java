/*
 * Binds a list of ContactItem to InfoRowView rows. Each row shows the item title in the right
 * text. The first row of each initial-letter group also shows the item name in the left text as a
 * header. A section is the character code of the uppercased first letter of the name. getView asks
 * getSectionForPosition for the row's code, then getPositionForSection for the first row with that
 * code, and shows the header only when the two match.
 */
package com.fenbetor.ylzpayment.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.fenbetor.ylzpayment.sdk.model.ContactItem;
import com.fenbetor.ylzpayment.sdk.ui2.InfoRowView;

import java.util.List;

public class SectionAdapter extends BaseAdapter implements SectionIndexer {

	private Context context;
	private List<ContactItem> items=null;

	public SectionAdapter(Context context, List<ContactItem> items) {
		this.context = context;
		this.items = items;
	}

	private String toSectionLetter(String l) {
		String mLetter = l.trim().substring(0, 1).toUpperCase();
		return mLetter.matches("[A-Z]") ? mLetter : "#";
	}

	public void setItems(List<ContactItem> items) {
		this.items = items;
        this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public int getPositionForSection(int section) {
		// Linear scan on every call, so each getView costs O(n). Returns -1 when no name starts
		// with that code.
		for (int i=0; i < getCount();i++) {
			if ( items.get(i).getName().toUpperCase().charAt(0) == section)
				return i;
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// For "bob" this returns 'B', which is 66. An empty or null name throws, so every item
		// needs a non-empty name.
		return items.get(position).getName().toUpperCase().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		ContactItem item = items.get(position);

		if (view == null) {
			holder = new ViewHolder();
			// New rows cache their two text views in the tag; recycled rows reuse them from there.
			view = new InfoRowView(context);

            holder.contentText = ((InfoRowView)view).getRightText();
            holder.sectionHeader = ((InfoRowView)view).getLeftText();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		int section = getSectionForPosition(position);

		// Only the first row with a given initial shows a header, so the list must be sorted by
		// name for headers to mark groups.
		if (position == getPositionForSection(section)) {
			holder.sectionHeader.setVisibility(View.VISIBLE);
			holder.sectionHeader.setText(item.getName());
		} else {
			holder.sectionHeader.setVisibility(View.GONE);
		}

        holder.contentText.setText(items.get(position).getTitle());

		return view;
	}

}
