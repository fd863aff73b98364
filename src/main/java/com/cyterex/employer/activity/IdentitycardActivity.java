/*
 * Lets the user pick a front and a back card image and submit them as a real-name record. Each
 * pick (request code 1 or 2) shows a preview and base64-encodes the compressed image into its own
 * map. Commit then runs a chain on the main thread: upload image 1, upload image 2, then save both
 * returned URLs. The loading dialog is shown from the tap until a step fails or the save answers.
 * Every subscription goes into disposables, which onDestroy clears.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyterex.employer.R;
import com.cyterex.employer.base.BaseActivity;
import com.cyterex.employer.bean.SimpleBean;
import com.cyterex.employer.bean.UploadFileBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.DialogUtils;
import com.cyterex.employer.util.ImgUtils;
import com.cyterex.employer.util.L;
import com.cyterex.employer.util.T;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentitycardActivity extends BaseActivity implements View.OnClickListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView back;
    /**
     * Image view for image 1: tapping it starts the pick, and it then shows the preview.
     */
    private ImageView uploading;
    private Button commit;
    private ImageView uploading1;

    private List<LocalMedia> selectList;
    private List<LocalMedia> selectList1;
    /**
     * Each map holds at most one entry under a fixed key, overwritten by each new pick of that
     * image. It stays empty until the first bitmap for that image has been encoded.
     */
    private Map<String, String> base64Map1 = new HashMap<>();
    private Map<String, String> base64Map2 = new HashMap<>();
    /**
     * URLs from the current commit chain in upload order: index 0 is image 1 and index 1 is image
     * 2.
     */
    private List<String> imgUrlList = new ArrayList<>();
    private DialogUtils loading;
    /**
     * Collects every request subscription so onDestroy can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identitycard);
        initView();
        loading = new DialogUtils(this, R.style.CustomDialog);
    }

    private void initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        back = findViewById(R.id.back);
        uploading = findViewById(R.id.uploading);
        uploading1 = findViewById(R.id.uploading1);
        commit = findViewById(R.id.commit);

        back.setOnClickListener(this);
        uploading.setOnClickListener(this);
        uploading1.setOnClickListener(this);
        commit.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.uploading:
                selectorImg(1);
                break;
            case R.id.uploading1:
                selectorImg(2);
                break;
            case R.id.commit:
                loading.show();
                // Cleared before the chain starts, so URLs from an earlier commit do not shift the
                // indexes getCommit reads. A retry after a failure therefore re-uploads both
                // images.
                imgUrlList.clear();
                uploadFile1();
                break;
        }
    }

    //相册选择
    private void selectorImg(int requestCode) {
        //图片的选择
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .compress(true)// 设置是否压缩 true or false
                .cropCompressQuality(10)
                .minSelectNum(1)// 最小选择数量
                .enableCrop(true)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .withAspectRatio(243, 153)// 裁剪比例
                .isCamera(true)
                .forResult(requestCode);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is the slot passed to selectorImg: 1 fills the first preview and base64Map1,
        // 2 fills the second. A pick that is not RESULT_OK changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The preview and the base64 encoding are two separate Glide loads of the same
                    // compressed file.
                    Glide.with(this).load(selectList.get(0).getCompressPath()).into(uploading);
                    Glide.with(this)
                            .asBitmap()
                            .load(selectList.get(0).getCompressPath())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                    String encode = ImgUtils.bitmapToBase64(resource);
                                    // Written only when the asynchronous bitmap load finishes.
                                    base64Map1.put("base64Map1", encode);
                                }
                            });
                    break;
                case 2:
                    selectList1 = PictureSelector.obtainMultipleResult(data);
                    Glide.with(this).load(selectList1.get(0).getCompressPath()).into(uploading1);
                    Glide.with(this)
                            .asBitmap()
                            .load(selectList1.get(0).getCompressPath())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                    String encode = ImgUtils.bitmapToBase64(resource);
                                    base64Map2.put("base64Map2", encode);
                                }
                            });
                    break;
            }
        }
    }


    /**
     * The first step of the chain: upload image 1, then on success upload image 2, and finally
     * save both URLs. A failure stops the chain, dismisses the loading dialog and says so.
     */
    private void uploadFile1() {
        Map<String, Object> map = new HashMap<>();
        // Null if image 1 has not been picked or not yet encoded, since HashMap.get returns null
        // for a missing key.
        map.put("base64File", base64Map1.get("base64Map1"));
        map.put("type", "realname");
        map.put("suffix", "jpg");

        NetWorkManager.getRequest1().uploadFile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadFileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroy dispose an upload that is
                        // still running.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(UploadFileBean uploadFileBean) {
                        L.d("上传base64" + uploadFileBean.getErrorCode());
                        if (uploadFileBean.getErrorCode().equals("1")) {
                            String fileUrl = uploadFileBean.getBody().getFileUrl();
                            // Only this success path leads on to the second upload, and the list is
                            // cleared when a commit starts, so index 0 holds this commit's image-1 URL.
                            imgUrlList.add(fileUrl);
                            uploadFile2();
                        } else {
                            // A server-side failure ends the chain here: image 2 is not uploaded
                            // and nothing is saved.
                            loading.dismiss();
                            T.showShort(IdentitycardActivity.this.getApplicationContext(), uploadFileBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("上传base64" + e.toString());
                        loading.dismiss();
                        T.showShort(getApplicationContext(), "上传失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Second step, reached only after image 1 succeeded. On success it appends image 2's URL at
     * index 1 and calls getCommit; on any failure it stops the chain and dismisses the dialog.
     */
    private void uploadFile2() {
        Map<String, Object> map = new HashMap<>();
        map.put("base64File", base64Map2.get("base64Map2"));
        map.put("type", "realname");
        map.put("suffix", "jpg");

        NetWorkManager.getRequest1().uploadFile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadFileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(UploadFileBean uploadFileBean) {
                        L.d("上传base64" + uploadFileBean.getErrorCode());
                        if (uploadFileBean.getErrorCode().equals("1")) {
                            String fileUrl = uploadFileBean.getBody().getFileUrl();
                            imgUrlList.add(fileUrl);

                            getCommit();

                        } else {
                            loading.dismiss();
                            T.showShort(IdentitycardActivity.this.getApplicationContext(), uploadFileBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("上传base64" + e.toString());
                        loading.dismiss();
                        T.showShort(getApplicationContext(), "上传失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Last step: sends the two URLs to saveRealName and closes the screen if the save succeeds.
     */
    private void getCommit() {

        // Guards against being called with fewer than two URLs.
        if (imgUrlList.size() < 2) {
            T.showShort(getApplicationContext(), "请选择图片");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The list is cleared when a commit starts, so indexes 0 and 1 are this commit's uploads.
        map.put("cardJustUrl", imgUrlList.get(0));
        map.put("cardBackUrl", imgUrlList.get(1));

        NetWorkManager.getRequest1().saveRealName(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SimpleBean simpleBean) {
                        // The dialog is dismissed before either outcome is shown.
                        loading.dismiss();
                        if (simpleBean.getErrorCode().equals("1")) {
                            T.showShort(getApplicationContext(), simpleBean.getMsg());
                            // Only a successful save closes the screen. On failure the picked
                            // images stay, so commit can be tapped again.
                            finish();
                        } else {
                            T.showShort(getApplicationContext(), simpleBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(e.toString());
                        loading.dismiss();
                        T.showShort(getApplicationContext(), "提交失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposes any request still running, so its result is not delivered to this destroyed
        // activity.
        disposables.clear();
        super.onDestroy();
    }
}
