/*
 * Process-wide singleton that passes a list of selected album view models along; getAndRemove
 * hands the list over once and clears it, so a later call returns null.
 */
package com.normedex.album.content;

import com.normedex.album.viewmodel.AbsAlbumViewModel;

import java.util.List;

public class AlbumResultDataHolder
{
    private static final AlbumResultDataHolder ourInstance = new AlbumResultDataHolder();

    public List<AbsAlbumViewModel> selectVMList;

    public static AlbumResultDataHolder getInstance() {
        return ourInstance;
    }

    private AlbumResultDataHolder() {
    }

    public List<AbsAlbumViewModel> getAndRemove() {
        List<AbsAlbumViewModel> result = selectVMList;
        selectVMList = null;
        return result;
    }
}
