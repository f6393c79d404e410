/*
 * Shows one baby's profile and lets the user edit its avatar, nickname, birthday and gender, or
 * delete the baby (creator) or unfollow it (anyone else). The view model arrives as a sticky
 * EventBus event posted by launch and is read once in initView. Edits are only held in fields
 * until Save: an avatar goes through the album picker, then a square UCrop crop, then an OSS
 * upload, whose URL is passed to requestSave together with the other fields. After a successful
 * save or delete, the shared BabyProvider cache is updated and saved, an event is posted, and the
 * screen closes 1.5 s later.
 */
package com.zw.album.views.baby.info;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction;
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
import com.zw.album.app.provider.BabyProvider;
import com.zw.album.base.BaseZWActivity;
import com.zw.album.bean.vm.BabyRelationVM;
import com.zw.album.common.ZWHelper;
import com.zw.album.common.imageloader.ImageLoadUtils;
import com.zw.album.common.uploader.avatar.OssAvatarTaskListener;
import com.zw.album.common.uploader.avatar.OssAvatarUploadTask;
import com.zw.album.databinding.BabyInfoActivityBinding;
import com.zw.album.event.BabyDeleteEvent;
import com.zw.album.event.BabyInfoChangeEvent;
import com.zw.album.utils.ActivityLaunchUtils;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.StringUtils;
import com.zw.album.utils.TimeUtils;
import com.zw.album.utils.TipUtils;
import com.zw.album.utils.ToastUtils;
import com.zw.album.views.baby.BabyFamilyActivity;
import com.zw.album.views.invite.InviteActivity;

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

public class BabyInfoActivity extends BaseZWActivity<BabyInfoActivityBinding> {

    /**
     * Baby and relation data for this screen; every handler reads it, so initView closes the
     * screen when it is absent.
     */
    private BabyRelationVM vm;

    /**
     * Cropped avatar waiting to be uploaded; null means the avatar has not changed, and clickSave
     * then resends the current avatar URL.
     */
    private File cropFile = null;
    /**
     * Pending nickname; null or empty means unchanged, and requestSave fills it from vm before
     * sending.
     */
    private String nickName = null;
    private String birthDay = null;
    /**
     * Pending gender, 1 or 2 after a pick (the list index plus one); 0 means unchanged.
     */
    private int gender = 0;

    /**
     * The sticky post must come before the launch, because the new screen reads and removes the
     * event in initView.
     */
    public static void launch(Context context, BabyRelationVM vm) {
        EventBus.getDefault().postSticky(vm);
        ActivityLaunchUtils.launch(context, BabyInfoActivity.class);
    }

    @Override
    public BabyInfoActivityBinding getViewBinding() {
        return BabyInfoActivityBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        // Removing the sticky event both fetches the view model and clears it, so a later launch
        // never picks up a stale baby. A screen recreated after a configuration change takes the
        // view model its previous instance kept.
        vm = EventBus.getDefault().removeStickyEvent(BabyRelationVM.class);
        if (vm == null) {
            vm = (BabyRelationVM) getLastCustomNonConfigurationInstance();
        }
        // Restored after the process was killed, nothing is left to show: the screen closes.
        if (vm == null) {
            finish();
            return;
        }
        // The age label is computed from the stored birthday; editBirthday recomputes it from the
        // newly picked date.
        String age = ZWHelper.getTodayAge(vm.babyBean.birthday);

        viewBinding.imgBack.setOnClickListener(onBackClickListener);
        viewBinding.tvTitle.setText(vm.babyBean.nickName);
        viewBinding.tvAge.setText(age);
        // The Ta family label combines ZWHelper.getTa(gender) with a fixed suffix, and the family
        // count is the size of vm.familyList.
        viewBinding.tvTaFamily.setText(ZWHelper.getTa(vm.babyBean.gender) + "的亲友");
        viewBinding.tvFamily.setText(CollectionUtils.size(vm.familyList) + "个亲友");

        ImageLoadUtils.showCircle(vm.babyBean.avatar, viewBinding.imgAvatar, R.mipmap.user_default_avatar);
        viewBinding.tvNickName.setText(vm.babyBean.nickName);
        viewBinding.tvBirthday.setText(vm.babyBean.birthday);
        viewBinding.tvGender.setText(ZWHelper.getGender(vm.babyBean.gender));
        // All editable rows share one listener, which tells them apart by view identity.
        viewBinding.imgMoreMenu.setOnClickListener(onClickListener);
        viewBinding.layoutInviteCode.setOnClickListener(onClickListener);
        viewBinding.layoutFamily.setOnClickListener(onClickListener);
        viewBinding.layoutAvatar.setOnClickListener(onClickListener);
        viewBinding.layoutNickName.setOnClickListener(onClickListener);
        viewBinding.layoutBirthday.setOnClickListener(onClickListener);
        viewBinding.layoutGender.setOnClickListener(onClickListener);
        viewBinding.btnSave.setOnClickListener(onClickListener);
    }

    /**
     * Keeps the view model for the instance created after a configuration change, since the
     * sticky event it came with is already gone.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return vm;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one doSelect uses to open the album, so this branch handles the
        // picked image and begins the crop.
        if (requestCode == 100) {
            // getAndRemove takes the picked items and removes them from the shared holder, so the
            // same pick is not handled twice.
            List<AbsAlbumViewModel> list = AlbumResultDataHolder.getInstance().getAndRemove();
            for (int i = 0; i < CollectionUtils.size(list); i++) {
                AbsAlbumViewModel item = CollectionUtils.get(list, i);
                if (item instanceof RichPhotoViewModel) {
                    RichPhotoViewModel photoViewModel = (RichPhotoViewModel) item;
                    // Each pick gets a fresh, uniquely named file in the external cache, so a
                    // later crop never overwrites or reuses an earlier result. cropFile takes it
                    // only when the crop finishes, so a cancelled crop keeps the earlier one.
                    File outFile = new File(activity.getExternalCacheDir(),
                            "temp_avatar_" + UUID.randomUUID() + ".jpg");
                    // An aspect ratio of 16:16 makes the crop square, and the result is capped at
                    // 500x500 pixels.
                    UCrop.of(
                            photoViewModel.richPhoto.item.uri,
                            Uri.fromFile(outFile))
                            .withAspectRatio(16, 16)
                            .withMaxResultSize(500, 500)
                            .start(activity);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // UCrop returns the output URI that was passed in, so this is the cache file created
            // above.
            File outFile = new File(UCrop.getOutput(data).getPath());
            if (outFile.exists()) {
                cropFile = outFile;
                ImageLoadUtils.showCircle(cropFile.getAbsolutePath(), viewBinding.imgAvatar);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Only a UCrop error reaches this branch with RESULT_ERROR; results with any other
            // code and status are ignored.
            ToastUtils.show(UCrop.getError(data).toString());
        }
    }

    private void showMoreMenu() {
        // The creator deletes the baby and any other member unfollows it; the same label is reused
        // in the confirm dialog and the loading text.
        final String quitName = vm.relationBean.isCreator ? "删除" : "取消关注";
        QMUIPopups.quickAction(activity, QMUIDisplayHelper.dp2px(activity, 56), QMUIDisplayHelper.dp2px(activity, 56))
                .shadow(true)
                .skinManager(QMUISkinManager.defaultInstance(activity))
                .edgeProtection(QMUIDisplayHelper.dp2px(activity, 20))
                .arrow(false)
                .addAction(new QMUIQuickAction.Action()
                        .icon(R.mipmap.ic_upload_delete)
                        .text(quitName)
                        .onClick(new QMUIQuickAction.OnClickListener() {
                            @Override
                            public void onClick(QMUIQuickAction quickAction, QMUIQuickAction.Action action, int position) {
                                quickAction.dismiss();
                                // The popup closes first, and the destructive step happens only
                                // after the typed confirmation.
                                showQuiteConfirm();
                            }
                        }))
                .show(viewBinding.imgMoreMenu);
    }

    /**
     * Asks the user to type the action label followed by the nickname. With a creator and nickname
     * Lily, the only accepted text is "删除Lily".
     */
    private void showQuiteConfirm() {
        final String quitName = vm.relationBean.isCreator ? "删除" : "取消关注";

        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(activity);
        builder.setTitle(String.format("为防止误操作，请输入\"%s%s\"", quitName, vm.babyBean.nickName))
                .setPlaceholder(String.format("%s%s", quitName, vm.babyBean.nickName))
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(quitName, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // An exact string match is needed; a typo shows a failure tip instead of
                        // running the request.
                        if (StringUtils.equals(builder.getEditText().getText().toString(),
                                String.format("%s%s", quitName, vm.babyBean.nickName))) {
                            doDeleteOrCancel();
                        } else {
                            disposableList.add(TipUtils.showFail(activity, "输入不正确"));
                        }
                        // The dialog closes on both outcomes, so after a mismatch the user has to
                        // open the menu again.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void doDeleteOrCancel() {
        // Picks the delete or unfollow endpoint by creator status; both return a body-less
        // BaseResponse.
        Observable<BaseResponse<Void>> observable = vm.relationBean.isCreator ?
                AlbumNetWorkApi.getBabyRelationService().deleteBaby(vm.babyBean.babyId)
                : AlbumNetWorkApi.getBabyRelationService().unFollowBaby(vm.babyBean.babyId);
        ApiHelper.request(observable, new BaseObserver<BaseResponse<Void>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription goes into disposableList together with the other subscriptions
                // of this screen.
                disposableList.add(d);
            }

            @Override
            public void onSuccess(BaseResponse<Void> baseDataResponse) {
                hideLoading();
                // Removes the baby from the shared cache and saves it before posting
                // BabyDeleteEvent, so listeners already see the updated provider.
                BabyProvider.getInst().remove(vm.babyBean.babyId);
                BabyProvider.getInst().save();
                BabyDeleteEvent event = new BabyDeleteEvent(vm.babyBean.babyId);
                EventBus.getDefault().post(event);
                TipUtils.showSuccess(activity, baseDataResponse.message);
                // Waits 1.5 s on the main thread so the success tip can be read, then finishes
                // unless the activity is already destroyed.
                Disposable disposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (!isDestroyed()) {
                                    finish();
                                }
                            }
                        });
                disposableList.add(disposable);
            }

            @Override
            public void onFailure(ResponseThrowable responseThrowable) {
                hideLoading();
                ToastUtils.show(responseThrowable.toString());
            }
        });
        // showLoading runs after the request is handed to ApiHelper; both callbacks hide it.
        showLoading("正在" + (vm.relationBean.isCreator ? "删除" : "取消关注"));
    }

    /**
     * The album opens only once read-storage permission is granted; a denial just shows a toast.
     */
    private void doSelect() {
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = AlbumActivity.createSingleImage(activity);
                            // Request code 100 brings the result back to the first branch of
                            // onActivityResult.
                            startActivityForResult(intent, 100);
                        } else {
                            ToastUtils.show("未授予读取存储权限");
                        }
                    }
                });
    }

    /**
     * Keeps a non-empty nickname in the nickName field and label only; nothing is sent until Save.
     */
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
                        // Empty input keeps the dialog open and shows a toast, so nickName never
                        // becomes empty from here.
                        if (StringUtils.isNotEmpty(text)) {
                            nickName = text.toString();
                            viewBinding.tvNickName.setText(nickName);
                            dialog.dismiss();
                            QMUIKeyboardHelper.hideKeyboard(builder.getEditText());
                        } else {
                            Toast.makeText(activity, "请填写昵称", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();

    }

    /**
     * Lets the user pick a birthday between the current date moved back to 1970 and now, with
     * today selected at first.
     */
    private void editBirthday() {
        final Calendar calendar = Calendar.getInstance();
        // Only the year is changed, so the lower bound keeps today's month and day, not January 1.
        calendar.set(Calendar.YEAR, 1970);
        final Date minDate = calendar.getTime();
        Date maxDate = Calendar.getInstance().getTime();
        DateTimeWheelDialog dateTimeWheelDialog = new DateTimeWheelDialog(this);
        dateTimeWheelDialog.show();
        dateTimeWheelDialog.configShowUI(2);
        dateTimeWheelDialog.setTitle("选择宝宝生日");
        dateTimeWheelDialog.setOKButton("确定", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean callBack(View view, Date selectedDate) {
                // The date is kept as the string TimeUtils.convertYYYYMMDD2 makes, and the age
                // label is recomputed from that same string.
                birthDay = TimeUtils.convertYYYYMMDD2(selectedDate.getTime());
                viewBinding.tvBirthday.setText(birthDay);
                String age = ZWHelper.getTodayAge(birthDay);
                viewBinding.tvAge.setText(age);
                return false;
            }
        });
        dateTimeWheelDialog.setDateArea(minDate, maxDate, false);
        dateTimeWheelDialog.updateSelectedDate(maxDate);
        dateTimeWheelDialog.updateSelectedDate(maxDate);
    }

    /**
     * Preselects the pending gender if one was picked, otherwise the stored one. Gender 2 maps to
     * index 1, the second item.
     */
    private void editGender() {
        int index = vm.babyBean.gender - 1;
        if (gender > 0) {
            index = gender - 1;
        }
        final String[] items = new String[]{"男", "女"};
        new QMUIDialog.CheckableDialogBuilder(activity)
                .setCheckedIndex(index)
                .setSkinManager(QMUISkinManager.defaultInstance(activity))
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list index becomes a gender code: index 0 gives 1 and index 1 gives
                        // 2, keeping 0 free for unchanged.
                        gender = which + 1;
                        viewBinding.tvGender.setText(items[which]);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * With no pending change at all it shows a tip and sends nothing. A new avatar is uploaded
     * first; otherwise the save resends the current avatar URL.
     */
    private void clickSave() {
        if (cropFile == null && StringUtils.isEmpty(nickName)
                && StringUtils.isEmpty(birthDay)
                && gender == 0) {
            TipUtils.showFail(activity, "没有任何修改");
        } else {
            if (cropFile == null) {
                requestSave(vm.babyBean.avatar);
            } else {
                uploadAvatar();
            }
        }
    }

    /**
     * Runs before requestSave and passes it the uploaded URL; each step shows and hides its own
     * loading indicator.
     */
    private void uploadAvatar() {
        showLoading("正在上传宝宝头像");
        OssAvatarUploadTask task = new OssAvatarUploadTask(cropFile);
        task.execute(new OssAvatarTaskListener() {
            @Override
            public String onSuccess(String avatarUrl) {
                hideLoading();
                // The hosted URL from the upload becomes the avatar value in the save request.
                requestSave(avatarUrl);
                return null;
            }

            @Override
            public void onFailure() {
                hideLoading();
                TipUtils.showFail(activity, "头像上传失败");
            }
        });
    }

    /**
     * Sends every field at once, so each unchanged field is filled in from vm first. If only the
     * nickname changed, birthDay and gender take vm's birthday and gender.
     */
    private void requestSave(final String avatarOssUrl) {
        if (StringUtils.isEmpty(nickName)) {
            nickName = vm.babyBean.nickName;
        }
        if (StringUtils.isEmpty(birthDay)) {
            birthDay = vm.babyBean.birthday;
        }
        // These fallbacks write into the pending fields, so after a failed save they are no longer
        // empty or 0, and a second Save goes through clickSave's no-change check.
        if (gender == 0) {
            gender = vm.babyBean.gender;
        }
        Observable<BaseResponse<Void>> observable = AlbumNetWorkApi.getBabyRelationService()
                .modifyBabyInfo(vm.babyBean.babyId, avatarOssUrl, nickName, birthDay, gender);
        ApiHelper.request(observable, new BaseObserver<BaseResponse<Void>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposableList.add(d);
            }

            @Override
            public void onSuccess(BaseResponse<Void> baseDataResponse) {
                hideLoading();
                // 全局数据更新并发送通知
                BabyProvider.getInst().get(vm.babyBean.babyId).babyBean.avatar = avatarOssUrl;
                BabyProvider.getInst().get(vm.babyBean.babyId).babyBean.nickName = nickName;
                BabyProvider.getInst().get(vm.babyBean.babyId).babyBean.birthday = birthDay;
                BabyProvider.getInst().get(vm.babyBean.babyId).babyBean.gender = gender;
                BabyProvider.getInst().save();
                BabyInfoChangeEvent message = new BabyInfoChangeEvent(BabyProvider.getInst().get(vm.babyBean.babyId));
                EventBus.getDefault().post(message);
                TipUtils.showSuccess(activity, baseDataResponse.message);
                // Closes the screen 1.5 s after success, like the delete flow, unless it is
                // already destroyed.
                Disposable disposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (!isDestroyed()) {
                                    finish();
                                }
                            }
                        });
                disposableList.add(disposable);
            }

            @Override
            public void onFailure(ResponseThrowable responseThrowable) {
                hideLoading();
                ToastUtils.show(responseThrowable.toString());
            }
        });
        // This indicator stays up until the request succeeds or fails; on the avatar path it
        // follows the hidden upload indicator.
        showLoading("正在保存宝宝信息");
    }


    /**
     * Created with the activity, so it already exists when initView attaches it; every row is
     * matched by reference against the binding's views.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == viewBinding.imgMoreMenu) {
                showMoreMenu();
            } else if (view == viewBinding.layoutAvatar) {
                doSelect();
            } else if (view == viewBinding.layoutInviteCode) {
                // The invite and family screens get the same view model passed on.
                InviteActivity.launch(activity, vm);
            } else if (view == viewBinding.layoutFamily) {
                BabyFamilyActivity.launch(activity, vm);
            } else if (view == viewBinding.layoutNickName) {
                editNickName();
            } else if (view == viewBinding.layoutBirthday) {
                editBirthday();
            } else if (view == viewBinding.layoutGender) {
                editGender();
            } else if (view == viewBinding.btnSave) {
                clickSave();
            }
        }
    };


}
