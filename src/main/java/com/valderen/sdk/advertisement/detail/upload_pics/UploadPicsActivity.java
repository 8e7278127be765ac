/*
 * Lets the user fill up to four image slots from the gallery and submit them for the ad passed in
 * the launching intent. selectedPaths holds the chosen paths in slot order, and refreshPhotoViews
 * redraws the four ImageViews from it after every add or remove. Submitting turns the paths into
 * files and, depending on the ad's AuthType, may first collect a name and phone through
 * AuthDialog. PicUploader then uploads the files and calls back through UploadView, where
 * onResourcesReady submits the resources with the stored name and phone. A successful submit opens
 * UploadSuccessActivity and closes this screen.
 */
package com.valderen.sdk.advertisement.detail.upload_pics;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valderen.sdk.R;
import com.valderen.sdk.advertisement.detail.auth.AuthCallback;
import com.valderen.sdk.advertisement.detail.auth.AuthDialog;
import com.valderen.sdk.base.title.TitleActivity;
import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.bean.ResourceBean;
import com.valderen.sdk.bean.ads_type.AuthType;
import com.valderen.sdk.image.ImageLoaderWrapper;
import com.valderen.sdk.log.LogManager;
import com.valderen.sdk.util.ImageUriHelper;
import com.valderen.sdk.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadPicsActivity extends TitleActivity implements UploadView{

    private PicUploader uploader;
    private ProgressDialog progressDialog;
    private AdsBean adsBean;
    /**
     * Paths chosen so far, one per filled slot starting at slot 0; its size is also the index of
     * the add-picture slot.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();

    /**
     * The ad travels as a Serializable extra under the key that initData reads back.
     */
    public static void start(Context context, AdsBean adsBean){
        Intent intent = new Intent(context, UploadPicsActivity.class);
        intent.putExtra("data", adsBean);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后");
        progressDialog.setCancelable(false);

        uploader = new PicUploader(this, this);

        adsBean = (AdsBean) getIntent().getSerializableExtra("data");
        // Without an ad the screen is closed, since every later step reads from adsBean.
        if (adsBean == null ){
            finish();
        }
    }


    @Override
    protected void initViews() {
        ImageView upload_iv_1 = (ImageView) findViewById(R.id.upload_iv_1);
        ImageView upload_iv_2 = (ImageView) findViewById(R.id.upload_iv_2);
        ImageView upload_iv_3 = (ImageView) findViewById(R.id.upload_iv_3);
        ImageView upload_iv_4 = (ImageView) findViewById(R.id.upload_iv_4);


        // Only the first slot starts out visible; refreshPhotoViews reveals the others as paths
        // are added.
        upload_iv_2.setVisibility(View.GONE);
        upload_iv_3.setVisibility(View.GONE);
        upload_iv_4.setVisibility(View.GONE);

        View del1 = findViewById(R.id.upload_del_1);
        View del2 = findViewById(R.id.upload_del_2);
        View del3 = findViewById(R.id.upload_del_3);
        View del4 = findViewById(R.id.upload_del_4);

        del1.setVisibility(View.GONE);
        del2.setVisibility(View.GONE);
        del3.setVisibility(View.GONE);
        del4.setVisibility(View.GONE);

        // each image view carries its delete button as a tag
        upload_iv_1.setTag(-2004318072, del1);
        upload_iv_2.setTag(-2004318072, del2);
        upload_iv_3.setTag(-2004318072, del3);
        upload_iv_4.setTag(-2004318072, del4);

        imageViews.add(upload_iv_1);
        imageViews.add(upload_iv_2);
        imageViews.add(upload_iv_3);
        imageViews.add(upload_iv_4);

        for (int i = 0; i < imageViews.size(); i++) {

            final ImageView imageView = imageViews.get(i);
            // index is copied into a final local so each slot's two listeners keep their own slot
            // number.
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickImage(index);
                }
            });

            View deleteBtn = (View) imageView.getTag(-2004318072);
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete buttons are made visible only on filled slots, which keeps index
                    // within selectedPaths.
                    removePhoto(view, index);
                }
            });
        }

        findViewById(R.id.upload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPhotos();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.valderen_app_upload_pics);
    }

    private void removePhoto(View view, int index){
        // Removing by index shifts later paths down one slot, so with paths A, B, C, deleting slot
        // 0 leaves B in slot 0 and C in slot 1.
        selectedPaths.remove(index);

        refreshPhotoViews();
    }

    private void addPhoto(String path, int index){
        // A filled slot gets its path replaced; the add picture's slot appends the path.
        if (index < selectedPaths.size()) {
            selectedPaths.set(index, path);
        } else {
            selectedPaths.add(path);
        }
        refreshPhotoViews();
    }

    private void submitWithAuth(final List<File> files, final AdsBean bean) {
        final AuthType authType = bean.getAuthType();
        // For PHONE and NAME_AND_PHONE the upload waits for the auth dialog; any other type logs
        // and uploads at once, leaving authName and authPhone as they were.
        if (authType.equals(AuthType.PHONE)) {
            LogManager.getInstance().log(bean.getdAppName()+"-" +  getString(R.string.valderen_log_auth_phone_show));
        } else if (authType.equals(AuthType.NAME_AND_PHONE)){
            LogManager.getInstance().log(bean.getdAppName()+"-" +  getString(R.string.valderen_log_auth_namephone_show));
        } else {
            LogManager.getInstance().log(bean.getdAppName()+"-" +  getString(R.string.valderen_log_no_auth));
            uploader.uploadImages(files, adsBean);
            return;
        }



        final AuthDialog authDialog = AuthDialog.newInstance(bean);
        authDialog.show(getSupportFragmentManager(), "auth");
        authDialog.setCallback(new AuthCallback() {
            @Override
            public void onAuthSubmitted(DialogFragment fragment, String name, String mobile) {
                // Name and phone are kept in fields because they are needed only later, when
                // onResourcesReady submits the uploaded resources.
                authName = name;
                authPhone = mobile;
                fragment.dismiss();
                if (authType.equals(AuthType.PHONE)) {
                    LogManager.getInstance().log(bean.getdAppName()+"-" +  getString(R.string.valderen_log_auth_phone_submit));
                } else if (authType.equals(AuthType.NAME_AND_PHONE)){
                    LogManager.getInstance().log(bean.getdAppName()+"-" +  getString(R.string.valderen_log_auth_namephone_submit));
                }
                uploader.uploadImages(files, adsBean);
            }

            @Override
            public void onAuthFailed(DialogFragment fragment, String message) {
                // A failed auth only shows the message and nothing is uploaded.
                ToastUtil.showToast(getActivityContext(), message);
            }

        });
    }

    private void refreshPhotoViews(){
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = imageViews.get(i);
            // Slots below the path count show their image, the slot at the count shows the add
            // picture, and the rest are hidden; with two paths, slots 0 and 1 show images, slot 2
            // the add picture and slot 3 nothing, while with four paths there is no add slot.
            if (i < selectedPaths.size()) {
                String path = selectedPaths.get(i);
                ImageLoaderWrapper.getInstance(getActivityContext()).displayImage("file://"+path, imageView);

                View deleteBtn = (View) imageView.getTag(-2004318072);
                deleteBtn.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
            } else if (i == selectedPaths.size()) {
                ImageLoaderWrapper.getInstance(getActivityContext()).displayImage("drawable://"+R.drawable.cooladsdk_add_pics, imageView);

                View deleteBtn = (View) imageView.getTag(-2004318072);
                // INVISIBLE hides the delete button on the add slot but keeps its layout space.
                deleteBtn.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void submitPhotos(){
        List<File> files = new ArrayList<>();
        for (String path : selectedPaths) {
            // Null paths are skipped, so only real entries become files.
            if (path != null) {
                files.add(new File(path));
            }
        }

        // Returning here also keeps PicUploader from being given an empty list.
        if (files.size() == 0) {
            ToastUtil.showToast(getActivityContext(), "请选择图片");
            return;
        }
        LogManager.getInstance().log(adsBean.getdAppName()+"-" +  getString(R.string.valderen_log_uploadpic_submit));
        submitWithAuth(files, adsBean);
    }

    public void pickImage(int index) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The slot index is folded into the request code, so slot 2 asks with 2002 and
        // onActivityResult can recover the slot.
        startActivityForResult(intent, index +REQUEST_IMAGE_PICK_BEGIN);
    }

    @Override
    public void onResourcesReady(List<ResourceBean> beans) {
        // authName and authPhone hold whatever the auth dialog last stored, and are null if no
        // dialog was submitted on this screen.
        uploader.submitAuth(beans, adsBean, authName, authPhone);
    }
    private String authName;
    private String authPhone;

    /**
     * PicUploader has already hidden the progress dialog and shown a toast before calling this, so
     * nothing more is done here.
     */
    @Override
    public void onUploadFailed() {
    }

    @Override
    public void onSubmitSuccess() {
        // The success screen replaces this one, so pressing back does not return to the filled
        // form.
        startActivity(new Intent(UploadPicsActivity.this, UploadSuccessActivity.class));
        finish();
    }

    /**
     * As with upload failure, PicUploader has already hidden the dialog and shown the server
     * message.
     */
    @Override
    public void onSubmitFailed() {
    }

    @Override
    public void showProgress() {
        // progressDialog is created in initData, so it is null until that has run.
        if (progressDialog != null)
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Its low four bits are zero, so adding a slot index from 0 to 15 leaves its own bits intact
     * for the mask test in onActivityResult.
     */
    static final int REQUEST_IMAGE_PICK_BEGIN = 2000;


    @Override
    public void onActivityResult( final int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED) {//用户取消选择
            LogManager.getInstance().log(adsBean.getdAppName()+"-" +  getString(R.string.valderen_log_pic_select_cancel));
            return;
        }

        // Masking with the base accepts codes 2000 to 2003 from the four slots; for 2002, 2002 &
        // 2000 is 2000 and the slot index is 2002 - 2000 = 2.
        if ((requestCode & REQUEST_IMAGE_PICK_BEGIN) == REQUEST_IMAGE_PICK_BEGIN ) {
            String path = ImageUriHelper.getPathFromIntent(getActivity(), data);
            // An empty or null path leaves the slots unchanged and logs nothing.
            if (!TextUtils.isEmpty(path)) {
                addPhoto(path, requestCode - REQUEST_IMAGE_PICK_BEGIN);
                LogManager.getInstance().log(adsBean.getdAppName()+"-" +  getString(R.string.valderen_log_pic_select_success));
            }
        } else {
            //发生没想到的错误
            LogManager.getInstance().log(adsBean.getdAppName()+"-" +  getString(R.string.valderen_log_pic_select_error));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.valderen_activity_upload_pics);
    }
}
