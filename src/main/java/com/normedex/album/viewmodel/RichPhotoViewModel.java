/*
 * Wraps one RichPhoto as a photo item and defines its identity for hash-based collections and list
 * lookups. equals compares fingerprint, thumbnail url and description, and getThumbnailUrl
 * supplies the url used in that comparison.
 */
package com.normedex.album.viewmodel;

import com.normedex.album.model.RichPhoto;
import com.normedex.album.utils.AlbumUtils;

public class RichPhotoViewModel extends AbsAlbumViewModel {
    public RichPhoto richPhoto;

    public RichPhotoViewModel(RichPhoto richPhoto) {
        itemViewType = AbsAlbumViewModel.ITEM_VIEW_TYPE_RICH_PHOTO;
        this.richPhoto = richPhoto;
    }

    @Override
    public int hashCode() {

        // A view model without a photo hashes to 0; otherwise the photo's own hash is offset by
        // 31.
        if (richPhoto == null) {
            return 0;
        }

        return 31 + richPhoto.hashCode();
    }
//根据指纹，图片缩略图，描述判断是否一致

    @Override
    public boolean equals(Object o) {
        if (o instanceof AbsAlbumViewModel) {
            AbsAlbumViewModel other = (AbsAlbumViewModel) o;
            // The casts of o to RichPhotoViewModel below rely on an equal itemViewType meaning
            // that o is a photo item.
            if (itemViewType == other.itemViewType) {
                // Two view models compare unequal when either one wraps no photo, even when both
                // are null.
                if (richPhoto != null && ((RichPhotoViewModel) o).richPhoto != null) {
                    boolean result = true;
                    // Each field is compared when either side has it; a field missing on both
                    // sides is treated as a match.
                    if (richPhoto.fingerPrint != null || ((RichPhotoViewModel) o).richPhoto.fingerPrint != null) {
                        // Fingerprint is checked first and returns early on a mismatch, so the
                        // later fields are compared only for photos whose fingerprints agree or
                        // are both null.
                        result &= AlbumUtils.equals(richPhoto.fingerPrint, ((RichPhotoViewModel) o).richPhoto.fingerPrint);
                        if (!result) {
                            return false;
                        }
                    }

                    String thumbnailUrl = getThumbnailUrl();
                    if (thumbnailUrl != null || ((RichPhotoViewModel) o).getThumbnailUrl() != null) {
                        result &= AlbumUtils.equals(thumbnailUrl, ((RichPhotoViewModel) o).getThumbnailUrl());
                        if (!result) {
                            return false;
                        }
                    }
                    if (richPhoto.description != null || ((RichPhotoViewModel) o).richPhoto.description != null) {
                        result &= AlbumUtils.equals(richPhoto.description, ((RichPhotoViewModel) o).richPhoto.description);
                    }
                    return result;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * 获取图片的地址
     *
     * @return null or url
     */

    public String getThumbnailUrl() {
        // Prefers the list-size url and falls back to the detail url. An image with neither url
        // non-empty yields null.
        if (richPhoto.image != null) {
            if (richPhoto.image.list != null && AlbumUtils.isNotEmpty(richPhoto.image.list.url)) {
                return richPhoto.image.list.url;
            } else if (richPhoto.image.detail != null && AlbumUtils.isNotEmpty(richPhoto.image.detail.url)) {

                return richPhoto.image.detail.url;
            }
        }
        return null;
    }
}
