/*
 * Shows a bottom dialog with a six-digit PIN pad and reports when six digits have been entered and
 * confirmed. The constructor builds the key list, fills a grid adapter whose cells edit the shared
 * inputContent string, then shows the dialog. Each edit calls inputContentFillTextView, which
 * redraws the six masked slots from that string. Confirm closes the dialog and then invokes the
 * callback.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.component.MesureGridView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 加密键盘
 */
public class MoneyKeyBoard {

    /**
     * Set to null by closeKeyBoard, so a second close call does nothing.
     */
    private Dialog dialog = null;

    /**
     * Invoked only from the confirm key, after the dialog has been dismissed.
     */
    private CallBackInterface<Boolean> confirmCallBack;

    /**
     * Digits typed so far, capped at six by the default key branch; never null in this class.
     */
    private String inputContent = "";

    private TextView tvTitle;

    /**
     * Six mask slots; the n-th slot shows "*" once n digits are entered.
     */
    private TextView tvPwd1;
    private TextView tvPwd2;
    private TextView tvPwd3;
    private TextView tvPwd4;
    private TextView tvPwd5;
    private TextView tvPwd6;

    /**
     * The dialog is shown as soon as the object is constructed, so no separate show call is
     * needed.
     */
    public MoneyKeyBoard(final Context context, String title,
                         final CallBackInterface<Boolean> confirmCallBack) {
        this.confirmCallBack = confirmCallBack;

        // Sixteen labels laid out four per row; the switch below relies on these positions: 3 is
        // backspace, 7 is close and 15 is confirm. The empty cells fall to the default branch,
        // where appending "" leaves the input unchanged.
        List<String> list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("←");
        list.add("4");
        list.add("5");
        list.add("6");
        list.add("关闭");
        list.add("7");
        list.add("8");
        list.add("9");
        list.add("");
        list.add("");
        list.add("0");
        list.add("");
        list.add("确认");

        final int columnHeight = DensityUtil.dip2px(context, 60);

        View layout = LayoutInflater.from(context).inflate(
                R.layout.money_key_board_view, null);
        tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvPwd1 = (TextView) layout.findViewById(R.id.tv_pwd1);
        tvPwd2 = (TextView) layout.findViewById(R.id.tv_pwd2);
        tvPwd3 = (TextView) layout.findViewById(R.id.tv_pwd3);
        tvPwd4 = (TextView) layout.findViewById(R.id.tv_pwd4);
        tvPwd5 = (TextView) layout.findViewById(R.id.tv_pwd5);
        tvPwd6 = (TextView) layout.findViewById(R.id.tv_pwd6);

        MesureGridView gridView = (MesureGridView) layout.findViewById(R.id.grid_view);
        gridView.setAdapter(new ListAdapter<String>(context, list) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = new TextView(context);
                    convertView.setTag(new Holder(convertView));
                    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -1);
                    // Four columns share the screen width minus 3 dp; e.g. on a 1080 px screen
                    // where 3 dp is 9 px, each cell is (1080 - 9) / 4 = 267 px wide.
                    layoutParams.width = (DensityUtil.getDisplayPoint(context).x - DensityUtil.dip2px(context,3)) / 4;
                    layoutParams.height = columnHeight;
                    convertView.setLayoutParams(layoutParams);
                }
                // A new listener is attached on every bind so that a recycled cell acts on its
                // current position rather than the one it was created for.
                convertView.setOnTouchListener(new OnTouchListenerImp(convertView, new CallBackInterface<View>() {
                    @Override
                    public void callBack(View view) {
                        switch (position) {
                            case 3: // 删除
                                // Backspace drops the last digit; on empty input it only redraws.
                                if (inputContent != null
                                        && inputContent.length() > 0) {
                                    inputContent = inputContent
                                            .substring(
                                                    0,
                                                    inputContent
                                                            .length() - 1);
                                }
                                inputContentFillTextView();
                                break;
                            case 7: // 关闭
                                closeKeyBoard();
                                break;
                            // Fewer than six digits shows a toast and leaves the dialog open.
                            case 15: // 确认
                                if (inputContent.length() < 6) {
                                    ToastUtil.showToast(context, "密码长度不足");
                                } else {
                                    closeKeyBoard();
                                    // Input never exceeds six digits and this branch needs at
                                    // least six, so the callback always receives true here.
                                    confirmCallBack.callBack(inputContent.length() == 6);
                                }
                                break;
                            default:
                                // 最多6位
                                if (inputContent.length() < 6) {
                                    inputContent += getItem(position);
                                }
                                inputContentFillTextView();
                                break;
                        }
                    }
                }));
                // The Holder was attached as the tag when the cell was first created, so recycled
                // cells reuse it.
                Holder holder = (Holder) convertView.getTag();
                holder.setData(position, getCount(), getItem(position));
                return convertView;
            }

            class Holder {

                private TextView labelView;

                public Holder(View view) {
                    this.labelView = (TextView) view;
                    labelView.setTextSize(18);
                    labelView.setGravity(Gravity.CENTER);
                    labelView.setBackgroundColor(Color.WHITE);
                }

                public void setData(int position, int count, String label) {
                    labelView.setText(label);
                    // Only the last cell (confirm, position 15 of 16) gets the theme background
                    // and white text; other cells are reset to grey on white, because recycled
                    // cells may carry the confirm styling.
                    if (position == count - 1) {
                        labelView.setTextColor(Color.WHITE);
                        labelView.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
                    } else {
                        labelView.setTextColor(Color.parseColor("#959595"));
                        labelView.setBackgroundColor(Color.WHITE);
                    }
                }
            }
        });

        dialog = new Dialog(context, R.style.TransparentMyDialog);
        dialog.setContentView(layout);
        WindowManager.LayoutParams dLayoutParams = dialog.getWindow().getAttributes();
        // The dialog spans the full display width and sits at the bottom of the screen.
        dLayoutParams.width = DensityUtil.getDisplayPoint(context).x;
        dialog.getWindow().setAttributes(dLayoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back press or an outside tap dismisses the dialog without firing the callback and leaves
        // the dialog field set.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Clears all six slots before any key is pressed.
        inputContentFillTextView();
    }

    /**
     * Blanks every slot first so that a deletion also clears the slot it vacated, then marks one
     * slot per entered character.
     */
    private void inputContentFillTextView() {
        tvPwd1.setText("");
        tvPwd2.setText("");
        tvPwd3.setText("");
        tvPwd4.setText("");
        tvPwd5.setText("");
        tvPwd6.setText("");
        for (int i = 0; i < inputContent.length(); i++) {
            switch (i) {
                case 5:
                    tvPwd6.setText("*");
                    break;
                case 4:
                    tvPwd5.setText("*");
                    break;
                case 3:
                    tvPwd4.setText("*");
                    break;
                case 2:
                    tvPwd3.setText("*");
                    break;
                case 1:
                    tvPwd2.setText("*");
                    break;
                case 0:
                    tvPwd1.setText("*");
                    break;
            }
        }
    }

    /**
     * The typed content is kept after closing and can still be read through getInputContent.
     */
    public void closeKeyBoard() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public String getInputContent() {
        return inputContent;
    }
}
