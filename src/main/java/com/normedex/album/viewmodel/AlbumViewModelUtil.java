/*
 * Turns a mixed list of album view models into lists of the wrapped media or of photo view models,
 * filtering on itemViewType and keeping list order. Each method returns null when
 * AlbumUtils.isEmpty reports the input empty. Otherwise it returns a new list, which may itself be
 * empty. Section and paragraph items are dropped by every method. The casts rely on itemViewType
 * matching the subclass, which the RichPhotoViewModel and RichVideoViewModel constructors set.
 */
package com.normedex.album.viewmodel;

import com.normedex.album.model.AbsRichMedia;
import com.normedex.album.model.RichPhoto;
import com.normedex.album.utils.AlbumUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumViewModelUtil {

    /**
     * 获取BOL 列表，就是大图专辑部分
     * @param albumViewModelList albumViewModelList
     * @return 图片列表
     */
    public static List<RichPhoto> getPhotoBOlList( List<? extends AbsAlbumViewModel> albumViewModelList) {
        if (AlbumUtils.isEmpty(albumViewModelList)) {
            return null;
        } else {
            List<RichPhoto> list = new ArrayList<>();
            int size = albumViewModelList.size();
            for (int i = 0; i < size; i++) {
                // Only photo items pass, so for [section, photo A, video, photo B] the result is
                // [A, B].
                if (albumViewModelList.get(i).itemViewType == AbsAlbumViewModel.ITEM_VIEW_TYPE_RICH_PHOTO) {
                    RichPhotoViewModel viewModel = (RichPhotoViewModel) albumViewModelList.get(i);
                    list.add(viewModel.richPhoto);
                }
            }
            return list;
        }
    }

    /**
     * 获取BOL 列表，包含图片和视频
     * @param albumViewModelList albumViewModelList
     * @return 图片和视频列表
     */
    public static List<? extends AbsRichMedia> getMediaBOlList(List<? extends AbsAlbumViewModel> albumViewModelList) {
        if (AlbumUtils.isEmpty(albumViewModelList)) {
            return null;
        } else {
            List<AbsRichMedia> list = new ArrayList<>();
            int size = albumViewModelList.size();
            for (int i = 0; i < size; i++) {
                // Photos and videos go into one list in their original order, so for [section,
                // photo A, video V] the result is [A, V].
                if (albumViewModelList.get(i).itemViewType == AbsAlbumViewModel.ITEM_VIEW_TYPE_RICH_PHOTO) {
                    RichPhotoViewModel viewModel = (RichPhotoViewModel) albumViewModelList.get(i);
                    list.add(viewModel.richPhoto);
                } else if (albumViewModelList.get(i).itemViewType == AbsAlbumViewModel.ITEM_VIEW_TYPE_RICH_VIDEO) {
                    RichVideoViewModel videoViewModel = (RichVideoViewModel) albumViewModelList.get(i);
                    list.add(videoViewModel.richVideo);
                }
            }
            return list;
        }
    }

    /**
     * 获取图片列表
     *
     * @param albumViewModelList 视图模型列表
     * @return 图片视图模型列表
     */
    public static List<RichPhotoViewModel> getPhotoVOlList(List<? extends AbsAlbumViewModel> albumViewModelList) {
        if (AlbumUtils.isEmpty(albumViewModelList)) {
            return null;
        } else {
            List<RichPhotoViewModel> list = new ArrayList<>();
            int size = albumViewModelList.size();
            for (int i = 0; i < size; i++) {
                if (albumViewModelList.get(i).itemViewType == AbsAlbumViewModel.ITEM_VIEW_TYPE_RICH_PHOTO) {
                    // Keeps the view model itself rather than its RichPhoto, so the caller can
                    // still read the selection flags and position.
                    list.add((RichPhotoViewModel) albumViewModelList.get(i));
                }
            }
            return list;
        }
    }

    /**
     * 转换成BO列表，只包含选中的项
     *
     * @param albumViewModelList albumViewModelList
     * @return 选中的图片和视频列表
     */
    public static List<AbsRichMedia> convert2BO(List<AbsAlbumViewModel> albumViewModelList) {
        // The parameter is List<AbsAlbumViewModel> rather than a wildcard, so callers must pass a
        // list of the base type.
        if (AlbumUtils.isEmpty(albumViewModelList)) {
            return null;
        } else {
            List<AbsRichMedia> list = new ArrayList<>();
            int size = albumViewModelList.size();
            for (int i = 0; i < size; i++) {
                // Uses the same media filter as getMediaBOlList, but an item is added only when
                // its isSelected flag is set. Unselected photos and videos are skipped, and so is
                // every non-media item whatever its flag.
                AbsAlbumViewModel viewModel = albumViewModelList.get(i);
                if (viewModel.itemViewType == AbsAlbumViewModel.ITEM_VIEW_TYPE_RICH_PHOTO) {
                    if (viewModel.isSelected) {
                        RichPhotoViewModel photoViewModel = (RichPhotoViewModel) viewModel;
                        list.add(photoViewModel.richPhoto);
                    }
                } else if (viewModel.itemViewType == AbsAlbumViewModel.ITEM_VIEW_TYPE_RICH_VIDEO) {
                    if (viewModel.isSelected) {
                        RichVideoViewModel richVideoViewModel = (RichVideoViewModel) viewModel;
                        list.add(richVideoViewModel.richVideo);
                    }
                }
            }
            return list;
        }
    }
}
