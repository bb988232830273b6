/*
 * Lets the user line up a card photo under a region-specific outline, then crops the screen area
 * under that outline into a new JPEG and passes it to IdentifyScanfCardActivity. initView reads
 * the photo path, outline path, region and region list from the launching Intent, sizes the frame
 * and wires every handler through listener(). If no region arrived, it opens the region picker,
 * whose selection reuses or downloads the outline and redraws it through showShadeImage. Touches
 * on the photo drive a drag/pinch/rotate state machine held in the matrix, mode, point and degree
 * fields. The confirm button captures the window and crops it to initCrop's rectangle.
 */
package com.fenbetor.palmhospital.view.activies.page.card;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.OcrArea;
import com.fenbetor.palmhospital.bean.OcrAreaProvince;
import com.fenbetor.palmhospital.common.FileDownLoad;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.prescent.adapter.OcrAdapter;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CropScanfCardActivity extends BaseActivity {
    private static final String TAG = "11";

    @AFWInjectView(id = R.id.camera_crog)
    private ImageView cameraCrog;
    @AFWInjectView(id = R.id.show_layout)
    private RelativeLayout showLayout;
    @AFWInjectView(id = R.id.content_layout)
    private RelativeLayout contentLayout;
    @AFWInjectView(id = R.id.pre_view)
    private ImageView preView;

    @AFWInjectView(id = R.id.confirm_imageview)
    private ImageView confirmImageview;

    @AFWInjectView(id = R.id.cancle_scanf_imageview)
    private ImageView cancleScanfImageView;

    @AFWInjectView(id = R.id.position_layout)
    private LinearLayout positionLayout;
    private Dialog ocrDialog;
    private String fileDir = "";

    //上个界面传过来允许扫码地区列表
    private List<OcrAreaProvince> mData = new ArrayList<>();

    /**
     * Region whose outline is shown; set from the Intent or by a picker click, and forwarded to
     * the next screen on confirm.
     */
    private OcrArea ocrArea = null;

    /**
     * Cache folder for downloaded outline images, keyed by the file name taken from each outline
     * URL.
     */
    private String ocrImageSaveDir = "";
    private String ocrFileName = "";

    @AFWInjectView(id = R.id.city_text)
    private TextView cityText;

    /**
     * Path of the card photo to position; initView leaves the screen when it is absent.
     */
    private String targetPhoto;
    private String shadePath;

    @Override
    protected void initView() {
        // Runs the setup in a fixed order: storage folders, Intent extras, an early exit without a
        // photo, frame sizing, handlers, and then the picker only when no region was passed.
        rootView.setBackgroundColor(getResources().getColor(R.color.black));
        showBodyView(BodyView.CONTENT_VIEW);


        // mkdirs is called on every start and its result is ignored; an existing folder is left as
        // is.
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), GloableConfig.BASE_DIR + "/" + GloableConfig.TAKE_PHOTO);
        takePhotoDir.mkdirs();
        fileDir = takePhotoDir.getAbsolutePath();

        File ocrDir = new File(Environment.getExternalStorageDirectory(), GloableConfig.BASE_DIR + "/" + GloableConfig.DOWN_PHOTO);
        ocrDir.mkdirs();
        ocrImageSaveDir = ocrDir.getAbsolutePath();

        Serializable mDataTem = getIntent().getSerializableExtra("lastPageParam");
        if (mDataTem != null) {
            mData = (List<OcrAreaProvince>) mDataTem;
        }

        if (getIntent().hasExtra("shadePath")) {
            shadePath = getIntent().getStringExtra("shadePath");
        }

        if (getIntent().hasExtra("ocrArea")) {
            ocrArea = (OcrArea) getIntent().getSerializableExtra("ocrArea");
            cityText.setText(ocrArea.getAreaName());
        }

        if (getIntent().hasExtra("targetPhoto")) {
            targetPhoto = getIntent().getStringExtra("targetPhoto");
        }

        // The early return skips listener(), so the rotate matrix stays null and no touch handlers
        // are attached on this path.
        if (targetPhoto == null) {
            showToast("请求先选择或者拍一张卡片");
            onBackPressed();
            return;
        }

        Bitmap map = BitmapFactory.decodeFile(targetPhoto);
        cameraCrog.setImageBitmap(map);


        final Point p = DensityUtil.getDisplayPoint(context);
        DensityUtil.getStatusHeight(this);

        showShadeImage();

        int width = p.x - DensityUtil.dip2px(context, 20);
        //宽是高的8/5倍
        int height = width / 8 * 5;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = height;
        params.width = width;
        contentLayout.setLayoutParams(params);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) showLayout.getLayoutParams();
        // The outer layout gets 20 dp of extra height around the frame, matching the 20 dp taken
        // off the screen width.
        layoutParams.height = height + DensityUtil.dip2px(context, 20);
        showLayout.setLayoutParams(layoutParams);

        listener();

        if (ocrArea == null) {
            showSupportOcrArea();
        }

    }

    /**
     * Scales the outline image to exactly the frame size from initView, so the outline and the
     * frame cover the same area and initCrop later crops the same rectangle.
     */
    private void showShadeImage() {
        int width = DensityUtil.getDisplayPoint(context).x - DensityUtil.dip2px(context, 20);
        //宽是高的8/5倍
        int height = width / 8 * 5;

        Bitmap shade = null;
        if (shadePath != null) {
            shade = BitmapFactory.decodeFile(shadePath);
        }

        // If the outline file is missing or cannot be decoded, the preview is left unchanged. When
        // it does decode, ocrArea must already be set, because its name is shown.
        if (shade != null) {
            Bitmap bitmap = Bitmap.createScaledBitmap(shade, width, height, true);
            preView.setImageBitmap(bitmap);
            cityText.setText(ocrArea.getAreaName());
        }
    }

    /**
     * Builds and shows a dialog listing the allowed regions; a click stores the region and gets
     * its outline from the local cache or by download.
     */
    private void showSupportOcrArea() {
        View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_listview, null);
        TextView title = (TextView) popView.findViewById(R.id.pop_title);
        title.setText("选择地区");
        final ListView pullRefreshList = (ListView) popView.findViewById(R.id.pull_refresh_list);

        List<OcrAreaProvince> ocrAreas = mData;
        //循环显示省和市
        final List<OcrArea> objs = new ArrayList<>();
        // Each province is listed first and then its cities, so a province with cities is followed
        // by them; OcrAreaProvince and its cities are both added as OcrArea rows.
        for (OcrAreaProvince province : ocrAreas) {
            objs.add(province);
            if (province.getChildren().isEmpty()) {
                continue;
            } else {
                for (OcrAreaProvince.OcrAreaCity city : province.getChildren()) {
                    objs.add(city);
                }
            }
        }

        pullRefreshList.setAdapter(new OcrAdapter(context, objs) {

            @Override
            public void itemClick(OcrArea ocrArea) {
                CropScanfCardActivity.this.ocrArea = ocrArea;

                // The cache file name is the text after the last "/" of the outline URL:
                // ".../shade/card.png" gives "card.png". With no "/", lastIndexOf returns -1 and
                // the whole string is used.
                String shadeImage = ocrArea.getShadeImage();
                int index = shadeImage.lastIndexOf("/");
                ocrFileName = shadeImage.substring(index + 1);

                File file = new File(ocrImageSaveDir + "/" + ocrFileName);
                // A cached copy is reused without a network call; the dialog is closed only once
                // an outline is ready.
                if (file.exists()) {
                    shadePath = ocrImageSaveDir + "/" + ocrFileName;
                    showShadeImage();
                    ocrDialog.dismiss();
                } else {
                    showLoadDialog();
                    FileDownLoad fileDownLoad = new FileDownLoad();
                    fileDownLoad.asyncDownLoadFile(CropScanfCardActivity.this, ocrArea.getShadeImage(), ocrImageSaveDir, ocrFileName, null, null, new CallBackInterface<String>() {

                        @Override
                        public void callBack(String data) {
                            hideLoadDialog();
                            // A null result means the download failed; the dialog stays open so
                            // another region can be picked, but ocrArea already holds the failed
                            // choice.
                            if (data == null) {
                                showToast("选择失败，重新选择");
                            } else {
                                shadePath = data;
                                showShadeImage();
                                ocrDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });

        // Closes any picker that is still open before creating a new one, so repeated taps never
        // stack dialogs.
        if (ocrDialog != null) {
            ocrDialog.dismiss();
            ocrDialog = null;
        }
        ocrDialog = new Dialog(context, R.style.TransparentMyDialog);
        ocrDialog.setContentView(popView);
        ocrDialog.setCanceledOnTouchOutside(true);
        ocrDialog.setCancelable(true);
        ocrDialog.show();
    }

    /**
     * Attaches every handler. It also creates the rotate matrix, so setCurDegree and the rotation
     * step in the touch handler depend on this having run first.
     */
    private void listener() {

        rotate = new Matrix();

        View.OnTouchListener onTouchListener = new OnTouchListenerImp(positionLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                // TouchFastUtil rejects taps that come too close together, so a double tap does
                // not open the picker twice.
                if (!TouchFastUtil.isFastDoubleClick()) {
                    showSupportOcrArea();
                }
            }
        });
        positionLayout.setOnTouchListener(onTouchListener);

        cancleScanfImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropScanfCardActivity.this.onBackPressed();
            }
        });

        onTouchListener = new OnTouchListenerImp(confirmImageview, new CallBackInterface<View>() {

            @Override
            public void callBack(View data) {
                if (!TouchFastUtil.isFastDoubleClick()) {
                    //截屏
                    preView.setVisibility(View.INVISIBLE);
                    Bitmap viewNewBitmap = getBitmap();

                    // A random UUID name means each capture writes a new file and never overwrites
                    // an earlier one.
                    File newPicFile = new File(fileDir + "/" + UUID.randomUUID().toString() + ".jpg");
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(newPicFile);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // The crop is encoded as JPEG at quality 80 in memory before the bytes are
                        // written to the file.
                        viewNewBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                        byte[] mbyteArray = byteArrayOutputStream.toByteArray();
                        byteArrayOutputStream.close();

                        fileOutputStream.write(mbyteArray);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent();
                    intent.setClass(context, IdentifyScanfCardActivity.class);
                    if (ocrArea != null) {
                        intent.putExtra("ocrArea", ocrArea);
                    }

                    intent.putExtra("targetPhoto", newPicFile.getAbsolutePath());
                    // Starts the recognition screen and finishes this one, so going back does not
                    // return to this crop step.
                    IntentUtil.startActivityWithFinish(context, intent, null);
                }
            }
        });
        confirmImageview.setOnTouchListener(onTouchListener);

        cameraCrog.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The rotation pivot is the centre of the outline view, and it is measured again
                // on every event. curTouchX/Y hold pointer 0's position for the angle calculation.
                centerX = preView.getWidth() / 2;
                centerY = preView.getHeight() / 2;
                curTouchX = event.getX();
                curTouchY = event.getY();
                ImageView imageView = (ImageView) v;

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // One finger starts a drag: the current matrix is saved and the starting point
                    // recorded, because moves are measured from here.
                    case MotionEvent.ACTION_DOWN:
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // The second finger's arrival marks the reference point for rotation. Zoom
                        // starts only if the fingers are more than 10 px apart, which avoids a
                        // huge scale factor from dividing by a tiny oldDist.
                        saveTouchPoint();
                        oldDist = spacing(event);
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            // startDegree keeps the angle at gesture start, so the matrix rotation
                            // below applies only the change made during this pinch.
                            startDegree = curDegree;
                            midPoint(mid, event);
                            mode = ZOOM;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    // Lifting any finger ends the gesture; moves are ignored until a new
                    // ACTION_DOWN, even if one finger is still down.
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = NONE;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            // Each move resets to the saved matrix and then applies the total
                            // offset since the touch began, so small errors do not build up over
                            // many moves.
                            matrix.set(savedMatrix);
                            matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                        } else if (mode == ZOOM) {
                            // The angle between the last reference point and the current point,
                            // measured around the view centre, is added to curDegree.
                            changeDegree = (float) getActionDegrees(
                                    centerX,
                                    centerY,
                                    saveX,
                                    saveY,
                                    curTouchX,
                                    curTouchY);

                            float tempDegree = curDegree + changeDegree;

                            // A sum outside 0–360, or NaN when a point lies exactly on the centre,
                            // fails this test, so curDegree stays unchanged for that move.
                            if (tempDegree >= MIN_DEGREE && tempDegree <= MAX_DEGREE) {
                                optimize(tempDegree);
                                rotate.setRotate(curDegree, centerX, centerY);
                                cameraCrog.setImageMatrix(rotate);
                            }

                            // The reference point moves to the current touch, so the next move
                            // adds only its own small angle.
                            saveTouchPoint();

                            float newDist = spacing(event);
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);
                                float scale = (newDist / oldDist);
                                matrix.postScale(scale, scale, mid.x, mid.y);
                                // The scale uses the total ratio against the starting finger
                                // spacing, for example 300/150 gives 2x, about the starting
                                // midpoint. The rotation is the net change since the pinch began.
                                matrix.postRotate(curDegree - startDegree, centerX, centerY);
                            }
                        }
                        // The gesture matrix is set last, so it replaces the rotate matrix that
                        // may have been applied earlier in this same event.
                        imageView.setImageMatrix(matrix);
                        break;
                }
                // Returning true consumes the event, so the view keeps receiving the move and up
                // events of the gesture.
                return true;
            }


            // Straight-line distance between pointers 0 and 1: fingers at (0,0) and (30,40) give
            // 50.
            private float spacing(MotionEvent event) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            // Midpoint of pointers 0 and 1, used as the scaling pivot.
            private void midPoint(PointF point, MotionEvent event) {
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }
        });
    }

    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    /**
     * Gesture modes: NONE ignores moves, DRAG translates, ZOOM scales and rotates.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int mode = NONE;

    PointF start = new PointF();
    PointF mid = new PointF();
    /**
     * Finger spacing when the pinch started; the zoom ratio is measured against it.
     */
    float oldDist = 1f;

    /**
     * Captures the whole window's decor view through its drawing cache, including the status bar
     * area. This keeps its coordinates in line with getLocationInWindow.
     */
    private Bitmap takeScreenShot() {
        View view = this.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();

    }

    /**
     * Cuts the outline's rectangle out of the window capture; the rectangle has to lie inside the
     * capture for createBitmap to work.
     */
    private Bitmap getBitmap() {
        Bitmap tackScreenShot = this.takeScreenShot();
        Rect rect = this.initCrop();
        int width = rect.width();
        int height = rect.height();
        return Bitmap.createBitmap(tackScreenShot,
                rect.left,
                rect.top,
                width,
                height);
    }

    /**
     * Window-relative bounds of the outline view: at (10,300) with size 1060x660 it returns
     * Rect(10,300,1070,960).
     */
    public Rect initCrop() {
        int[] location = new int[2];
        preView.getLocationInWindow(location);
        int cropLeft = location[0];
        int cropTop = location[1];
        int cropWidth = preView.getWidth();
        int cropHeight = preView.getHeight();
        Rect rect = new Rect(cropLeft, cropTop, cropLeft + cropWidth, cropTop
                + cropHeight);
        return rect;
    }

    /**
     * Rotation-only matrix applied to the photo during a pinch and by setCurDegree; created in
     * listener().
     */
    private Matrix rotate;

    /**
     * curDegree is kept in the range 0 to 360 degrees.
     */
    private static final float MIN_DEGREE = 0f;
    private static final float MAX_DEGREE = 360f;
    private float curTouchX;
    private float curTouchY;
    private float centerX;
    private float centerY;
    private float saveX;
    private float saveY;
    private float changeDegree;
    private float curDegree;
    private float startDegree;

    /**
     * Snaps to a limit when the value is within one degree of it: 359.5 becomes 360, 0.7 becomes
     * 0, and 45.2 is kept.
     */
    private void optimize(float tempDegree) {
        if (tempDegree > MAX_DEGREE - 1) {
            curDegree = MAX_DEGREE;
        } else if (tempDegree < MIN_DEGREE + 1) {
            curDegree = MIN_DEGREE;
        } else {
            curDegree = tempDegree;
        }
    }

    /**
     * Stores the latest pointer-0 position as the reference for the next angle step.
     */
    private void saveTouchPoint() {
        saveX = curTouchX;
        saveY = curTouchY;
    }

    /**
     * Finds the angle at the centre of the triangle (centre, saved point, current point) with the
     * law of cosines, then gives it a sign for the direction. Example: centre (100,100), saved
     * (200,100), current (100,200) gives sides 100, 100 and 141.4, so cosA is 0 and the angle is
     * 90.
     */
    private double getActionDegrees(float centerX,
                                    float centerY,
                                    float saveX,
                                    float saveY,
                                    float curTouchX2,
                                    float curTouchY2) {
        float saveC = saveX - centerX;
        float curTouchC = curTouchX2 - centerX;

        float saveE = saveY - centerY;
        float curTouchE = curTouchY2 - centerY;

        float saveD = curTouchX2 - saveX;
        float curTouchD = curTouchY2 - saveY;

        double saveBianxing = Math.sqrt(saveD * saveD + curTouchD * curTouchD);
        double saveBianC = Math.sqrt(saveC * saveC + saveE * saveE);
        double curBianC = Math.sqrt(curTouchC * curTouchC + curTouchE * curTouchE);
        // With a = distance saved-to-current, b = centre-to-saved and c = centre-to-current, this
        // is (b²+c²−a²)/(2bc) with the signs moved around. If b or c is zero the result is NaN.
        double cosA = (saveBianxing * saveBianxing - saveBianC * saveBianC - curBianC
                * curBianC)
                / (-2 * saveBianC * curBianC);
        double angleA = Math.acos(cosA) * 180 / Math.PI;
        // These eight cases handle a move that crosses the vertical or horizontal line through the
        // centre. In screen coordinates (y grows downward), a clockwise swing, such as left to
        // right across the top, returns a positive angle.
        if ((saveY < centerY && curTouchY2 < centerY)
                && (saveX < centerX && curTouchX2 > centerX)) {
            return angleA;
        } else if ((saveY < centerY && curTouchY2 < centerY)
                && (saveX >= centerX && curTouchX2 <= centerX)) {
            return -angleA;
        } else if ((saveY > centerY && curTouchY2 > centerY)
                && (saveX < centerX && curTouchX2 > centerX)) {
            return -angleA;
        } else if ((saveY > centerY && curTouchY2 > centerY)
                && saveX > centerX && curTouchX2 < centerX) {
            return angleA;
        } else if ((saveX < centerX && curTouchX2 < centerX)
                && saveY < centerY && curTouchY2 > centerY) {
            return -angleA;
        } else if ((saveX < centerX && curTouchX2 < centerX)
                && saveY > centerY && curTouchY2 < centerY) {
            return angleA;
        } else if ((saveX > centerX && curTouchX2 > centerX)
                && saveY > centerY && curTouchY2 < centerY) {
            return -angleA;
        } else if ((saveX > centerX && curTouchX2 > centerX)
                && saveY < centerY && curTouchY2 > centerY) {
            return angleA;
        }
        // Otherwise the points stay in one quadrant, and their slopes from the centre are
        // compared. A falling slope means a counter-clockwise swing, so the angle is negated. In
        // the 90° example, both points lie on the centre lines, no case matches, and +90 is
        // returned.
        float saveK = saveE / saveC;
        float curTouchK = (curTouchY2 - centerY) / (curTouchX2 - centerX);
        if (saveX > centerX && saveY > centerY) {
            if ((curTouchX2 > centerX && curTouchY2 > centerY) && saveK > curTouchK) {
                return -angleA;
            }
        } else if (saveX > centerX && saveY < centerY) {
            if ((curTouchX2 > centerX && curTouchY2 < centerY) && saveK > curTouchK) {
                return -angleA;
            }
        } else if (saveX < centerX && saveY < centerY) {
            if ((curTouchX2 < centerX && curTouchY2 < centerY) && saveK > curTouchK) {
                return -angleA;
            }
        } else if (saveX < centerX && saveY > centerY) {
            if ((curTouchX2 < centerX && curTouchY2 > centerY) && saveK > curTouchK) {
                return -angleA;
            }
        }

        return angleA;
    }

    public float getCurDegree() {
        return curDegree;
    }

    /**
     * Values outside 0–360 are ignored. The rotation uses the pivot from the last touch (0,0
     * before any touch) and needs listener() to have created rotate.
     */
    public void setCurDegree(float curDegree) {
        if (curDegree >= MIN_DEGREE && curDegree <= MAX_DEGREE) {
            this.curDegree = curDegree;
            rotate.setRotate(curDegree, centerX, centerY);
            cameraCrog.setImageMatrix(rotate);
        }
    }


}
