/*
 * Shows a grid of picked image paths followed by one extra cell that acts as the add slot.
 * getCount reports one more than the data size, and setData treats the cell at position data size
 * as that slot. Tapping the image in any cell starts a gallery pick on DirectorBoxActivity with
 * request code 2. The delete icon removes the path at that cell's current position and refreshes
 * the grid.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.view.activies.page.other.DirectorBoxActivity;

import java.util.List;

public class DirectorBoxAdapter extends ListAdapter<String> {

    /**
     * Kept as the activity type so startActivityForResult can be called on it and the picked image
     * returns to that activity.
     */
    private DirectorBoxActivity mContext;

    public DirectorBoxAdapter(DirectorBoxActivity activity, List<String> data) {
        super(activity, data);
        this.mContext = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.director_box_grid_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }

        Holder holder = (Holder) convertView.getTag();
        holder.setData(position);
        return convertView;
    }

    @Override
    public int getCount() {
        // For example, three paths give four cells: positions 0 to 2 are images and position 3 is
        // the add slot. An empty list gives a single add cell.
        return super.getCount() + 1;
    }

    class Holder {
        ImageView imageAdd;
        ImageView imageDelete;
        /**
         * Set on every bind and read by the delete listener at click time.
         */
        private int position;

        public Holder(View view) {
            imageAdd = (ImageView) view.findViewById(R.id.gridview_box_img1);
            imageDelete = (ImageView) view.findViewById(R.id.gridview_box_img2);

            imageAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent getImageByalbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Grants the receiving component read access to the returned content URI.
                    getImageByalbum.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mContext.startActivityForResult(getImageByalbum, 2);
                }
            });

            imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the path from mData in place, which shrinks the count by one and
                    // moves the add slot up.
                    mData.remove(position);
                    notifyDataSetChanged();
                }
            });

        }

        public void setData(int position) {
            this.position = position;

            // getCount is size plus one, so only the cell at position equal to the data size is
            // treated as the add slot, and it gets no delete button.
            if (getCount() == position + 1) {//最后一条
                NetImageUtils.loadImage(context, imageAdd, "drawable://2131230810", R.drawable.addpic_bg, R.drawable.addpic_bg);
                imageDelete.setVisibility(View.GONE);
            } else {
                NetImageUtils.loadImage(context, imageAdd, "file://" + getItem(position), R.drawable.addpic_bg, R.drawable.addpic_bg);
                imageDelete.setVisibility(View.VISIBLE);
            }
        }
    }
}
