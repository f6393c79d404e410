/*
 * List item that carries a day value and its DaySimpleVM, tagged VM_COMMENT_TITLE.
 */
package com.zw.album.views.album.model;

import com.zw.album.bean.vm.DaySimpleVM;

public class DayAlbumCommentTitleVM extends DayAlbumVM{
    public DayAlbumCommentTitleVM() {
        viewModelType = VM_COMMENT_TITLE;
    }

    public String day;
    public DaySimpleVM daySimpleVM;
}
