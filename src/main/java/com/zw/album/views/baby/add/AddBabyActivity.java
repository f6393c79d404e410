/*
 * Collects a new baby's details and creates it on the server. An avatar is picked from the album
 * and cropped to a square file. A nickname, a gender, a birthday and the user's role (father or
 * mother) are then chosen. Every input change runs refreshAddBabyBtn, which enables Done only when
 * all five fields are filled. Done first uploads the cropped file, then sends the create request
 * with the returned URL. On success it stores the new relation in BabyProvider, posts
 * BabyListChangeEvent and closes the screen.
 */
package com.zw.album.views.baby.add;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.normedex.album.AlbumActivity;
import com.normedex.album.content.AlbumResultDataHolder;
import com.normedex.album.viewmodel.AbsAlbumViewModel;
import com.normedex.album.viewmodel.RichPhotoViewModel;
import com.normedex.network.base.ApiHelper;
import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.observer.BaseObserver;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.provider.BabyProvider;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.bean.BabyBean;
import com.zw.album.bean.vm.BabyRelationVM;
import com.zw.album.common.imageloader.ImageLoadUtils;
import com.zw.album.common.lang.TextWatcherImpl;
import com.zw.album.common.uploader.avatar.OssAvatarTaskListener;
import com.zw.album.common.uploader.avatar.OssAvatarUploadTask;
import com.zw.album.databinding.AddBabyActivityBinding;
import com.zw.album.event.BabyListChangeEvent;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.StringUtils;
import com.zw.album.utils.TimeUtils;
import com.zw.album.utils.TipUtils;
import com.zw.album.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class AddBabyActivity extends BaseZWActivity<AddBabyActivityBinding> {
    /**
     * Set only when a crop finishes with its file written; its existence on disk is what counts as
     * "avatar chosen" for the Done check.
     */
    private File cropFile = null;

    @Override
    public AddBabyActivityBinding getViewBinding() {
        return AddBabyActivityBinding.inflate(inflater);
    }

    @Override
    protected void loadData() {


    }

    /**
     * All tappable views share onClickListener. Done starts disabled until refreshAddBabyBtn finds
     * every field set.
     */
    @Override
    protected void initView() {
        viewBinding.titleBar.setTitle("添加我的宝宝");
        viewBinding.titleBar.setOnBackClickListener(onBackClickListener);
        viewBinding.imgAvatar.setOnClickListener(onClickListener);
        // Typing does not pass through onClickListener, so the nickname's own watcher re-runs the
        // Done check after each edit.
        viewBinding.edtNickName.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshAddBabyBtn();
            }
        });
        viewBinding.layoutGenderBoy.setOnClickListener(onClickListener);
        viewBinding.layoutGenderGirl.setOnClickListener(onClickListener);
        viewBinding.tvBirthday.setOnClickListener(onClickListener);
        viewBinding.tvFather.setOnClickListener(onClickListener);
        viewBinding.tvMather.setOnClickListener(onClickListener);
        viewBinding.tvDone.setOnClickListener(onClickListener);
        viewBinding.tvDone.setEnabled(false);
    }

    /**
     * Asks for read-storage permission before opening the album. Once it is granted, a
     * single-image picker opens with request code 100, which onActivityResult matches. A denial
     * only shows a toast and leaves the avatar unchanged.
     */
    private void chooseAvatar() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = AlbumActivity.createSingleImage(activity);
                            startActivityForResult(intent, 100);
                        } else {
                            ToastUtils.show("未授予读取存储权限");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch runs whatever the resultCode is. The album result is taken out of
        // AlbumResultDataHolder with getAndRemove, so it is consumed here. A crop starts for each
        // RichPhotoViewModel in it.
        if (requestCode == 100) { //选择照片完毕
            List<AbsAlbumViewModel> vmList = AlbumResultDataHolder.getInstance().getAndRemove();
            for (int i = 0; i < CollectionUtils.size(vmList); i++) {
                AbsAlbumViewModel absViewModel = CollectionUtils.get(vmList, i);
                if (absViewModel instanceof RichPhotoViewModel) {
                    RichPhotoViewModel photoViewModel = (RichPhotoViewModel) absViewModel;
                    // A new UUID file per crop avoids reusing a stale cached image; cropFile
                    // takes it only when the crop finishes, so a cancelled crop keeps the earlier
                    // avatar.
                    UCrop.of(photoViewModel.richPhoto.item.uri, Uri.fromFile(new File(activity.getExternalCacheDir(), "temp_avatar_" + UUID.randomUUID() + ".jpg")))
                            .withAspectRatio(16, 16)
                            .withMaxResultSize(500, 500)
                            .start(activity);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The crop output URI is turned back into a File so its existence can be checked.
            File outFile = new File(UCrop.getOutput(data).getPath());
            if (outFile.exists()) { //显示裁切完的图片
                this.cropFile = outFile;
                ImageLoadUtils.showCircle(this.cropFile.getAbsolutePath(), viewBinding.imgAvatar);
            }
            // Re-checked here because cropFile is only set once the crop finishes.
            refreshAddBabyBtn();
        } else if (resultCode == UCrop.RESULT_ERROR) { //图片裁切错误
            ToastUtils.show(UCrop.getError(data).toString());
        }
    }

    /**
     * Lets the user pick year, month and day only (the setType flags). The range runs from the
     * current month and day of 1970 up to now, so a future birthday cannot be chosen. The picked
     * date is written as text into tvBirthday, and that same text is what the Done check and
     * requestAddBaby read.
     */
    private void showDatePanel() {
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, 1970);
        Calendar endDate = Calendar.getInstance();
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                viewBinding.tvBirthday.setText(TimeUtils.convertYYYYMMDD2(date.getTime()));
                refreshAddBabyBtn();
            }
        };

        TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, listener);
        TimePickerView pickerView = pickerBuilder
                .setDate(Calendar.getInstance())
                .setTitleText("选择宝宝生日")
                .setItemVisibleCount(9)
                .setLineSpacingMultiplier(1.5f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startDate, endDate)
                .build();
        pickerView.show();
    }

    /**
     * Every branch falls through to refreshAddBabyBtn, so each tap re-evaluates whether Done can
     * be enabled.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == viewBinding.imgAvatar) {
                chooseAvatar();
            } else if (v == viewBinding.tvDone) {
                // The upload only starts while Done is enabled, which means all five fields passed
                // refreshAddBabyBtn.
                if (viewBinding.tvDone.isEnabled()) {
                    uploadAvatar();
                }
            } else if (v == viewBinding.layoutGenderBoy) {
                // Tapping a selected gender clears it, and the other gender is always cleared. So
                // at most one gender is selected, possibly none. The layout and its text are
                // selected together.
                boolean boySelected = viewBinding.layoutGenderBoy.isSelected();
                viewBinding.layoutGenderBoy.setSelected(!boySelected);
                viewBinding.tvGenderBoy.setSelected(!boySelected);
                viewBinding.layoutGenderGirl.setSelected(false);
                viewBinding.tvGenderGirl.setSelected(false);
            } else if (v == viewBinding.layoutGenderGirl) {
                viewBinding.layoutGenderBoy.setSelected(false);
                viewBinding.tvGenderBoy.setSelected(false);
                boolean girlSelected = viewBinding.layoutGenderGirl.isSelected();
                viewBinding.layoutGenderGirl.setSelected(!girlSelected);
                viewBinding.tvGenderGirl.setSelected(!girlSelected);
            } else if (v == viewBinding.tvBirthday) {
                showDatePanel();
            } else if (v == viewBinding.tvFather) {
                // Father and mother work like the gender pair: at most one is selected, and
                // tapping the selected one clears it.
                viewBinding.tvFather.setSelected(!viewBinding.tvFather.isSelected());
                viewBinding.tvMather.setSelected(false);
            } else if (v == viewBinding.tvMather) {
                viewBinding.tvFather.setSelected(false);
                viewBinding.tvMather.setSelected(!viewBinding.tvMather.isSelected());
            }

            refreshAddBabyBtn();
        }
    };

    /**
     * Done is enabled only when all of these hold: a cropped file exists on disk, the nickname is
     * not empty, a gender is chosen, the birthday text is not empty, and father or mother is
     * chosen. For example, with everything filled but no gender, Done stays disabled.
     */
    private void refreshAddBabyBtn() {
        if ((cropFile != null && cropFile.exists())
                && StringUtils.isNotEmpty(viewBinding.edtNickName.getText().toString())
                && ((viewBinding.layoutGenderBoy.isSelected() || viewBinding.layoutGenderGirl.isSelected()))
                && StringUtils.isNotEmpty(viewBinding.tvBirthday.getText().toString())
                && (viewBinding.tvFather.isSelected() || viewBinding.tvMather.isSelected())
        ) {
            viewBinding.tvDone.setEnabled(true);
        } else {
            viewBinding.tvDone.setEnabled(false);
        }
    }

    /**
     * cropFile is set whenever this runs, because Done needs it to exist. The upload has its own
     * loading dialog. On success that dialog is hidden before requestAddBaby shows the next one;
     * on failure a tip is shown and the form stays as it is.
     */
    private void uploadAvatar() {
        showLoading("正在上传头像");
        new OssAvatarUploadTask(cropFile).execute(new OssAvatarTaskListener() {
            @Override
            public void onFailure() {
                hideLoading();
                TipUtils.showFail(activity, "头像上传失败");
            }

            @Override
            public String onSuccess(String url) {
                hideLoading();
                requestAddBaby(url);
                return null;
            }
        });
    }

    private void requestAddBaby(String url) {
        BabyBean babyBean = new BabyBean();
        babyBean.avatar = url;
        babyBean.nickName = viewBinding.edtNickName.getText().toString();
        // Gender is 1 when boy is selected and 2 otherwise. Since Done requires one gender to be
        // chosen, 2 means girl.
        babyBean.gender = viewBinding.layoutGenderBoy.isSelected() ? 1 : 2;
        babyBean.birthday = viewBinding.tvBirthday.getText().toString();

        // The relation is the father text when tvFather is selected, and the mother text
        // otherwise.
        String relation = viewBinding.tvFather.isSelected() ? "爸爸" : "妈妈";
        String userId = UserProvider.getInst().getCurrentUser().user.userId;
        Observable<BaseResponse<BabyRelationVM>> observable = AlbumNetWorkApi.getBabyRelationService().createBaby(userId, relation, babyBean);
        ApiHelper.request(observable, new BaseObserver<BaseResponse<BabyRelationVM>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is kept in disposableList, the activity's collection of request
                // disposables.
                disposableList.add(d);
            }

            @Override
            public void onSuccess(BaseResponse<BabyRelationVM> response) {
                hideLoading();
                BabyRelationVM babyRelationVM = response.data;
                // The new relation is stored in BabyProvider before the event is posted, so
                // listeners reacting to BabyListChangeEvent can already find it.
                BabyProvider.getInst().put(babyRelationVM);
                EventBus.getDefault().post(new BabyListChangeEvent());
                ToastUtils.show(response.message);
                finish();
            }

            @Override
            public void onFailure(ResponseThrowable responseThrowable) {
                hideLoading();
                ToastUtils.show(responseThrowable.toString());
            }
        });

        // This loading dialog is hidden by either onSuccess or onFailure above.
        showLoading("正在创建宝宝");
    }
}
