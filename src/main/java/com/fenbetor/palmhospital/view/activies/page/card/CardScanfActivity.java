/*
 * Runs a camera screen for photographing a social-security card inside an on-screen card-shaped
 * frame, then hands the photo to CropScanfCardActivity. A region list is loaded shortly after
 * start and shown in a dialog; picking a region sets ocrArea and downloads that region's shade
 * image if it is not already on disk. Until ocrArea is set, the scan and gallery buttons reopen
 * the region dialog instead of acting. A capture runs cancel-focus, autofocus, takePicture, then
 * the picture callback, which calls initCrop to compute rect, crops the frame area out of the
 * photo and saves it as JPEG. Both the capture path and the gallery path pass the region list,
 * shade path, photo path and chosen region as extras.
 */
package com.fenbetor.palmhospital.view.activies.page.card;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.OcrArea;
import com.fenbetor.palmhospital.bean.OcrAreaProvince;
import com.fenbetor.palmhospital.common.FileDownLoad;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.prescent.adapter.OcrAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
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

/**
 * 社保卡接口界面
 */
public class CardScanfActivity extends BaseActivity {
    @AFWInjectView(id = R.id.surfaceview)
    private SurfaceView surfaceview;
    /**
     * Opened in surfaceCreated and released in surfaceDestroyed or stopCamera; it stays null until
     * the surface exists or if opening fails, so each use checks for null.
     */
    private Camera camera;
    /**
     * Cleared once a picture has been taken and the preview stopped, so stopCamera calls
     * stopPreview only while the preview is running.
     */
    private boolean isStartPreview = true;
    /**
     * Request code for the gallery pick; onActivityResult reacts only to this code.
     */
    private final static int PHOTO_REQUEST_GALLERY = 2;
    @AFWInjectView(id = R.id.content_layout)
    private RelativeLayout contentLayout;
    @AFWInjectView(id = R.id.camera_crog)
    private ImageView cameraCrog;
    /**
     * Directory for captured crops, set in initView. fileName gets a fresh UUID on each capture.
     */
    private String fileDir = "";
    private String fileName = "";
    /**
     * Region provinces from loadSupportOcrArea, refilled in place so the same list can be sent as
     * a Serializable extra to the crop screen.
     */
    private List<OcrAreaProvince> mData = new ArrayList<>();
    @AFWInjectView(id = R.id.scanf_photo_imageview)
    private ImageView scanfPhotoImageView;
    @AFWInjectView(id = R.id.photos_imageview)
    private ImageView photosImageview;
    @AFWInjectView(id = R.id.show_layout)
    private RelativeLayout showLayout;
    /**
     * Crop rectangle in window coordinates, recomputed by initCrop at the start of every picture
     * callback.
     */
    private Rect rect;
    @AFWInjectView(id = R.id.cancle_scanf_imageview)
    private ImageView cancleScanfImageView;
    /**
     * Region chosen in the dialog; while null, capture and gallery pick are blocked and the region
     * dialog is shown instead.
     */
    private OcrArea ocrArea = null;
    private Dialog ocrDialog;
    /**
     * Shade images go into this directory; ocrFileName is the last path segment of the chosen
     * region's shade image URL.
     */
    private String ocrImageSaveDir = "";
    private String ocrFileName = "";

    @Override
    protected void initView() {


        // mkdirs creates the capture directory under external storage if needed and returns false
        // without failing when it already exists.
        File parterFile = new File(Environment.getExternalStorageDirectory(), GloableConfig.BASE_DIR + "/" + GloableConfig.TAKE_PHOTO); //先得到手机的根目录，
        parterFile.mkdirs();
        fileDir = parterFile.getAbsolutePath();

        File ocrFile = new File(Environment.getExternalStorageDirectory(), GloableConfig.BASE_DIR + "/" + GloableConfig.DOWN_PHOTO); //先得到手机的根目录，
        ocrFile.mkdirs();
        ocrImageSaveDir = ocrFile.getAbsolutePath();


        showBodyView(BodyView.CONTENT_VIEW);
        HeaderViewBar headerViewBar = new HeaderViewBar(context, "社保卡", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View param) {
                CardScanfActivity.this.onBackPressed();
            }
        }, null);
        addHeader(headerViewBar);
        rootView.setBackgroundColor(Color.parseColor("#333333"));
        getHeader().setBackgroundColor(Color.parseColor("#333333"));
        Point point = DensityUtil.getDisplayPoint(context);
        DensityUtil.getStatusHeight(this);
        // The frame is the screen width minus a 20dp margin, and its height is five eighths of
        // that width, using integer division first. Example: 1080px wide at density 3 gives
        // 1080-60=1020, then 1020/8=127, 127*5=635.
        int contentWidth = point.x - DensityUtil.dip2px(context, 20);

        int carkWidth = contentWidth / 8 * 5;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();

        layoutParams.height = carkWidth;
        layoutParams.width = contentWidth;

        contentLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams showLayoutParam = (LinearLayout.LayoutParams) showLayout.getLayoutParams();
        // The outer layout spans the full screen width and is 20dp taller than the frame; initCrop
        // subtracts the same 20dp when locating the frame.
        showLayoutParam.height = carkWidth + DensityUtil.dip2px(context, 20);
        showLayoutParam.width = point.x;
        showLayout.setLayoutParams(showLayoutParam);


        listener();

        // The surface is given the same fixed size as the frame.
        initCamera(contentWidth, carkWidth);

        // The Handler is bound to the main thread; after 1.5 seconds the regions are fetched and,
        // if any exist, the selection dialog opens.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                loadSupportOcrArea();
            }
        }, 1500);

    }


    /**
     * 注册事件
     */
    private void listener() {

        try {
            // With a region chosen, any running focus is cancelled and a new autofocus starts; the
            // autoFocus callback takes the picture only if focusing succeeds.
            scanfPhotoImageView.setOnTouchListener(new OnTouchListenerImp(scanfPhotoImageView, new CallBackInterface<View>() {
                @Override
                public void callBack(View param) {

                    if (ocrArea != null) {
                        if (camera != null) {
                            camera.cancelAutoFocus(); // 先要取消掉进程中所有的聚焦功能
                            camera.autoFocus(autoFocus); // 聚焦
                        }
                    } else {
                        showSupportOcrArea();
                    }
                }
            }));
        } catch (Exception ex) {

        }

        // Tapping the frame only refocuses; the focus result is ignored, so no picture is taken.
        cameraCrog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera != null) {
                    camera.cancelAutoFocus();
                    camera.autoFocus(new Camera.AutoFocusCallback() {

                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {

                        }
                    });
                }


            }
        });

        /**
         * 选择照片
         */
        photosImageview.setOnTouchListener(new OnTouchListenerImp(photosImageview, new CallBackInterface<View>() {
            @Override
            public void callBack(View param) {
                if (ocrArea != null) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                } else {
                    showSupportOcrArea();
                }

            }
        }));

        // The cancel button leaves through the normal back handling.
        cancleScanfImageView.setOnTouchListener(new OnTouchListenerImp(cancleScanfImageView, new CallBackInterface<View>() {
            @Override
            public void callBack(View param) {
                CardScanfActivity.this.onBackPressed();
            }
        }));
    }

    private Camera.ShutterCallback shutter = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {

        }
    };


    /**
     * Receives the JPEG bytes from takePicture. It rotates them upright, scales them to the
     * display size so that window coordinates in rect map onto bitmap pixels, cuts out rect, saves
     * the result and opens the crop screen.
     */
    private Camera.PictureCallback picture = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            // rect must be computed before the crop further down uses it.
            initCrop();

            isStartPreview = false;
            camera.stopPreview();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = null;
            options.inSampleSize = 1;

            Bitmap bp = BitmapFactory.decodeByteArray(data, 0, data.length);

            Matrix matrix = new Matrix();
            // A 90-degree rotation swaps the dimensions, so a 1920x1080 capture becomes 1080x1920,
            // matching a portrait screen.
            matrix.postRotate(90);
            int width = bp.getWidth();
            int height = bp.getHeight();
            Bitmap rotaBitmap = Bitmap.createBitmap(bp, 0, 0, width, height, matrix, false);
            Point point = DensityUtil.getDisplayPoint(context);
            System.out.println("ori-width:" + width + " height:" + height);
            // Scaling to the display point makes each bitmap pixel line up with a window
            // coordinate. Example: 1080x1920 stays 1:1 on a 1080x1920 display, so a rect from
            // (30,268) to (1050,903) is cut directly.
            Bitmap resizeBitmap = Bitmap.createScaledBitmap(rotaBitmap, point.x, point.y , true);

            // Bitmap.createBitmap throws IllegalArgumentException if rect reaches outside the
            // scaled bitmap, for example if its top is negative.
            Bitmap newBitmap = Bitmap.createBitmap(resizeBitmap, rect.left, rect.top, rect.width(), rect.height());
            // A random UUID name keeps earlier captures in the same directory from being
            // overwritten.
            fileName = UUID.randomUUID().toString() + ".jpg";
            File targetFile = new File(fileDir + "/" + fileName);
            FileOutputStream bos = null;

            try {
                bos = new FileOutputStream(targetFile);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The bitmap is compressed at JPEG quality 100 into memory first, and the whole
                // byte array is then written to the file at once.
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);


                byte[] pngByteArray = baos.toByteArray();
                baos.close();
                bos.write(pngByteArray);

                bos.flush();
                bos.close();

                /**
                 * 跳转剪切页面
                 */
                Intent intent = new Intent();
                intent.setClass(context, CropScanfCardActivity.class);
                if (mData != null)
                    intent.putExtra("lastPageParam", (Serializable) mData);

                if (ocrFileName != null)
                    intent.putExtra("shadePath",ocrImageSaveDir+"/"+ ocrFileName);

                intent.putExtra("targetPhoto", targetFile.getAbsolutePath());

                if (ocrArea != null)
                    intent.putExtra("ocrArea", ocrArea);

                // The capture path uses IntentUtil.startActivityWithFinish, while the gallery path
                // below uses IntentUtil.startActivity.
                IntentUtil.startActivityWithFinish(context, intent, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 自动聚焦
     */
    private Camera.AutoFocusCallback autoFocus = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                // Passes the shutter callback, no raw or postview callback, and the JPEG callback
                // picture.
                camera.takePicture(shutter, null, null, picture);
            }
        }
    };

    /**
     * 初始化摄像机
     */
    private void initCamera(final int contentWidth, final int carkWidth) {
        SurfaceHolder surfaceHolder = surfaceview.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    //获得Camera对象
                    int cameraCount = Camera.getNumberOfCameras();

                    try {
                        // With more than one camera, the back-facing constant (0) is used as the
                        // camera id; otherwise Camera.open() opens the first back-facing camera.
                        if (cameraCount > 1) {
                            camera = android.hardware.Camera.open(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK);
                        } else {
                            camera = Camera.open();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        showToast("使用本功能需要先开启照相权限!!!");

                        CardScanfActivity.this.onBackPressed();
                        return;
                    }


                    if (camera != null) {
                        Camera.Parameters params = camera.getParameters();
                        // 设置保存图片格式

                        params.setPictureFormat(ImageFormat.JPEG);
                        // In portrait the preview display is rotated 90 degrees so the image
                        // appears upright; both branches choose preview and picture sizes the same
                        // way.
                        if (CardScanfActivity.this.context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            camera.setDisplayOrientation(90);
                            Camera.Size size = getBestSupportedSize(params.getSupportedPreviewSizes());
                            params.setPreviewSize(size.width, size.height);
                            Camera.Size psize = getBestSupportedSize(params.getSupportedPictureSizes());
                            params.setPictureSize(psize.width, psize.height);
                        } else {
                            Camera.Size size = getBestSupportedSize(params.getSupportedPreviewSizes());
                            params.setPreviewSize(size.width, size.height);
                            Camera.Size psize = getBestSupportedSize(params.getSupportedPictureSizes());
                            params.setPictureSize(psize.width, psize.height);

                        }

                        // Parameters must be applied before the preview display is set and the
                        // preview started.
                        camera.setParameters(params);
                        camera.setPreviewDisplay(holder);
                        camera.startPreview();
                        // Initial autofocus after the preview starts; its result is ignored.
                        camera.autoFocus(new Camera.AutoFocusCallback() {

                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {

                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Without a valid surface there is nothing to attach the preview to.
                if (holder.getSurface() == null) {
                    return;
                }
                if (camera != null) {


                    Camera.Parameters parameters = camera.getParameters();

                    // Chooses a size by the aspect ratio of the new surface size, taking
                    // candidates from the supported picture sizes.
                    Camera.Size optSize = getOptimalPreviewSize(parameters.getSupportedPictureSizes(), width, height);

                    parameters.setPreviewSize(optSize.width, optSize.height);

                    // The preview is stopped before the display is attached again and restarted.
                    camera.stopPreview();
                    try {
                        camera.setPreviewDisplay(holder);
                        camera.startPreview();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releases the camera when the surface goes away; the camera field keeps its
                // reference afterwards.
                if (camera != null) {
                    camera.release();
                }
            }
        });
        // The push-buffers type only matters on older platform versions and is ignored on newer
        // ones; the surface buffer is fixed to the card frame size.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); //4.0以下设置，4.0以上不需要
        surfaceHolder.setFixedSize(contentWidth, carkWidth);
    }


    /**
     * 加载所有的支持地区
     */
    private void loadSupportOcrArea() {
        CardPageOperator.getSupportOcrArea(context, new CallBackInterface<List<OcrAreaProvince>>() {
            @Override
            public void callBack(List<OcrAreaProvince> ocrAreaList) {
                mData.clear();
                mData.addAll(ocrAreaList);
                if (mData.isEmpty()) {
                    CardScanfActivity.this.onBackPressed();
                } else {
                    showBodyView(BodyView.CONTENT_VIEW);
                    showSupportOcrArea();
                }

            }
        });
    }


    /**
     * 显示支持的地区
     */
    private void showSupportOcrArea() {


        // Builds a new dialog each time from the shared popup list layout.
        View ocrAreaNode = LayoutInflater.from(context).inflate(R.layout.popwindow_listview, null);

        ((TextView) ocrAreaNode.findViewById(R.id.pop_title)).setText("选择地区");

        ListView ocrListView = (ListView) ocrAreaNode.findViewById(R.id.pull_refresh_list);

        // Flattens provinces and their cities into one list, each province followed by its cities.
        // Example: A with cities a1 and a2, then B with none, gives [A, a1, a2, B], so provinces
        // can be chosen too.
        List<OcrArea> allDatas = new ArrayList<>();
        for (OcrAreaProvince province : mData) {
            allDatas.add(province);
            if (!province.getChildren().isEmpty()) {
                for (OcrAreaProvince.OcrAreaCity ocrArea : province.getChildren()) {
                    allDatas.add(ocrArea);
                }
            }
        }

        ocrListView.setAdapter(new OcrAdapter(context, allDatas) {

            @Override
            public void itemClick(OcrArea ocrArea) {
                // The region is set before the download finishes, so it stays selected even when
                // the download fails.
                CardScanfActivity.this.ocrArea = ocrArea;
                // Takes the text after the last "/"; a URL without a slash gives lastIndexOf -1,
                // so the whole string becomes the file name.
                CardScanfActivity.this.ocrFileName = ocrArea.getShadeImage().substring(ocrArea.getShadeImage().lastIndexOf("/") + 1);

                File shadeTargetFile = new File(CardScanfActivity.this.ocrImageSaveDir + "/" + CardScanfActivity.this.ocrFileName);
                // If the shade image is already saved, the dialog just closes; otherwise it is
                // downloaded under a loading dialog.
                if (shadeTargetFile.exists()) {
                    CardScanfActivity.this.ocrDialog.dismiss();
                    return;
                } else {
                    CardScanfActivity.this.showLoadDialog();
                    FileDownLoad fileDownLoad = new FileDownLoad();
                    fileDownLoad.asyncDownLoadFile(CardScanfActivity.this, ocrArea.getShadeImage(), CardScanfActivity.this.ocrImageSaveDir, CardScanfActivity.this.ocrFileName, null, null, new CallBackInterface<String>() {
                        @Override
                        public void callBack(String param) {
                            CardScanfActivity.this.hideLoadDialog();
                            // A null result means the download failed, so the dialog stays open
                            // for another choice.
                            if (param == null) {
                                CardScanfActivity.this.showToast("选择失败，重新选择");
                            } else {
                                CardScanfActivity.this.ocrDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });

        // Any earlier dialog is dismissed first, so only one is shown; the item callback reads the
        // field and therefore always dismisses the newest dialog.
        if (ocrDialog != null) {
            ocrDialog.dismiss();
            ocrDialog = null;
        }
        ocrDialog = new Dialog(context, R.style.TransparentMyDialog);

        ocrDialog.setContentView(ocrAreaNode);
        ocrDialog.setCanceledOnTouchOutside(true);
        ocrDialog.setCancelable(true);
        ocrDialog.show();
    }


    /**
     * 停止摄像机
     */
    public void stopCamera() {
        // Stops the preview only while it is running, then releases the camera and clears the
        // field so later null checks skip it.
        if (camera != null) {
            if (isStartPreview) {
                camera.stopPreview();
            }
            camera.release();
            camera = null;
        }
        isStartPreview = false;
    }

    /**
     * 截图方法
     */
    public void initCrop() {

        // The frame's position in the window gives the crop origin in the same coordinates used by
        // the scaled bitmap.
        int[] location = new int[2];
        cameraCrog.getLocationInWindow(location);
        int x = location[0];

        /**
         * 由于截图位置位已经横屏的屏幕，，竖屏只有截图需要y 要去掉标题栏，提示信息栏
         */
        int y = location[1] - DensityUtil.getStatusHeight(context) - DensityUtil.dip2px(context, 20);
        int view_width = cameraCrog.getWidth();
        int view_height = cameraCrog.getHeight();

        DensityUtil.getDisplayPoint(context);
        // The crop is the frame's own width and height, starting at (x, y).
        rect = new Rect(x, y, x + view_width, y + view_height);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a successful gallery pick that returns data is handled; cancellations fall through.
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == this.RESULT_OK && data != null) {

            Uri targetUri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            //查询所选图片的路径
            Cursor cursor = getContentResolver().query(targetUri, proj, null, null, null);
            String imgPath = null;
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(proj[0]);
                //将光标移至开头
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    //根据索引值获取图片路径
                    imgPath = cursor.getString(columnIndex);
                }
                cursor.close();
            }

            /**
             * 跳转剪切页面
             */
            Intent intent = new Intent();
            intent.setClass(context, CropScanfCardActivity.class);
            if (mData != null)
                intent.putExtra("lastPageParam", (Serializable) mData);


            if (ocrFileName != null)
                intent.putExtra("shadePath",ocrImageSaveDir+"/"+ ocrFileName);

            if (imgPath != null)
                intent.putExtra("targetPhoto", imgPath);

            if (ocrArea != null)
                intent.putExtra("ocrArea", ocrArea);

            // Unlike the capture path, this uses IntentUtil.startActivity.
            IntentUtil.startActivity(context, intent, null);
        }
    }


    /**
     * 按手机屏幕大小 选择拍图的Size
     *
     * @return
     */
    private Camera.Size getBestSupportedSize(List<Camera.Size> sizes) {

        // Picks the size whose pixel area is closest to the screen area; the first size sets the
        // starting difference, and ties keep the earlier entry. Example: a 1080x1920 screen
        // (2,073,600) picks 1920x1080 (difference 0) over 1280x720. An empty list throws on
        // get(0).
        Point temPoint = DensityUtil.getDisplayPoint(context);

        int area = temPoint.x * temPoint.y;
        int defalutSet = Math.abs(sizes.get(0).height * sizes.get(0).width - area);
        int last = 0;
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size temSize = sizes.get(i);
            int current_area = temSize.width * temSize.height;
            int current = current_area - area;
            if (Math.abs(current) < defalutSet) {
                defalutSet = Math.abs(current);
                last = i;
            }
        }
        System.out.println("right-width:" + sizes.get(last).width + " height:" + sizes.get(last).height);
        return sizes.get(last);
    }

    /**
     * 按屏幕长宽比选择SIZE
     *
     * @return
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        // First pass keeps sizes whose width/height ratio is within 0.1 of w/h and picks the
        // height nearest h. Example: w=1080, h=635 gives 1.70; 1920x1080 and 1280x720 both give
        // 1.78, and 720 is nearer 635 than 1080 is, so 1280x720 wins.
        final double ASPECT_TOLERANCE = 0.1; // 允许的长宽比差值
        double targetRatio = (double) w / h; // w、h 为预览界面的宽和高
        if (sizes == null) { // 如果没有可支持的尺寸列表
            return null;
        }
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = h;
        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            /**
             * 长/宽 ， 宽和高互换
             */
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue; // 长宽比相差过大的尺寸跳过
            if (Math.abs(size.height - targetHeight) < minDiff) { // 在长宽比接近的尺寸中寻找高度差值最小的
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) { // 忽略长宽比，寻找高度最接近的 size
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }

        return optimalSize;
    }
}
