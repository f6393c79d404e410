/*
 * Edits the logged-in user's profile. initView fills the fields from UserProvider. Each editor
 * dialog only stages its value in nickName, birthDay, gender or cropFile and updates the label.
 * The avatar path runs from the storage permission to the album picker (request 100), then to a
 * UCrop square crop, and onActivityResult sets cropFile. clickSave either uploads the crop first
 * and passes its URL to requestSave, or calls requestSave with the current avatar. requestSave
 * fills unstaged fields from the current user and sends modifyUserData. On success it writes the
 * values back into the cached user, saves it, posts UserInfoChangeEvent and finishes after 1.5 s.
 */
package com.zw.album.views.userinfo;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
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
import com.zw.album.R;
import com.zw.album.api.AlbumNetWorkApi;
import com.zw.album.app.provider.UserProvider;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.bean.LoginUserBean;
import com.zw.album.bean.UserBean;
import com.zw.album.common.ZWHelper;
import com.zw.album.common.imageloader.ImageLoadUtils;
import com.zw.album.common.uploader.avatar.OssAvatarTaskListener;
import com.zw.album.common.uploader.avatar.OssAvatarUploadTask;
import com.zw.album.databinding.UserInfoActivityBinding;
import com.zw.album.event.UserInfoChangeEvent;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.StringUtils;
import com.zw.album.utils.TimeUtils;
import com.zw.album.utils.TipUtils;
import com.zw.album.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import jsc.kit.wheel.dialog.DateTimeWheelDialog;

import org.greenrobot.eventbus.EventBus;

public class MyDataActivity extends BaseZWActivity<UserInfoActivityBinding> {
    @Override
    public UserInfoActivityBinding getViewBinding() {
        return UserInfoActivityBinding.inflate(inflater);
    }

    /**
     * One listener serves all six rows and tells them apart by view identity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == viewBinding.layoutAvatar) {
                doSelect();
            } else if (view == viewBinding.layoutNickName) {
                editNickName();
            } else if (view == viewBinding.layoutVipType) {
                clickVipType();
            } else if (view == viewBinding.layoutBirthday) {
                editBirthday();
            } else if (view == viewBinding.layoutGender) {
                editGender();
            } else if (view == viewBinding.btnSave) {
                clickSave();
            }
        }
    };

    @Override
    protected void initView() {
        viewBinding.titleBar.setOnBackClickListener(onBackClickListener);
        viewBinding.titleBar.setTitle("我的资料");
        viewBinding.titleBar.showDividerLine();

        viewBinding.layoutAvatar.setOnClickListener(onClickListener);
        viewBinding.layoutNickName.setOnClickListener(onClickListener);
        viewBinding.layoutVipType.setOnClickListener(onClickListener);
        viewBinding.layoutBirthday.setOnClickListener(onClickListener);
        viewBinding.layoutGender.setOnClickListener(onClickListener);
        viewBinding.btnSave.setOnClickListener(onClickListener);

        // When logged in with a non-null user, the labels show the stored values. With no vipBean
        // the type label reads as a free-trial user, and the trial end time appears only if
        // statBean exists. With a vipBean the label shows its name and the user's vipEndTime. When
        // logged out, the end-time row is hidden.
        if (UserProvider.getInst().isLogin()) {
            LoginUserBean currentUser = UserProvider.getInst().getCurrentUser();
            UserBean user = currentUser.user;
            if (user != null) {
                ImageLoadUtils.showCircle(user.avatar, viewBinding.imgAvatar, R.mipmap.user_default_avatar);
                viewBinding.tvNickName.setText(user.getNickName());
                viewBinding.tvBirthday.setText(user.getBirthday());
                viewBinding.tvGender.setText(ZWHelper.getGender(user.gender));
                if (currentUser.vipBean == null) {
                    viewBinding.tvVipType.setText("免费体验用户");
                    if (currentUser.statBean != null) {
                        viewBinding.tvVipEndTime.setText("体验到期时间" + currentUser.statBean.freeTrialEndTime);
                    }
                } else {
                    viewBinding.tvVipType.setText(currentUser.vipBean.vipName);
                    viewBinding.tvVipEndTime.setText("会员到期时间" + user.vipEndTime);
                }
            }
        } else {
            viewBinding.tvVipType.setText("免费体验用户");
            viewBinding.tvVipEndTime.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the code doSelect passes to startActivityForResult. This branch is tested before
        // resultCode, so it runs whatever the picker returns and relies on AlbumResultDataHolder
        // for the selection. getAndRemove also clears the holder.
        if (requestCode == 100) {
            List<AbsAlbumViewModel> resultData = AlbumResultDataHolder.getInstance().getAndRemove();
            // Each photo result starts a crop into a fresh cache file; cropFile takes a crop's
            // output only when that crop succeeds.
            for (int i = 0, size = CollectionUtils.size(resultData); i < size; ++i) {
                AbsAlbumViewModel viewModel = CollectionUtils.get(resultData, i);
                if (viewModel instanceof RichPhotoViewModel) {
                    RichPhotoViewModel photoViewModel = (RichPhotoViewModel) viewModel;
                    // A random UUID in the name keeps each crop's output in its own file inside
                    // the external cache dir.
                    File outFile = new File(activity.getExternalCacheDir(),
                            "temp_avatar_" + UUID.randomUUID() + ".jpg");
                    // A 16:16 ratio forces a square crop, and the result is capped at 500 by 500
                    // pixels.
                    UCrop.of(photoViewModel.richPhoto.item.uri, Uri.fromFile(outFile))
                            .withAspectRatio(16f, 16f)
                            .withMaxResultSize(500, 500)
                            .start(activity);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // Crop output is accepted only on RESULT_OK and only if the file exists. An accepted
            // file replaces any earlier cropFile and is shown as a circle at once.
            File outFile = new File(UCrop.getOutput(data).getPath());
            if (outFile.exists()) {
                cropFile = outFile;
                ImageLoadUtils.showCircle(cropFile.getAbsolutePath(), viewBinding.imgAvatar);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error is shown as a toast, and cropFile keeps its earlier value.
            ToastUtils.show(UCrop.getError(data).toString());
        }
    }

    private void doSelect() {
        // Storage read permission is requested first. Only a grant opens the single-image album
        // picker, and a denial shows a toast.
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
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

    private void editNickName() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(activity);
        builder.setTitle("昵称")
                .setPlaceholder("输入新的昵称")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Empty input leaves the dialog open with a toast. Confirmed text is
                        // staged in nickName and is not sent until save.
                        if (StringUtils.isNotEmpty(text)) {
                            nickName = text.toString();
                            viewBinding.tvNickName.setText(nickName);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(activity, "请填写昵称", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    private void clickVipType() {
        // The default text stays as it is when logged out. A logged-in user with vipBean gets the
        // VIP name, start and end. Without vipBean, a statBean adds the first-use time and the
        // trial end.
        String message = "免费体验用户\n";
        if (UserProvider.getInst().isLogin()) {
            LoginUserBean user = UserProvider.getInst().getCurrentUser();
            if (user.vipBean != null) {
                message = user.vipBean.vipName + "\n购买于" + user.user.vipStartTime + "\n到期时间" + user.user.vipEndTime + "\n";
            } else {
                if (user.statBean != null) {
                    message = "免费体验用户\n开始于" + user.statBean.firstUseTime + "\n免费到期时间" + user.statBean.freeTrialEndTime + "\n";
                }
            }
        }
        QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(activity);
        messageDialogBuilder.setMessage(message).show();
    }

    private void editBirthday() {
        // The lower bound keeps today's month, day and time of day but with the year set to 1970.
        // The upper bound is now, so future dates cannot be picked.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1970);
        Date min = calendar.getTime();
        Date max = Calendar.getInstance().getTime();

        DateTimeWheelDialog dialog = new DateTimeWheelDialog(this);
        dialog.show();
        dialog.configShowUI(2);
        dialog.setTitle("选择宝宝生日");
        dialog.setOKButton("确定", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean callBack(View v, Date date) {
                // The chosen date is formatted by TimeUtils.convertYYYYMMDD2 and staged in
                // birthDay, and this callback returns false.
                birthDay = TimeUtils.convertYYYYMMDD2(date.getTime());
                viewBinding.tvBirthday.setText(birthDay);
                return false;
            }
        });
        dialog.setDateArea(min, max, false);
        dialog.updateSelectedDate(max);
        dialog.updateSelectedDate(max);
    }

    private void editGender() {
        String[] items = new String[]{"男", "女"};
        // Gender is stored 1-based, so 1 maps to index 0 (男) and 2 to index 1 (女). A staged gender
        // takes priority: a staged 2 checks index 1 whatever the stored value is.
        int defaultIndex = UserProvider.getInst().getCurrentUser().user.gender - 1;
        int checkIndex = this.gender > 0 ? this.gender - 1 : defaultIndex;
        new QMUIDialog.CheckableDialogBuilder(activity)
                .setCheckedIndex(checkIndex)
                .setSkinManager(QMUISkinManager.defaultInstance(activity))
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which + 1 converts back to 1-based, which keeps 0 free to mean "not
                        // changed".
                        gender = which + 1;
                        viewBinding.tvGender.setText(items[which]);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Staged edits: null or 0 means untouched. clickSave checks these values, and requestSave
     * replaces the untouched ones with the current user's values.
     */
    private String nickName = null;
    private String birthDay = null;
    private int gender = 0;
    private File cropFile = null;

    private void clickSave() {
        // Saving needs a logged-in user because requestSave reads and updates the current user.
        if (!UserProvider.getInst().isLogin()) {
            TipUtils.showFail(activity, "请先登录");
            return;
        }

        // With no crop and no staged name, birthday or gender, nothing is sent.
        if (cropFile == null && StringUtils.isEmpty(nickName) && StringUtils.isEmpty(birthDay)
                && gender == 0) {
            TipUtils.showFail(activity, "没有任何修改");
            return;
        }

        // Without a new crop, the request carries the avatar URL the provider already holds. With
        // a crop, the upload has to finish first so its URL can be sent.
        if (cropFile == null) {
            requestSave(UserProvider.getInst().get().user.avatar);
        } else {
            uploadAvatar();
        }
    }

    private void uploadAvatar() {
        showLoading("正在上传头像");
        // The upload task takes the crop file. On success it hides the upload indicator and hands
        // the returned URL to requestSave, which shows its own indicator. On failure only a tip is
        // shown, and cropFile is kept for a retry.
        OssAvatarUploadTask task = new OssAvatarUploadTask(cropFile);
        task.execute(new OssAvatarTaskListener() {
            @Override
            public String onSuccess(String avatarOssUrl) {
                hideLoading();
                requestSave(avatarOssUrl);
                return null;
            }

            @Override
            public void onFailure() {
                hideLoading();
                TipUtils.showFail(activity, "头像上传失败");
            }
        });
    }

    private void requestSave(final String avatarOssUrl) {
        // Filling untouched fields from the current user makes the request carry the full set.
        // These assignments overwrite the staged fields, so once requestSave has run, a later
        // clickSave no longer counts as "no changes".
        if (StringUtils.isEmpty(nickName)) {
            nickName = UserProvider.getInst().getCurrentUser().user.nickName;
        }
        if (StringUtils.isEmpty(birthDay)) {
            birthDay = UserProvider.getInst().getCurrentUser().user.birthday;
        }
        if (gender == 0) {
            gender = UserProvider.getInst().getCurrentUser().user.gender;
        }

        // showLoading is called only after ApiHelper.request returns, and both callbacks hide it.
        ApiHelper.request(AlbumNetWorkApi.getAccountService().modifyUserData(avatarOssUrl, nickName, birthDay, gender),
                new BaseObserver<BaseResponse<Void>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposableList.add(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<Void> response) {
                        hideLoading();
                        //更新数据
                        UserProvider.getInst().getCurrentUser().user.avatar = avatarOssUrl;
                        UserProvider.getInst().getCurrentUser().user.nickName = nickName;
                        UserProvider.getInst().getCurrentUser().user.birthday = birthDay;
                        UserProvider.getInst().getCurrentUser().user.gender = gender;
                        UserProvider.getInst().save();
                        EventBus.getDefault().post(new UserInfoChangeEvent());

                        TipUtils.showSuccess(activity, response.message);
                        // After the success tip, a 1500 ms timer on the main thread finishes the
                        // screen unless it is already destroyed, and the timer's Disposable is
                        // kept in disposableList.
                        Disposable delayDisposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        if (!isDestroyed()) {
                                            finish();
                                        }
                                    }
                                });
                        disposableList.add(delayDisposable);
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        hideLoading();
                        // On failure the screen stays open, and the staged values, now filled in,
                        // stay in place.
                        ToastUtils.show(throwable.toString());
                    }
                });
        showLoading("正在保存");
    }

    @Override
    protected void loadData() {

    }
}
