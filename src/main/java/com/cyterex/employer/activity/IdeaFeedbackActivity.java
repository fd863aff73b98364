/*
 * Collects a feedback category, a text and up to five photos, and submits them to the server.
 * Tapping a label in the grid sets opinionType to its position. Picking photos (request code 1000)
 * replaces the selection, loads each compressed image through Glide, base64-encodes it and uploads
 * it; each successful upload prepends its URL to imgUrl. The uploading counter and the identity of
 * the current selectList tie these asynchronous answers to the latest pick. Commit sends the
 * category name, the trimmed text and imgUrl only when the text is non-empty and no upload is
 * pending.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyterex.employer.R;
import com.cyterex.employer.adapter.FullyGridLayoutManager;
import com.cyterex.employer.adapter.GridImageAdapter;
import com.cyterex.employer.adapter.LabelAdapter;
import com.cyterex.employer.base.BaseActivity;
import com.cyterex.employer.bean.SimpleBean;
import com.cyterex.employer.bean.UploadFileBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.ImgUtils;
import com.cyterex.employer.util.L;
import com.cyterex.employer.util.StrUtils;
import com.cyterex.employer.util.T;
import com.cyterex.employer.view.WrapContentGridView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdeaFeedbackActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private WrapContentGridView gridView;
    private EditText editorDetail;
    private TextView fontCount;
    private Button commit;

    private LabelAdapter labelAdapter;
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * Each pick replaces this list object rather than changing it. Callbacks compare the list they
     * started with to this field by identity to tell a current answer from a stale one.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * URLs of successful uploads, newest answer first, each followed by a "|"; it is reset to
     * empty on each pick.
     */
    private String imgUrl = "";
    /**
     * Images of the current pick whose load or upload has not answered yet; submit waits for them.
     */
    private int uploading;
    private List<String> labelValue;
    /**
     * Index into labelValue. It stays 0, the first label, until a label is tapped.
     */
    private int opinionType;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            opinionType = position;
            labelAdapter.changeState(position);
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Refreshes the counter after each edit; for example, 12 characters shows "12/300".
            fontCount.setText(s.length() + "/300");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idea_feedback);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        gridView = findViewById(R.id.grid_view);
        editorDetail = findViewById(R.id.id_editor_detail);
        fontCount = findViewById(R.id.id_editor_detail_font_count);
        commit = findViewById(R.id.commit);
        recyclerView = findViewById(R.id.recycler);

        commit.setOnClickListener(this);
        editorDetail.addTextChangedListener(textWatcher);
        gridView.setOnItemClickListener(itemClickListener);
        back.setOnClickListener(this);

        // The order here fixes what each grid position means, because opinionType is a position in
        // this list and submit sends the label text at that position.
        labelValue = new ArrayList<>();
        labelValue.add("功能异常");
        labelValue.add("体验建议");
        labelValue.add("新功能建议");
        labelValue.add("其他");
        labelValue.add("诚信分相关");
        labelValue.add("评价相关");
        labelAdapter = new LabelAdapter(labelValue);
        gridView.setAdapter(labelAdapter);

        //图片选择
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        // Keeps the grid's limit equal to the picker's maxSelectNum(5).
        adapter.setSelectMax(5);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                getSaveConsume();
                break;
        }
    }

    //初始化图片选择
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        // Opens the gallery for one to five images, with camera, crop and synchronous compression.
        // The result comes back to onActivityResult under request code 1000, where each image's
        // compressed path is read.
        @Override
        public void onAddPicClick() {
            //打开相册选择照片
            PictureSelector.create(IdeaFeedbackActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(5)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .theme(R.style.picture_default_style)
                    .selectionMode(2)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(true)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩
                    .forResult(1000);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the gallery request is handled. A pick whose result is not RESULT_OK leaves the
            // previous selection, the URLs and the counter untouched.
            case 1000:
                if (resultCode == RESULT_OK) {
                    // Each pick replaces the whole selection and its URLs; answers that come
                    // late for an earlier pick are dropped.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    imgUrl = "";
                    // One pending answer per picked image. An image lowers the count when its load
                    // fails or its upload answers or errors, but only while its pick is still the
                    // current one.
                    uploading = selectList.size();
                    // Captured so the callbacks below can tell whether a newer pick has replaced
                    // selectList since they started.
                    final List<LocalMedia> picked = selectList;
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    for (int i = 0; i < selectList.size(); i++) {
                        // Loads the compressed copy produced by the picker's compress(true)
                        // option.
                        String path = selectList.get(i).getCompressPath();

                        Glide.with(this)
                                .asBitmap()
                                .load(path)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                        // The decoded bitmap is re-encoded as base64 text, and
                                        // that text is what gets uploaded.
                                        final String s = ImgUtils.bitmapToBase64(resource);
                                        uploadFile(s, picked);
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        // A failed load from an old pick is ignored, so it neither
                                        // lowers the current counter nor shows a toast.
                                        if (picked == selectList) {
                                            uploading--;
                                            Toast.makeText(IdeaFeedbackActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                }
                break;
        }
    }

    /**
     * Uploads one base64 image and folds the returned URL into imgUrl. picked is the selection
     * this image came from, checked against selectList before any state changes.
     */
    private void uploadFile(String base64, final List<LocalMedia> picked) {

        Map<String, Object> map = new HashMap<>();
        map.put("base64File", base64);
        map.put("type", "backimg");
        map.put("suffix", "jpg");
        L.d(map.toString());


        NetWorkManager.getRequest1().uploadFile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadFileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UploadFileBean uploadFileBean) {
                        // A response for a replaced pick is dropped before it touches the counter
                        // or imgUrl, so a URL from an old pick cannot join the new pick's list.
                        if (picked != selectList) {
                            return;
                        }
                        // The count goes down for both a success and a server-side failure. A
                        // failed image just has no URL in imgUrl, and submit can still go ahead
                        // with the rest.
                        uploading--;
                        if (uploadFileBean.getErrorCode().equals("1")) {
                            L.d(uploadFileBean.getMsg());
                            String fileUrl = uploadFileBean.getBody().getFileUrl();
                            // Prepends, so when u1 and then u2 arrive, imgUrl goes from "" to
                            // "u1|" and then to "u2|u1|". The order follows answer order, not pick
                            // order.
                            imgUrl = fileUrl + "|" + imgUrl;
                        } else {
                            L.d(uploadFileBean.getMsg());
                            Toast.makeText(IdeaFeedbackActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(e.toString());
                        if (picked == selectList) {
                            uploading--;
                            Toast.makeText(IdeaFeedbackActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    //保存 提交
    private void getSaveConsume() {

        // Only the text is required. The category defaults to the first label, and photos are
        // optional.
        if (StrUtils.isEmpty(editorDetail.getText().toString())) {
            Toast.makeText(this, "请检查选择内容！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Blocks submit while any image of the current pick has not answered yet, so urls is not
        // sent partly built.
        if (uploading > 0) {
            Toast.makeText(this, "图片上传中，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Sends the label text, not its index.
        map.put("opinionType", labelValue.get(opinionType));
        map.put("text", editorDetail.getText().toString().trim());
        // Every picked image has answered by now (see the uploading check above).
        map.put("urls", imgUrl);
        Observable<SimpleBean> observable = NetWorkManager.getRequest1().saveConsume(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SimpleBean simpleBean) {
                        if (simpleBean.getErrorCode().equals("1")) {
                            T.showShort(getApplicationContext(), simpleBean.getMsg());
                            // On success the screen closes; on failure it stays open, keeping the
                            // input, so the user can submit again.
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), simpleBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
