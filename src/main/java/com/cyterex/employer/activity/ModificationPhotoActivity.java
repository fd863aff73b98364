/*
 * Shows and edits the employer profile. getFindUser loads it into the real-name status label, the
 * avatar, the company name, the company address and the description. A new avatar is picked and
 * cropped, then encoded as base64 and sent by uploadFile, and updateUser saves the URL that comes
 * back. The company fields go through updateCompany, which uses the same updateUser endpoint with
 * a different map. The load stores statu and values, which decide what the identity row opens, and
 * sets companyAddressValue, which the city picker can replace and the save reads. Every request is
 * added to disposables, which onDestroy clears.
 */
package com.cyterex.employer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyterex.employer.R;
import com.cyterex.employer.base.BaseActivity;
import com.cyterex.employer.bean.CitysBean;
import com.cyterex.employer.bean.FindUserBean;
import com.cyterex.employer.bean.SimpleBean;
import com.cyterex.employer.bean.UploadFileBean;
import com.cyterex.employer.net.NetWorkManager;
import com.cyterex.employer.util.AppConstant;
import com.cyterex.employer.util.CitySelectUtils;
import com.cyterex.employer.util.DialogUtils;
import com.cyterex.employer.util.ImgUtils;
import com.cyterex.employer.util.KeybordUtil;
import com.cyterex.employer.util.L;
import com.cyterex.employer.util.StrUtils;
import com.cyterex.employer.util.T;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.shehuan.niv.NiceImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModificationPhotoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private LinearLayout headprotrait;
    private LinearLayout identitycard;
    private LinearLayout companyName;
    private LinearLayout companyAddress;
    private TextView name;
    private TextView companyNameShow;
    private TextView companyAddressShow;
    private NiceImageView img;
    /**
     * Holds what the picker returned last; only the first entry is used, because selectorImg
     * allows exactly one image.
     */
    private List<LocalMedia> selectList;
    /**
     * Holds the last successful findUser response; the identity row reads the rejection messages
     * from it when the status is "-1".
     */
    private FindUserBean values;
    private TextView commit;
    private EditText idEditorDetail;
    /**
     * Holds one loading dialog for this screen. The avatar chain and the company save show it, and
     * whichever request ends the chain closes it.
     */
    private DialogUtils loading;
    /**
     * Holds every request subscription so that onDestroy can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private SwipeRefreshLayout refresh;
    /**
     * Holds the real-name status code copied from the last successful load, as one of "-2", "-1",
     * "0" or "1".
     */
    private String statu;
    private CitysBean citysBean;
    /**
     * Holds the slash-joined address that updateCompany sends, such as "A/B/C". The profile load
     * fills it, and a pick in the city dialog replaces it.
     */
    private String companyAddressValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_photo);
        initView();
        refresh();
        // The dialog is created after refresh() has started the load. That order works because
        // getFindUser never touches it, and its response arrives later on the main thread.
        loading = new DialogUtils(this, R.style.CustomDialog);
    }

    /**
     * Turns the pull-to-refresh spinner on before the request; getFindUser turns it off in both
     * onNext and onError, so every load ends with the spinner stopped.
     */
    private void refresh() {
        refresh.setRefreshing(true);
        getFindUser();
    }

    private void initView() {
        back = findViewById(R.id.back);
        refresh=findViewById(R.id.refresh);
        // A pull gesture reruns the same load, which overwrites every field with the server's
        // values, including unsaved edits.
        refresh.setOnRefreshListener(()->{
            refresh();
        });
        headprotrait = findViewById(R.id.headprotrait);
        img = findViewById(R.id.img);
        identitycard = findViewById(R.id.identitycard);
        name = findViewById(R.id.name);
        companyName = findViewById(R.id.company_name);
        companyNameShow = findViewById(R.id.company_name1);
        companyAddress = findViewById(R.id.companyAddress);
        companyAddressShow = findViewById(R.id.companyAddress1);
        idEditorDetail = findViewById(R.id.id_editor_detail);
        commit=findViewById(R.id.commit);
        back.setOnClickListener(this);
        headprotrait.setOnClickListener(this);
        img.setOnClickListener(this);
        identitycard.setOnClickListener(this);
        name.setOnClickListener(this);
        companyName.setOnClickListener(this);
        companyNameShow.setOnClickListener(this);
        companyAddress.setOnClickListener(this);
        companyAddressShow.setOnClickListener(this);
        idEditorDetail.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only back, the avatar row and image, the identity row, commit and the address text have
        // cases here. A tap on any other registered view, such as the status label or the company
        // name, does nothing in this method.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.headprotrait:
                selectorImg();
                break;
            case R.id.img:
                selectorImg();
                break;
            case R.id.identitycard:
                // statu is null until findUser succeeds; String.valueOf makes that "null", so a tap
                // before the first successful load, like a value outside the four codes, does nothing.
                switch (String.valueOf(statu)) {
                    case "-2":
                        // "-2" is shown as not certified. It opens the identity upload screen with
                        // request code 0, so onActivityResult reloads the profile when that screen
                        // returns.
                        startActivityForResult(new Intent(ModificationPhotoActivity.this, IdentitycardActivity.class), 0);
                        break;
                    case "-1":
                        // "-1" is shown as not passed. The server's rejection message is shown
                        // first, then the upload screen is opened again with the same request
                        // code.
                        T.showShort(this, values.getBody().getRealName().getMessages());
                        startActivityForResult(new Intent(ModificationPhotoActivity.this, IdentitycardActivity.class), 0);
                        break;
                    case "0":
                        T.showShort(this, "正在审核中！");
                        break;
                    case "1":
                        // "1" is certified, so a read-only information screen opens instead. It
                        // also uses request code 0 and triggers a reload on return.
                        startActivityForResult(new Intent(ModificationPhotoActivity.this, IdentityInformationActivity.class), 0);
                        break;
                }
                break;
            case R.id.commit:
                updateCompany();
                break;
            case R.id.companyAddress1:
                // The keyboard is closed first so that it does not cover the city dialog.
                KeybordUtil.closeKeybord(this);
                // The city list is read from a bundled JSON file and parsed again on every tap.
                // The result is kept in citysBean only as the data for this dialog.
                String json = StrUtils.getJson("addressCityAddAll.json", this);
                citysBean = JSON.parseObject(json, CitysBean.class);
                new CitySelectUtils(this, citysBean).setCityCallBack(new CitySelectUtils.CityCallBack() {
                    @Override
                    public void city(String one, String two, String three) {
                        // A third level of "全部" (all) means no district was chosen. For example,
                        // one="A", two="B", three="全部" stores "A/B" and shows "A  B", while
                        // three="C" stores and shows "A/B/C".
                        if (three.equals("全部")) {
                            companyAddressValue=one + "/" + two;
                            companyAddressShow.setText(one + "  " + two);
                        } else {
                            companyAddressValue=one + "/" + two + "/" + three;
                            companyAddressShow.setText(one+"/"  + two + "/" + three);
                        }
                    }

                    @Override
                    public void cancle() {
                    }
                });
                break;
        }
    }

    private void updateCompany() {
        // companyAddressValue holds the address the profile loaded or the one picked since. While
        // no profile (or one without an address) has been loaded it is null, and the user is asked
        // to pick one.
        if(companyAddressValue==null){
            Toast.makeText(this, "请选择公司地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request is skipped silently only when the name, the address and the description are
        // all empty. If any one of them has text, all three are sent, including the empty ones.
        String name=companyNameShow.getText().toString();
        if(name.equals("")){
            if(companyAddressValue.equals("")){
                if(idEditorDetail.getText().toString().equals("")){
                    return;
                }
            }
        }
        // The dialog stays up until onNext or onError closes it.
        loading.show();
        Map<String,String> map=new HashMap<>();
        map.put("companyName",companyNameShow.getText().toString());
        map.put("companyAddress",companyAddressValue);
        map.put("companyDescribe",idEditorDetail.getText().toString());
        // The company fields are sent as three named keys to the same updateUser call that the
        // avatar uses with a "url" key.
        NetWorkManager.getRequest1().updateUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(SimpleBean simpleBean) {
                        loading.dismiss();
                        // Both branches show the server's message, so success and failure look the
                        // same to the user apart from the text.
                        if (simpleBean.getErrorCode().equals("1")){
                            T.showShort(getApplicationContext(),simpleBean.getMsg());
                        }else {
                            T.showShort(getApplicationContext(),simpleBean.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        loading.dismiss();
                        Toast.makeText(ModificationPhotoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onComplete() { }
                });

    }

    private void getFindUser() {
        // Loads the profile. On success it fills values, statu, companyAddressValue and every
        // visible field. On a server error or network failure it only shows a toast, so the
        // earlier values stay in place.
        NetWorkManager.getRequest1().findUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindUserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(FindUserBean findUserBean) {
                        refresh.setRefreshing(false);
                        // An errorCode of "1" marks success, here and in the other responses in
                        // this file.
                        if (findUserBean.getErrorCode().equals("1")) {
                            values = findUserBean;
                            // Each status code sets the label text and colour. The "-2" case sets
                            // no colour, so it keeps whatever colour the label already had.
                            switch (findUserBean.getBody().getIsRealName()) {
                                case "-2":
                                    name.setText("未认证");
                                    break;
                                case "-1":
                                    name.setText("未通过");
                                    name.setTextColor(getResources().getColor(R.color.red1));
                                    break;
                                case "1":
                                    name.setText("已认证");
                                    name.setTextColor(getResources().getColor(R.color.black));
                                    break;
                                case "0":
                                    name.setText("审核中");
                                    name.setTextColor(getResources().getColor(R.color.yellow));
                                    break;
                            }
                            // statu is set only here, after the label, so taps on the identity row
                            // use the code from the last successful load.
                            statu = findUserBean.getBody().getIsRealName();
                            //头像
                            if (!StrUtils.isEmpty(findUserBean.getBody().getProvideUser().getUrl())){
                                Glide.with(ModificationPhotoActivity.this).load(AppConstant.BASE_URlImage+"/"+findUserBean.getBody().getProvideUser().getUrl()).into(img);
                            }
                            //公司名称
                            companyNameShow.setText(findUserBean.getBody().getProvideUser().getCompanyName());
                            //公司地址
                            companyAddressShow.setText(findUserBean.getBody().getProvideUser().getCompanyAddress());
                            // The stored address comes straight from the server and may be null.
                            // In that case updateCompany asks the user to pick an address before
                            // saving.
                            companyAddressValue = findUserBean.getBody().getProvideUser().getCompanyAddress();
                            //公司简介
                            idEditorDetail.setText(findUserBean.getBody().getProvideUser().getCompanyDescribe());
                        } else {
                            Toast.makeText(ModificationPhotoActivity.this, findUserBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        refresh.setRefreshing(false);
                        Toast.makeText(ModificationPhotoActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    //相册选择头像
    private void selectorImg() {
        // Opens the gallery for exactly one image, with the camera option, then a square
        // free-style crop and compression. The result returns to onActivityResult under request
        // code 1.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .enableCrop(true)
                .compress(true)
                .cropCompressQuality(10)
                .freeStyleCropEnabled(true)
                .withAspectRatio(1, 1)
                .isCamera(true)
                .forResult(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, the first entry's compressed file is shown in img right away. It is also
        // decoded to a Bitmap, and when that Bitmap is ready it is base64-encoded and passed to
        // uploadFile.
        if (resultCode == RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            Glide.with(this).load(selectList.get(0).getCompressPath()).into(img);
            Glide.with(this)
                    .asBitmap()
                    .load(selectList.get(0).getCompressPath())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            String s = ImgUtils.bitmapToBase64(resource);
                            uploadFile(s);
                            // The dialog is shown after the upload has started. That is fine
                            // because the response is delivered on the main thread later.
                            // uploadFile or updateUser closes it when its request ends.
                            loading.show();
                        }
                    });
        }
        // Request code 0 comes from the identity screens. Whatever their result code, the profile
        // is reloaded so that the status label and statu reflect any change.
        if (requestCode == 0) {
            refresh.setRefreshing(true);
            getFindUser();
        }
    }

    private void uploadFile(String s) {
        if (img.getResources() == null) {
            Toast.makeText(this, "请上传图片！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The image is sent inline as base64, tagged as a photo with a jpg suffix. The server's
        // reply carries the stored file's URL.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("base64File", s);
        paramsMap.put("type", "photo");
        paramsMap.put("suffix", "jpg");
        NetWorkManager.getRequest1().uploadFile(paramsMap)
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
                        // On success, the returned URL is handed to updateUser and the dialog
                        // stays open until that second request ends. On a server error or network
                        // failure the chain stops here and closes the dialog.
                        if (uploadFileBean.getErrorCode().equals("1")) {
                            String url = uploadFileBean.getBody().getFileUrl();
                            updateUser(url);
                        } else {
                            loading.dismiss();
                            T.showShort(getApplicationContext(), uploadFileBean.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        L.e("上传base64" + e.toString());
                        loading.dismiss();
                        Toast.makeText(ModificationPhotoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void updateUser(String url) {
        // The spinner is started before the empty check, so an empty url stops it and closes the
        // loading dialog.
        refresh.setRefreshing(true);
        if (StrUtils.isEmpty(url)) {
            refresh.setRefreshing(false);
            loading.dismiss();
            T.showShort(getApplicationContext(), "网络错误");
            return;
        }
        // Only the new avatar URL is sent, so the company fields are not touched by this save.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("url", url);
        NetWorkManager.getRequest1().updateUser(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimpleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(SimpleBean simpleBean) {
                        // Both the spinner and the dialog are closed, because this is the last
                        // request in the avatar chain.
                        refresh.setRefreshing(false);
                        loading.dismiss();
                        L.d("更改头像" + simpleBean.getErrorCode());
                        if (simpleBean.getErrorCode().equals("1")) {
                            T.showShort(getApplicationContext(), simpleBean.getMsg());
                        } else {
                            T.showShort(getApplicationContext(), simpleBean.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        refresh.setRefreshing(false);
                        loading.dismiss();
                        L.e("更改头像" + e.toString());
                        Toast.makeText(ModificationPhotoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes any request still in flight, so no callback updates views after the
        // screen is gone.
        disposables.clear();
        super.onDestroy();
    }
}
