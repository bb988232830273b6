/*
 * Shows a booking form for patients without a card, in a version that uses the birthday field for
 * an ID card number and hides the age field. The inherited constructor calls the overridden
 * initView(), which binds the widgets and listeners, prefills them from the passed record and
 * wraps the view in a new dialog. Submitting checks the fields, builds a new record, hands it to
 * updateMsg and closes the dialog.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.app.Dialog;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.NoCardAppoint;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.view.base.BaseActivity;

public class NoCardAppointLYView extends NoCardAppointView {

    /**
     * The parent constructor stores both arguments and then calls initView(), which dispatches to
     * the override below, so any field declared in this class would still be unset while the form
     * is built.
     */
    public NoCardAppointLYView(BaseActivity activity, NoCardAppoint noCardAppoint) {
        super(activity, noCardAppoint);
    }

    @Override
    protected void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.appoint_no_card_view, null);

        initView(view);

        if (noCardAppoint != null) {
            if (!CharacterUtil.isNullOrEmpty(noCardAppoint.getName())) {
                nameEt.setText(noCardAppoint.getName());
            }
            if (!CharacterUtil.isNullOrEmpty(noCardAppoint.getPhone())) {
                phoneEt.setText(noCardAppoint.getPhone());
            }
            if (!CharacterUtil.isNullOrEmpty(noCardAppoint.getSex())) {
                // Only the exact value "男" (male) selects the man option; any other non-empty sex
                // selects the woman option.
                if ("男".equals(noCardAppoint.getSex())) {
                    setSex(0);
                } else {
                    setSex(1);
                }
            }
            if (!CharacterUtil.isNullOrEmpty(noCardAppoint.getBirthDay())) {
                birthdayEt.setText(noCardAppoint.getBirthDay());
            }
        }
        // Dismisses and drops any dialog still held before a fresh one is built; on first
        // construction the field is null and this does nothing.
        close();
        dialog = new Dialog(context, R.style.TransparentMyDialog);
        dialog.setContentView(view);
    }

    private void initView(View view) {
        manChoiceLayout = (LinearLayout) view.findViewById(R.id.man_choice_layout);
        manRadio = (RadioButton) view.findViewById(R.id.man_radio);
        womenChoiceLayout = (LinearLayout) view.findViewById(R.id.women_choice_layout);
        woManRadio = (RadioButton) view.findViewById(R.id.woman_radio);
        submitBtn = (Button) view.findViewById(R.id.submit_btn);
        close_layout = (LinearLayout) view.findViewById(R.id.close_layout);
        nameEt = (EditText) view.findViewById(R.id.name_et);
        ageEt = (EditText) view.findViewById(R.id.age_et);
        // The age field is hidden and never filled here, so the age saved on submit is whatever
        // text it holds.
        ageEt.setVisibility(View.GONE);
        phoneEt = (EditText) view.findViewById(R.id.phone_et);
        // The birthday field is reused for an ID card number: the hint becomes "身份证号" (ID card
        // number) and the length filter caps input at 18 characters.
        birthdayEt = (EditText) view.findViewById(R.id.birthday_et);
        birthdayEt.setHint("身份证号");
        InputFilter[] filters = {new InputFilter.LengthFilter(18)};
        birthdayEt.setFilters(filters);

        listener();
    }

    private void listener() {
        manChoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSex(0);
            }
        });
        womenChoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSex(1);
            }
        });

        manRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    setSex(1);
                }
            }
        });

        woManRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    setSex(0);
                }
            }
        });

        close_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        ButtonUtil.btnEffect(submitBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                // Ignores a tap that TouchFastUtil reports as a fast repeat, so one submission is
                // not processed twice.
                if (TouchFastUtil.isFastDoubleClick()) {
                    return;
                }

                // Checks run in the order name, ID number, phone, phone length; the first failure
                // shows a toast and stops, and the name and empty-phone failures also move focus
                // to that field.
                if (nameEt.getText().toString().length() < 1) {
                    context.showToast("姓名不为空");
                    nameEt.setFocusable(true);
                    nameEt.requestFocus();
                    return;
                }
                if (birthdayEt.getText().toString().length() == 0) {
                    context.showToast("身份证号不能为空");
                    return;
                }
                if (phoneEt.getText().toString().length() < 1) {
                    context.showToast("联系电话不为空");
                    phoneEt.setFocusable(true);
                    phoneEt.requestFocus();
                    return;
                }
                if (phoneEt.getText().toString().length() != 11) {
                    context.showToast("手机号格式有误");
                    return;
                }

                // A fresh record replaces the prefill record, so the ID number is stored in the
                // birthday property; sex is "男" when the man radio is checked and "女" otherwise,
                // including when neither is checked.
                noCardAppoint = new NoCardAppoint();
                noCardAppoint.setBirthDay(birthdayEt.getText().toString());
                noCardAppoint.setName(nameEt.getText().toString());
                noCardAppoint.setPhone(phoneEt.getText().toString());
                noCardAppoint.setSex(manRadio.isChecked() ? "男" : "女");
                noCardAppoint.setAge(ageEt.getText().toString());
                updateMsg(noCardAppoint);
                close();
            }
        });
    }

    public void setSex(int position) {
        if (position == 0) {
            woManRadio.setChecked(false);
            manRadio.setChecked(true);
        } else {
            manRadio.setChecked(false);
            woManRadio.setChecked(true);
        }
    }

    /**
     * Nulling the field after dismissing makes repeat calls harmless and makes the parent's show()
     * a no-op until initView() builds a new dialog.
     */
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Does nothing here; the submit handler calls it with the validated record just before
     * closing.
     */
    public void updateMsg(NoCardAppoint noCardAppoint){

    }
}
