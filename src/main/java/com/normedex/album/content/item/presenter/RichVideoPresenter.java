/*
 * Binds one video cell of the album grid to its view model and handles its gestures: a tap on the
 * cell opens a full-screen viewer, a tap on the selector toggles selection, and, when long click
 * is enabled, a long press either toggles selection or switches every item into selection mode.
 * Selection state lives in three places that must change together: the model's isSelected flag,
 * the adapter's selected set (putSelect/removeSelect) and the inherited onlyOneMode field used for
 * single choice. After each change the touched rows are repainted and the popup window and
 * floating selector text are refreshed. Opening the viewer first refills the shared
 * BigPicDataHolder.
 */
package com.normedex.album.content.item.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.normedex.album.AlbumActivity;
import com.normedex.album.AlbumFragment;
import com.normedex.album.R;
import com.normedex.album.bigpic.AlbumBigPicActivity;
import com.normedex.album.bigpic.BigPicDataHolder;
import com.normedex.album.config.CountMode;
import com.normedex.album.content.AlbumContentAdapter;
import com.normedex.album.content.AlbumFloatScrollListener;
import com.normedex.album.content.item.ui.RichVideoUI;
import com.normedex.album.utils.AlbumUtils;
import com.normedex.album.viewmodel.AbsAlbumViewModel;
import com.normedex.album.viewmodel.RichPhotoViewModel;
import com.normedex.album.viewmodel.RichVideoViewModel;

import java.util.List;

public class RichVideoPresenter extends AbsAlbumPresenter<RichVideoUI, RichVideoViewModel> {

    public RichVideoPresenter(RichVideoUI ui, AlbumContentAdapter adapter) {
        super(ui, adapter);
    }

    @Override
    public void bind(RichVideoViewModel richVideoViewModel, int position) {
        super.bind(richVideoViewModel, position);
        // Stored so that, in ONLY_ONE mode, another item taking over the selection can repaint
        // this row through onlyOneMode.position.
        richVideoViewModel.position = position;
        // Reset on every bind so nothing set for an earlier item shows on this cell.
        ui.tvVideoPath.setVisibility(View.GONE);
        ui.imgPrivateFlag.setVisibility(View.GONE);
        // A zero or negative duration hides the label instead of showing an empty time.
        if (richVideoViewModel.richVideo.duration > 0) {
            ui.tvVideoDuration.setVisibility(View.VISIBLE);
            ui.tvVideoDuration.setText(AlbumUtils.duration(richVideoViewModel.richVideo.duration));
        } else {
            ui.tvVideoDuration.setVisibility(View.GONE);
        }

        String videoImage;
        // Thumbnail size is the full screen width over the maximum column count, e.g. 1080 px over
        // 4 columns gives 270 px, so one size fits any column setting.
        int imageSize = Resources.getSystem().getDisplayMetrics().widthPixels / AlbumFragment.MAX_COLUMN_COUNT;
        // A model with a content uri loads its thumbnail from that uri; only without one is a
        // cover url chosen.
        if (richVideoViewModel.richVideo.item.uri != null) {
            Uri videoUri = richVideoViewModel.richVideo.item.uri;
            Context context = ui.imgVideoCover.getContext();
            AlbumUtils.loadThumbnail(
                    context,
                    imageSize,
                    ContextCompat.getDrawable(context, R.drawable.place_holder_image),
                    ui.imgVideoCover,
                    videoUri);
        } else {
            // Cover fallback order is the list image url, then the detail image url, then the
            // video's own url, which is also used when there is no image at all.
            if (richVideoViewModel.richVideo.image != null) {
                if (richVideoViewModel.richVideo.image.list != null && AlbumUtils.isNotEmpty(richVideoViewModel.richVideo.image.list.url)) {
                    videoImage = richVideoViewModel.richVideo.image.list.url;
                } else if (richVideoViewModel.richVideo.image.detail != null && AlbumUtils.isNotEmpty(richVideoViewModel.richVideo.image.detail.url)) {
                    videoImage = richVideoViewModel.richVideo.image.detail.url;
                } else {
                    videoImage = richVideoViewModel.richVideo.url;
                }
            } else {
                videoImage = richVideoViewModel.richVideo.url;
            }
            Context context = ui.imgVideoCover.getContext();
            AlbumUtils.loadThumbnail(
                    context,
                    imageSize,
                    ContextCompat.getDrawable(context, R.drawable.place_holder_image),
                    ui.imgVideoCover,
                    videoImage);
        }

        // The selector shows only in selection mode, and its selected state mirrors isSelected.
        if (richVideoViewModel.showSelector) {
            ui.imgSelector.setVisibility(View.VISIBLE);
            if (richVideoViewModel.isSelected) {
                ui.imgSelector.setSelected(true);
            } else {
                ui.imgSelector.setSelected(false);
            }
        } else {
            ui.imgSelector.setVisibility(View.GONE);
        }
        if (AlbumUtils.isNotEmpty(richVideoViewModel.richVideo.description)) {
            ui.layoutExtraText.setVisibility(View.VISIBLE);
            ui.tvExtraText.setText(richVideoViewModel.richVideo.description);
        } else {
            ui.layoutExtraText.setVisibility(View.GONE);
        }
        // Tapping the cell body always opens the viewer, even in selection mode; only the selector
        // toggles selection.
        ui.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideoWithCheck(richVideoViewModel);
            }
        });
        ui.imgSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored unless the presenter is selectable and selection mode is on,
                // and also when checkVideoValid rejects the video for bigPicBusinessType.
                if (selectable && richVideoViewModel.showSelector) {
                    if (!richVideoViewModel.checkVideoValid(bigPicBusinessType)) {
                        return;
                    }
                } else {
                    return;
                }
                // ONLY_ONE: the first pick is selected and remembered; tapping the remembered item
                // toggles it while onlyOneMode keeps pointing at it; tapping another toggles that
                // one, clears and repaints the previous one and makes the new one the remembered
                // item.
                if (countMode == CountMode.ONLY_ONE) {
                    if (onlyOneMode == null) {
                        richVideoViewModel.isSelected = true;
                        adapter.putSelect(richVideoViewModel);
                        onlyOneMode = richVideoViewModel;
                    } else {
                        if (onlyOneMode == richVideoViewModel) {
                            richVideoViewModel.isSelected = !richVideoViewModel.isSelected;
                            if (richVideoViewModel.isSelected) {
                                adapter.putSelect(richVideoViewModel);
                            } else {
                                adapter.removeSelect(richVideoViewModel);
                            }
                        } else {
                            richVideoViewModel.isSelected = !richVideoViewModel.isSelected;
                            if (richVideoViewModel.isSelected) {
                                adapter.putSelect(richVideoViewModel);
                            } else {
                                adapter.removeSelect(richVideoViewModel);
                            }
                            onlyOneMode.isSelected = false;
                            adapter.removeSelect(onlyOneMode);
                            adapter.notifyItemChanged(onlyOneMode.position);
                            onlyOneMode = richVideoViewModel;
                        }
                    }
                } else if (countMode == CountMode.NO_LIMIT) {
                    richVideoViewModel.isSelected = !richVideoViewModel.isSelected;
                    if (richVideoViewModel.isSelected) {
                        adapter.putSelect(richVideoViewModel);
                    } else {
                        adapter.removeSelect(richVideoViewModel);
                    }
                } else if (countMode == CountMode.MAX_COUNT) {
                    // MAX_COUNT: deselecting is always allowed, but selecting needs room from
                    // canSelectOne; otherwise a toast with maxCount is shown and nothing changes
                    // or repaints.
                    if (!richVideoViewModel.isSelected && !canSelectOne(richVideoViewModel)) {
                        AlbumUtils.toast(R.string.asgard__photo_video_count_over, maxCount);
                        return;
                    }
                    richVideoViewModel.isSelected = !richVideoViewModel.isSelected;
                    if (richVideoViewModel.isSelected) {
                        adapter.putSelect(richVideoViewModel);
                    } else {
                        adapter.removeSelect(richVideoViewModel);
                    }
                }
                // Repaints the row offset2Section places before this one as well as this row
                // itself.
                adapter.notifyItemChanged(position - richVideoViewModel.offset2Section);
                adapter.notifyItemChanged(position);
                // Both refreshes run after every accepted toggle so the counts they show match the
                // adapter.
                iPopupWindow.refresh();
                AlbumFloatScrollListener.refreshSelectorText();
            }
        });

        if (longClickEnable) {
            ui.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // In selection mode a long press follows the same rules as a selector tap,
                    // except that selectable is not checked and only this row is repainted.
                    if (richVideoViewModel.showSelector) {
                        if (!richVideoViewModel.checkVideoValid(bigPicBusinessType)) {
                            return true;
                        }
                        if (countMode == CountMode.ONLY_ONE) {
                            if (onlyOneMode == null) {
                                richVideoViewModel.isSelected = true;
                                adapter.putSelect(richVideoViewModel);
                                onlyOneMode = richVideoViewModel;
                            } else {
                                if (onlyOneMode == richVideoViewModel) {
                                    richVideoViewModel.isSelected = !richVideoViewModel.isSelected;
                                    if (richVideoViewModel.isSelected) {
                                        adapter.putSelect(richVideoViewModel);
                                    } else {
                                        adapter.removeSelect(richVideoViewModel);
                                    }
                                } else {
                                    richVideoViewModel.isSelected = !richVideoViewModel.isSelected;
                                    if (richVideoViewModel.isSelected) {
                                        adapter.putSelect(richVideoViewModel);
                                    } else {
                                        adapter.removeSelect(richVideoViewModel);
                                    }
                                    onlyOneMode.isSelected = false;
                                    adapter.removeSelect(onlyOneMode);
                                    adapter.notifyItemChanged(onlyOneMode.position);
                                    onlyOneMode = richVideoViewModel;
                                }
                            }
                        } else if (countMode == CountMode.NO_LIMIT) {
                            richVideoViewModel.isSelected = !richVideoViewModel.isSelected;
                            if (richVideoViewModel.isSelected) {
                                adapter.putSelect(richVideoViewModel);
                            } else {
                                adapter.removeSelect(richVideoViewModel);
                            }
                        } else if (countMode == CountMode.MAX_COUNT) {
                            if (!richVideoViewModel.isSelected && !canSelectOne(richVideoViewModel)) {
                                AlbumUtils.toast(R.string.asgard__photo_video_count_over, maxCount);
                                return true;
                            }
                            richVideoViewModel.isSelected = !richVideoViewModel.isSelected;
                            if (richVideoViewModel.isSelected) {
                                adapter.putSelect(richVideoViewModel);
                            } else {
                                adapter.removeSelect(richVideoViewModel);
                            }
                        }
                        adapter.notifyItemChanged(position);
                    } else {
                        // Outside selection mode a long press enters it: every item gets a
                        // selector and is cleared, then this video is selected, recorded as
                        // onlyOneMode whatever the count mode, and the popup is shown.
                        List<AbsAlbumViewModel> dataList = adapter.getDataList();
                        int size = dataList.size();
                        for (int i = 0; i < size; i++) {
                            dataList.get(i).showSelector = true;
                            dataList.get(i).isSelected = false;
                        }
                        // Every row now shows its selector, so every row is repainted.
                        adapter.notifyDataSetChanged();
                        // Selection mode stays on even when the video is rejected here; the video
                        // just stays unselected.
                        if (!richVideoViewModel.checkVideoValid(bigPicBusinessType)) {
                            return true;
                        }
                        richVideoViewModel.isSelected = true;
                        adapter.putSelect(richVideoViewModel);
                        onlyOneMode = richVideoViewModel;
                        adapter.notifyItemChanged(position);
                        iPopupWindow.showPopWindow();
                    }
                    iPopupWindow.refresh();
                    AlbumFloatScrollListener.refreshSelectorText();
                    // Returning true consumes the long press, so Android does not also fire the
                    // click listener.
                    return true;
                }
            });
        }
    }

    /**
     * AlbumUtils.viewVideo gets the first chance and, if it returns true, nothing else happens.
     * Otherwise the holder is refilled with only the photo and video models, in list order, and
     * index is this video's place among them: for [header, photo, header, video A, video B] a tap
     * on B skips both headers, counts photo and A, and gives index 2. The method always returns
     * true.
     */
    private boolean playVideoWithCheck(RichVideoViewModel richVideoViewModel) {
        if (AlbumUtils.viewVideo(richVideoViewModel)) {
            return true;
        }
        // Cleared first so entries from an earlier open do not remain; index 0 is the default if
        // the model is not in the list.
        BigPicDataHolder.instance.viewModelList.clear();
        List<AbsAlbumViewModel> dataList = adapter.getDataList();
        // Records how many items are already selected across the album when the viewer opens.
        BigPicDataHolder.instance.selectedCount = adapter.getAllAlbumSelectedList().size();
        BigPicDataHolder.instance.index = 0;
        if (dataList != null) {
            int index = 0;
            for (int i = 0; i < dataList.size(); i++) {
                AbsAlbumViewModel model = dataList.get(i);
                if (model == richVideoViewModel) {
                    BigPicDataHolder.instance.index = index;
                }
                if (model instanceof RichPhotoViewModel) {
                    // The viewer's own selection flag starts as a copy of the grid's selection.
                    model.isBigSelected = model.isSelected;
                    BigPicDataHolder.instance.viewModelList.add(model);
                    index++;
                } else if (model instanceof RichVideoViewModel) {
                    model.isBigSelected = model.isSelected;
                    BigPicDataHolder.instance.viewModelList.add(model);
                    index++;
                }
            }
        }
        Intent intent = new Intent(activity, AlbumBigPicActivity.class);
        activity.startActivityForResult(intent, AlbumActivity.VIEW_BIG_PIC_OR_VIDEO);
        return true;
    }

    /**
     * Returns true whenever the mode is not MAX_COUNT, including null. Otherwise it checks room
     * for one more: with maxCount 9, eight selected gives 9 <= 9 and true, nine selected gives 10
     * and false.
     */
    protected boolean canSelectOne(RichVideoViewModel richVideoViewModel) {
        if (countMode == null || countMode != CountMode.MAX_COUNT) {
            return true;
        }
        int currentSelect = adapter.getSelectCount();
        return currentSelect + 1 <= maxCount;
    }
}
