/*
 * Binds a photo view model to its row. It shows the thumbnail, the selector state and any text or
 * voice description. It also wires a tap to open the full-screen viewer, and a selector tap or
 * long press to change the selection according to countMode. Each selection change goes through
 * the adapter's putSelect and removeSelect. The change then repaints this row and its section
 * header, and refreshes the popup and the floating selector text. Opening the viewer fills the
 * shared BigPicDataHolder with the adapter's photos and videos in order, then starts
 * AlbumBigPicActivity for a result.
 */
package com.normedex.album.content.item.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.normedex.album.AlbumActivity;
import com.normedex.album.AlbumFragment;
import com.normedex.album.R;
import com.normedex.album.bigpic.AlbumBigPicActivity;
import com.normedex.album.bigpic.BigPicDataHolder;
import com.normedex.album.config.CountMode;
import com.normedex.album.content.AlbumContentAdapter;
import com.normedex.album.content.AlbumFloatScrollListener;
import com.normedex.album.content.item.ui.RichPhotoUI;
import com.normedex.album.utils.AlbumUtils;
import com.normedex.album.viewmodel.AbsAlbumViewModel;
import com.normedex.album.viewmodel.RichPhotoViewModel;
import com.normedex.album.viewmodel.RichVideoViewModel;

import java.util.List;

public class RichPhotoPresenter extends AbsAlbumPresenter<RichPhotoUI, RichPhotoViewModel> {

    public RichPhotoPresenter(RichPhotoUI itemUI, AlbumContentAdapter itemAdapter) {
        super(itemUI, itemAdapter);
    }

    @Override
    public void bind(final RichPhotoViewModel richPhotoViewModel, final int position) {
        super.bind(richPhotoViewModel,position);
        // The position is stored on the model so that a later ONLY_ONE switch can repaint this row
        // through onlyOneMode.position.
        richPhotoViewModel.position = position;
        // Views are recycled, so leftover state from the previous model is cleared before anything
        // is shown.
        ui.reset();

        // One branch shows an image by URL, preferring the list image and falling back to the
        // detail image; the URL stays null if neither is present. The other branch loads a
        // thumbnail from the item's content uri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.CUR_DEVELOPMENT) {
            String url = null;
            if (richPhotoViewModel.richPhoto.image != null) {
                if (richPhotoViewModel.richPhoto.image.list != null && AlbumUtils.isNotEmpty(richPhotoViewModel.richPhoto.image.list.url)) {
                    url = richPhotoViewModel.richPhoto.image.list.url;
                } else if(richPhotoViewModel.richPhoto.image.detail !=null && AlbumUtils.isNotEmpty(richPhotoViewModel.richPhoto.image.detail.url)){
                    url = richPhotoViewModel.richPhoto.image.detail.url;
                }
            }
            AlbumUtils.showImage(url, 0, ui.imgPhoto);
        }else {
            Context context = ui.imgPhoto.getContext();
            Uri path = richPhotoViewModel.richPhoto.item.uri;
            Drawable placeholder = context.getDrawable(R.drawable.place_holder_image);
            // The thumbnail size is the screen width divided by MAX_COLUMN_COUNT. For example, a
            // 1080-pixel screen with a column count of 4 gives 270 pixels.
            AlbumUtils.loadThumbnail(context, Resources.getSystem().getDisplayMetrics().widthPixels / AlbumFragment.MAX_COLUMN_COUNT, placeholder, ui.imgPhoto, path);
        }

        if (richPhotoViewModel.showSelector) {
            ui.imgSelector.setVisibility(View.VISIBLE);
            if (richPhotoViewModel.isSelected) {
                ui.imgSelector.setSelected(true);
            } else {
                ui.imgSelector.setSelected(false);
            }
        } else {
            ui.imgSelector.setVisibility(View.GONE);
        }

        //hide private tag view
        ui.imgPrivateFlag.setVisibility(View.GONE);

        //set media description info
        if (AlbumUtils.isNotEmpty(richPhotoViewModel.richPhoto.description)) {
            ui.showTextAndVoice(richPhotoViewModel);
        } else if (richPhotoViewModel.richPhoto.audio != null && AlbumUtils.isNotEmpty(richPhotoViewModel.richPhoto.audio.url)) {
            ui.showOnlyVoice(richPhotoViewModel);
        }

        //set open big pic action
        ui.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBigPicWithCheck(richPhotoViewModel);
            }
        });

        ui.imgSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selector taps do nothing unless the adapter made rows selectable and this row's
                // selector is showing.
                if (!selectable) {
                    return;
                }
                if (!richPhotoViewModel.showSelector) {
                    return;
                } else {
                    // ONLY_ONE mode has three cases. With no current choice, this model is
                    // selected. If this model is the current choice, it toggles. If another model
                    // is the current choice, this model toggles, the other is deselected and its
                    // row is repainted through its stored position, and this model becomes the
                    // current choice.
                    if (countMode == CountMode.ONLY_ONE) {
                        if (onlyOneMode == null) {
                            richPhotoViewModel.isSelected = true;
                            adapter.putSelect(richPhotoViewModel);
                            onlyOneMode = richPhotoViewModel;
                        } else if (onlyOneMode == richPhotoViewModel) {
                            richPhotoViewModel.isSelected = !richPhotoViewModel.isSelected;
                            if (richPhotoViewModel.isSelected) {
                                adapter.putSelect(richPhotoViewModel);
                            } else {
                                adapter.removeSelect(richPhotoViewModel);
                            }
                        } else {
                            richPhotoViewModel.isSelected = !richPhotoViewModel.isSelected;
                            if (richPhotoViewModel.isSelected) {
                                adapter.putSelect(richPhotoViewModel);
                            } else {
                                adapter.removeSelect(richPhotoViewModel);
                            }

                            onlyOneMode.isSelected = false;
                            adapter.removeSelect(onlyOneMode);
                            adapter.notifyItemChanged(onlyOneMode.position);

                            onlyOneMode = richPhotoViewModel;
                        }
                    } else if (countMode == CountMode.NO_LIMIT) {
                        richPhotoViewModel.isSelected = !richPhotoViewModel.isSelected;
                        if (richPhotoViewModel.isSelected) {
                            adapter.putSelect(richPhotoViewModel);
                        } else {
                            adapter.removeSelect(richPhotoViewModel);
                        }
                    } else if (countMode == CountMode.MAX_COUNT) {
                        // The limit applies only to adding a selection; deselecting is always
                        // allowed. For example, with maxCount 9 and 9 selected, a tap on an
                        // unselected photo shows the toast and returns before anything is
                        // repainted.
                        if (!richPhotoViewModel.isSelected && !canSelectOne(richPhotoViewModel)) {
                            AlbumUtils.toast(R.string.asgard__photo_video_count_over , maxCount);
                            return;
                        }
                        richPhotoViewModel.isSelected = !richPhotoViewModel.isSelected;
                        if (richPhotoViewModel.isSelected) {
                            adapter.putSelect(richPhotoViewModel);
                        } else {
                            adapter.removeSelect(richPhotoViewModel);
                        }
                    }
                }
                // The section header sits offset2Section rows above this item. For example, an
                // item at row 7 with offset 2 repaints the header at row 5. The item itself is
                // then repainted.
                adapter.notifyItemChanged(position - richPhotoViewModel.offset2Section);
                adapter.notifyItemChanged(position);
                iPopupWindow.refresh();
                AlbumFloatScrollListener.refreshSelectorText();
            }
        });

        // The long press listener is attached only when long click is enabled.
        if (longClickEnable) {
            ui.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // When the selector is already showing, a long press applies the same
                    // countMode rules as a selector tap, but it does not check selectable.
                    if (richPhotoViewModel.showSelector) {
                        if (countMode == CountMode.ONLY_ONE) {
                            if (onlyOneMode == null) {
                                richPhotoViewModel.isSelected = true;
                                adapter.putSelect(richPhotoViewModel);
                                onlyOneMode = richPhotoViewModel;
                            } else if (onlyOneMode == richPhotoViewModel) {
                                richPhotoViewModel.isSelected = !richPhotoViewModel.isSelected;
                                if (richPhotoViewModel.isSelected) {
                                    adapter.putSelect(richPhotoViewModel);
                                } else {
                                    adapter.removeSelect(richPhotoViewModel);
                                }
                            } else {
                                richPhotoViewModel.isSelected = !richPhotoViewModel.isSelected;
                                if (richPhotoViewModel.isSelected) {
                                    adapter.putSelect(richPhotoViewModel);
                                } else {
                                    adapter.removeSelect(richPhotoViewModel);
                                }

                                onlyOneMode.isSelected = false;
                                adapter.removeSelect(onlyOneMode);
                                adapter.notifyItemChanged(onlyOneMode.position);

                                onlyOneMode = richPhotoViewModel;
                            }
                        } else if (countMode == CountMode.NO_LIMIT) {
                            richPhotoViewModel.isSelected = !richPhotoViewModel.isSelected;
                            if (richPhotoViewModel.isSelected) {
                                adapter.putSelect(richPhotoViewModel);
                            } else {
                                adapter.removeSelect(richPhotoViewModel);
                            }
                        } else if (countMode == CountMode.MAX_COUNT) {
                            if (!richPhotoViewModel.isSelected && !canSelectOne(richPhotoViewModel)) {
                                AlbumUtils.toast(R.string.asgard__photo_video_count_over, maxCount);
                                // Returning true consumes the press even when the limit is hit, so
                                // no click follows it.
                                return true;
                            }
                            richPhotoViewModel.isSelected = !richPhotoViewModel.isSelected;
                            if (richPhotoViewModel.isSelected) {
                                adapter.putSelect(richPhotoViewModel);
                            } else {
                                adapter.removeSelect(richPhotoViewModel);
                            }
                        }
                    } else {
                        // When the selector is hidden, a long press enters selection mode. Every
                        // row shows its selector and is marked unselected, then this model is
                        // selected and recorded as onlyOneMode, whatever the countMode is.
                        List<AbsAlbumViewModel> items = adapter.getDataList();
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            items.get(i).showSelector = true;
                            items.get(i).isSelected = false;
                        }
                        // Every row now shows its selector, so every row is repainted.
                        adapter.notifyDataSetChanged();

                        richPhotoViewModel.isSelected = true;
                        adapter.putSelect(richPhotoViewModel);
                        onlyOneMode = richPhotoViewModel;
                    }
                    adapter.notifyItemChanged(position - richPhotoViewModel.offset2Section);
                    adapter.notifyItemChanged(position);
                    iPopupWindow.refresh();
                    AlbumFloatScrollListener.refreshSelectorText();
                    return true;
                }
            });
        }

    }

    /**
     * This acts only when AlbumUtils.viewBigPic returns false. The viewer list keeps only photos
     * and videos, skipping headers, and the index counts only those. For example, the rows
     * [header, photo, video, header, tapped photo] give a list of three items with index 2.
     */
    private boolean openBigPicWithCheck(RichPhotoViewModel richPhotoViewModel){
        if(!AlbumUtils.viewBigPic(richPhotoViewModel)){
            BigPicDataHolder.instance.viewModelList.clear();
            List<AbsAlbumViewModel> items = adapter.getDataList();
            // The viewer starts from the size of the adapter's full selected list, and each
            // model's isBigSelected is copied from its current isSelected.
            BigPicDataHolder.instance.selectedCount = adapter.getAllAlbumSelectedList().size();
            BigPicDataHolder.instance.index=0;
            if (items != null) {
                int bigIndex = 0;
                for (int i = 0; i < items.size(); i++) {
                    AbsAlbumViewModel item = items.get(i);
                    if(item == richPhotoViewModel){
                        BigPicDataHolder.instance.index = bigIndex;
                    }
                    if (item instanceof RichPhotoViewModel) {
                        item.isBigSelected = item.isSelected;
                        BigPicDataHolder.instance.viewModelList.add(item);
                        bigIndex++;
                    } else if (item instanceof RichVideoViewModel) {
                        item.isBigSelected = item.isSelected;
                        BigPicDataHolder.instance.viewModelList.add(item);
                        bigIndex++;
                    }
                }
            }

            Intent intent = new Intent(activity, AlbumBigPicActivity.class);
            // This needs the activity supplied through setActivity. The result code
            // VIEW_BIG_PIC_OR_VIDEO lets the activity recognise the viewer's result.
            activity.startActivityForResult(intent, AlbumActivity.VIEW_BIG_PIC_OR_VIDEO);
        }

        return true;
    }

    /**
     * This returns true outside MAX_COUNT mode. In MAX_COUNT mode it returns false once one more
     * selection would exceed maxCount. For example, with maxCount 3, counts 0 to 2 allow a
     * selection and a count of 3 blocks it.
     */
    protected  boolean canSelectOne(RichPhotoViewModel richPhotoViewModel){
        if(countMode != null && countMode == CountMode.MAX_COUNT){
            int selectedCount = adapter.getSelectCount();
            if(selectedCount + 1  > maxCount){
                return false;
            }
        }

        return true;
    }


}
