/*
 * Lets a user write a letter to the director, optionally anonymous, attach gallery images, and
 * submit it through OtherPageOperator.sendEmail. The image path list is created here and handed to
 * DirectorBoxAdapter for the grid. When a pick returns with REQUEST_PICK_IMAGE, onActivityResult
 * appends the resolved path to that list and tells the adapter to redraw. Submission checks the
 * text, disables the button until the callback answers, and closes the page shortly after a
 * success.
 */
package com.fenbetor.palmhospital.view.activies.page.other;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.prescent.adapter.DirectorBoxAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 院长信箱：填写信件内容（可匿名），可附相册图片
 */
public class DirectorBoxActivity extends BaseActivity {

    /** DirectorBoxAdapter 打开相册时使用的请求码 */
    private static final int REQUEST_PICK_IMAGE = 2;

    @AFWInjectView(id = R.id.input_et)
    private EditText contentEt;             //信件内容
    @AFWInjectView(id = R.id.anonymous_checkbox)
    private CheckBox anonymousCheckbox;     //匿名
    @AFWInjectView(id = R.id.gridview)
    private GridView gridview;              //图片
    @AFWInjectView(id = R.id.submit_btn)
    private Button submitBtn;

    private List<String> imagePaths = new ArrayList<>();
    private DirectorBoxAdapter adapter;

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        // Falls back to the fixed title when the launching screen passed no receiveTitle.
        addHeader(new HeaderViewBar(context, receiveTitle == null ? "院长信箱" : receiveTitle, R.drawable.back, 0,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View data) {
                        onBackPressed();
                    }
                }, null));

        // The same list is passed to the adapter and later appended to. onActivityResult relies on
        // the adapter having been created here.
        adapter = new DirectorBoxAdapter(this, imagePaths);
        gridview.setAdapter(adapter);

        ButtonUtil.btnEffect(submitBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                submit();
            }
        });
    }

    private void submit() {
        // The text is trimmed, so text of only spaces counts as empty and is refused with a toast.
        String content = contentEt.getText().toString().trim();
        if (content.length() < 1) {
            showToast("请填写信件内容");
            return;
        }
        // Disabled before the request so repeated taps cannot send twice. Only the failure branch
        // turns it back on; after a success it stays off until the page closes.
        ButtonUtil.setEnable(submitBtn, false);
        OtherPageOperator.sendEmail(context, anonymousCheckbox.isChecked(), content, imagePaths,
                new CallBackInterface<Boolean>() {
                    @Override
                    public void callBack(Boolean success) {
                        if (success) {
                            showToast("提交成功");
                            // Leaves the page 1500 ms after the success toast rather than at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onBackPressed();
                                }
                            }, 1500);
                        } else {
                            ButtonUtil.setEnable(submitBtn, true);
                            showToast("提交失败");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or a result without a Uri is ignored and leaves
        // the list unchanged.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = getImagePath(data.getData());
            // The path is null when the Uri cannot be resolved; such picks are dropped without a
            // message.
            if (path != null) {
                imagePaths.add(path);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /** 相册返回的 Uri 转为文件路径 */
    private String getImagePath(Uri uri) {
        // A file Uri already carries the path, so no content query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // Content Uris are resolved by reading the MediaStore DATA column. The query may return
        // null, and then null is returned.
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(proj[0]);
                    // getColumnIndex gives -1 when the column is absent, so reading is skipped and
                    // null is returned.
                    if (index >= 0) {
                        path = cursor.getString(index);
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if reading it throws.
                cursor.close();
            }
        }
        return path;
    }
}
