/*
 * List item that wraps one CommentVM, tagged VM_COMMENT.
 */
package com.zw.album.views.album.model;

import com.zw.album.bean.vm.CommentVM;

public class DayAlbumCommentVM extends DayAlbumVM {
    public DayAlbumCommentVM() {
        viewModelType = VM_COMMENT;
    }

    public CommentVM commentVM;
}
