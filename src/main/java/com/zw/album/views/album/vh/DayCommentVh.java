/*
 * Holder for one comment row. setData fills the avatar, time, relation and text from the bound
 * CommentVM. A tap anywhere on the row opens a two-action message dialog for that comment. The
 * click listener is attached once, in the constructor, and reads vm only when the row is tapped,
 * so it always uses the comment bound most recently. A tap before the first setData would fail on
 * the null vm.
 */
package com.zw.album.views.album.vh;

import android.view.View;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zw.album.R;
import com.zw.album.bean.vm.CommentVM;
import com.zw.album.common.imageloader.ImageLoadUtils;
import com.zw.album.databinding.DayItemCommentVhBinding;
import com.zw.album.views.album.model.DayAlbumCommentVM;

public class DayCommentVh extends AbsDayVh<DayItemCommentVhBinding> {

    public DayCommentVh(DayItemCommentVhBinding itemBinding) {
        super(itemBinding);

        itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });
    }

    public DayAlbumCommentVM vm;

    public void setData(DayAlbumCommentVM vm) {
        this.vm = vm;
        CommentVM commentVM = vm.commentVM;
        // The third argument is a resource ImageLoadUtils gets alongside the avatar URL.
        ImageLoadUtils.showCircle(commentVM.sender_user_avatar, viewBinding.imgSenderAvatar,R.mipmap.user_default_avatar);
        viewBinding.tvTime.setText(commentVM.create_time);
        viewBinding.tvUserRelation.setText(commentVM.sender_relation);
        viewBinding.tvComment.setText(commentVM.content);
    }

    private void showDeleteDialog() {
        // Built from the row's own context, so the dialog opens in the screen that shows the list.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(viewBinding.getRoot().getContext());
        builder.setTitle("删除评论")
                .setMessage("是否要删除这条评论？\n" + vm.commentVM.content)
                .setSkinManager(QMUISkinManager.defaultInstance(viewBinding.getRoot().getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
}
