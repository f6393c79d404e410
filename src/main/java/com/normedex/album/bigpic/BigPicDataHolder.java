/*
 * Process-wide static holder through which callers pass the model list and the starting page to
 * the big-picture fragment, which reads instance.viewModelList and instance.index.
 */
package com.normedex.album.bigpic;

import com.normedex.album.viewmodel.AbsAlbumViewModel;

import java.util.ArrayList;
import java.util.List;

public class BigPicDataHolder {

    public static BigPicDataHolder instance = new BigPicDataHolder();

    public List<AbsAlbumViewModel> viewModelList = new ArrayList<>();
    public int index;
    public int selectedCount;

    public BigPicDataHolder() {

    }

}
