/*
 * Keeps a floating date header in step with the album grid as it scrolls, and runs the header's
 * select-all button. onScrolled finds the first visible row and takes the section header model
 * from index 0 of that row's albumViewModelList. It pushes the floating header up when the next
 * section is about to reach it, and writes the section's date and selector label. That section is
 * kept in a static field shared with the static refreshSelectorText and with onSelectClick, which
 * changes the selection through the adapter's putSelect and removeSelect and then refreshes the
 * popup window. onDestroy clears the static fields.
 */
package com.normedex.album.content;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normedex.album.R;
import com.normedex.album.config.BigPicBusinessType;
import com.normedex.album.config.CountMode;
import com.normedex.album.content.item.presenter.SectionHeaderPresenter;
import com.normedex.album.popup.IAlbumPopupWindow;
import com.normedex.album.utils.AlbumUtils;
import com.normedex.album.viewmodel.AbsAlbumViewModel;
import com.normedex.album.viewmodel.RichVideoViewModel;
import com.normedex.album.viewmodel.SectionHeaderViewModel;

import java.util.List;

public class AlbumFloatScrollListener extends RecyclerView.OnScrollListener
{
    private RecyclerView recyclerView;

    private LinearLayout headerLayout;

    private TextView tvDate;
    /**
     * Static so the static refreshSelectorText can reach it; the view found by the most recently
     * constructed listener is the one used, and onDestroy nulls it.
     */
    private static TextView tvSelect;

    /**
     * Header model of the section whose row is at the top of the grid; set by onScrolled and
     * showHeaderDate, read by every selection path.
     */
    private static SectionHeaderViewModel currentViewModel;

    private AlbumContentAdapter adapter;

    private int columnCount;

    private BigPicBusinessType bigPicBusinessType;

    private CountMode countMode;

    /**
     * Upper bound on adapter.getSelectCount() in MAX_COUNT mode, also passed into the over-count
     * toast.
     */
    protected int maxCount;

    private IAlbumPopupWindow iPopupWindow;

    /**
     * Outcome of doSelectAllInMaxCount; onSelectClick maps each failure to its own toast and only
     * Success to the all-unselect label.
     */
    private enum SelectAllResult {
        Success,
        FailOverMaxCount,
        FailVideoFileInvalid
    }

    public void setPopupWindow(IAlbumPopupWindow popupWindow) {
        iPopupWindow = popupWindow;
    }

    /**
     * The header must contain tv_date and tv_selector. In ForSelectOne mode the button is hidden
     * and gets no click listener, so onSelectClick cannot run.
     */
    public AlbumFloatScrollListener(LinearLayout header, RecyclerView recyclerView,
                                    AlbumContentAdapter adapter,
                                    int columnCount,
                                    BigPicBusinessType bigPicBusinessType, CountMode mode, int maxCount)
    {
        this.headerLayout = header;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.columnCount = columnCount;
        this.bigPicBusinessType = bigPicBusinessType;
        this.countMode = mode;
        this.maxCount = maxCount;
        tvDate = header.findViewById(R.id.tv_date);
        tvSelect = header.findViewById(R.id.tv_selector);
        if (bigPicBusinessType == BigPicBusinessType.ForSelectOne) {
            //当前是单选模式 隐藏全选按钮
            tvSelect.setVisibility(View.GONE);
        } else {
            tvSelect.setVisibility(View.VISIBLE);
            tvSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectClick();
                }
            });
        }
    }

    /**
     * Picks one of three labels: select when the section is not in selection mode, all-unselect
     * when every entry is selected, otherwise all-select. Returns early until some section has
     * been stored.
     */
    public static void refreshSelectorText() {
        if (currentViewModel == null) {
            return;
        }

        if (currentViewModel.showSelector) {
            if (currentViewModel.isAllItemSelected()) {
                tvSelect.setText(SectionHeaderPresenter.TEXT_ALL_UN_SELECT);
            } else {
                tvSelect.setText(SectionHeaderPresenter.TEXT_ALL_SELECT);
            }
        } else {
            tvSelect.setText(SectionHeaderPresenter.TEXT_SELECT);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (AlbumUtils.isEmpty(adapter.getDataList())) {
            return;
        }
        //得到当前显示的第一个item的view
        int position = ((GridLayoutManager)this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // A row with no view holder has not been laid out yet, so its top and height needed for
        // the pin-up offset are not known.
        if (this.recyclerView.findViewHolderForLayoutPosition(position) == null) {
            return;
        }

        View view = this.recyclerView.findViewHolderForLayoutPosition(position).itemView;

        // Rejects a position outside the adapter list, such as -1 when nothing is laid out.
        if (position < 0 || position >= adapter.getDataList().size()) {
            return;
        }

        AbsAlbumViewModel viewModel = adapter.getDataList().get(position);
        if (viewModel == null) {
            return;
        }

        if (AlbumUtils.isEmpty(viewModel.albumViewModelList)) {
            return;
        }

        // The cast relies on index 0 of every row's list being its section header.
        currentViewModel = (SectionHeaderViewModel) viewModel.albumViewModelList.get(0);
        //同时下一个图片的viewmodel
        AbsAlbumViewModel nextline = getNextLineViewModel(position);
        // Pin-up: when the next row starts a section and the bottom of the first visible row (top
        // + height) is above the floating header's bottom, the header is shifted up by the
        // difference. Example: top -150, height 200 gives a bottom of 50; with a header height of
        // 120 the translation is -70.
        if (nextline != null && nextline.itemViewType == AbsAlbumViewModel.ITEM_VIEW_TYPE_SECTION) {
            //header pin up操作
            if (headerLayout != null && (view.getHeight() + view.getTop()) < headerLayout.getHeight()) {
                int dis = (view.getHeight() + view.getTop()) - headerLayout.getHeight();
                headerLayout.setTranslationY(dis);
                refreshSelectorText();
            }  else {
                refreshSelectorText();
                //正常偏移
                if (headerLayout != null) {
                    headerLayout.setTranslationY(0f);
                }
            }
        } else {
            //正常偏移
            if (headerLayout != null) {
                refreshSelectorText();
                headerLayout.setTranslationY(0f);
            }
        }

        //更新日期显示
        if (tvDate != null) {
            // The date is read as seconds and multiplied by 1000 for getDateWeek. A value that
            // fails to parse or is not positive, such as "abc" or "0", is shown as the raw string.
            long date = 0L;
            try {
                date = Long.parseLong(currentViewModel.date) * 1000L;
            } catch (Exception e) {
            }
            if (date <= 0) {
                tvDate.setText(currentViewModel.date);
            } else {
                tvDate.setText(AlbumUtils.getDateWeek(date));
            }
        }
    }

    /**
     * Fills the header from the first data row without waiting for a scroll. An empty list, an
     * empty row list or a non-header at index 0 makes it return silently. Unlike
     * refreshSelectorText it ignores showSelector and always sets all-select or all-unselect.
     */
    public void showHeaderDate() {
        int position = 0;
        try {
            currentViewModel = (SectionHeaderViewModel) adapter.getDataList().get(position).albumViewModelList.get(0);
        } catch (Exception e) {
            return;
        }

        if (tvDate != null) {
            long date = 0L;
            try {
                date = Long.parseLong(currentViewModel.date) * 1000L;
            } catch (Exception e) {
            }
            if (date <= 0) {
                tvDate.setText(currentViewModel.date);
            } else {
                tvDate.setText(AlbumUtils.getDateWeek(date));
            }
        }

        if (currentViewModel.isAllItemSelected()) {
            tvSelect.setText(SectionHeaderPresenter.TEXT_ALL_UN_SELECT);
        } else {
            tvSelect.setText(SectionHeaderPresenter.TEXT_ALL_SELECT);
        }
    }

    /**
     * Acts only on currentViewModel: if the section is already in selection mode it toggles
     * between all and none; otherwise it turns on selectors in every section, then selects the
     * current one.
     */
    private void onSelectClick() {
        if (currentViewModel == null) {
            return;
        }

        if (currentViewModel.showSelector) {
            //如果已经进入选择状态，进行全选或全不选操作
            if (currentViewModel.isAllItemSelected()) {
                //如果当前是全选状态，做全不选操作
                int count = currentViewModel.albumViewModelList.size();
                for (int i = 0; i < count; i++) {
                    currentViewModel.albumViewModelList.get(i).isSelected = false;
                    currentViewModel.albumViewModelList.get(i).showSelector = true;
                    adapter.removeSelect(currentViewModel.albumViewModelList.get(i));
                }

                tvSelect.setText(SectionHeaderPresenter.TEXT_ALL_SELECT);
            } else {
                // In MAX_COUNT mode a partial select-all leaves the label unchanged, so the button
                // still offers all-select.
                if (countMode == CountMode.MAX_COUNT) {
                    //支持最大数，选中的时候遇到校验失败，跳过进行下一个选中
                    SelectAllResult selectAllResult =  doSelectAllInMaxCount(currentViewModel);
                    if (selectAllResult == SelectAllResult.Success) {
                        tvSelect.setText(SectionHeaderPresenter.TEXT_ALL_UN_SELECT);
                    } else if (selectAllResult == SelectAllResult.FailOverMaxCount) {
                        AlbumUtils.toast(R.string.asgard__photo_video_count_over, maxCount);
                    } else if (selectAllResult == SelectAllResult.FailVideoFileInvalid) {
                        AlbumUtils.toast(R.string.asgard__video_duration_limit);
                    }
                } else {
                    int count = currentViewModel.albumViewModelList.size();
                    for (int i = 0; i < count; i++) {
                        // Entries already selected are skipped; the instanceof check keeps the
                        // header out of the adapter's selection while still marking it selected.
                        if (!currentViewModel.albumViewModelList.get(i).isSelected) {
                            currentViewModel.albumViewModelList.get(i).isSelected = true;
                            currentViewModel.albumViewModelList.get(i).showSelector = true;
                            if (!(currentViewModel.albumViewModelList.get(i) instanceof SectionHeaderViewModel)) {
                                adapter.putSelect(currentViewModel.albumViewModelList.get(i));
                            }
                        }
                    }

                    tvSelect.setText(SectionHeaderPresenter.TEXT_ALL_UN_SELECT);
                }
            }
        } else {
            //未进入选择状态，则进入选择状态，并直接进行全选
            //把所有的header显示出来
            List<AbsAlbumViewModel> dataList = adapter.getDataList();
            int count = dataList.size();
            for (int i = 0; i < count; i++) {
                if (dataList.get(i).itemViewType == AbsAlbumViewModel.ITEM_VIEW_TYPE_SECTION) {
                    SectionHeaderViewModel header = (SectionHeaderViewModel) dataList.get(i);
                    header.showSelector = true;
                    // Starts at 1 to skip the header. Items whose selector was hidden start out
                    // unselected and out of the selection.
                    for (int j = 1; j < header.albumViewModelList.size(); j++) {
                        if (!header.albumViewModelList.get(j).showSelector) {
                            header.albumViewModelList.get(j).showSelector = true;
                            header.albumViewModelList.get(j).isSelected = false;
                            adapter.removeSelect(header.albumViewModelList.get(j));
                        }
                    }
                }
            }
            // Every section now shows its selectors, so every row is repainted.
            adapter.notifyDataSetChanged();

            // The sections have just entered selection mode; next only the current section is
            // selected.
            if (countMode == CountMode.MAX_COUNT) {
                //支持最大数，选中的时候遇到校验失败，跳过进行下一个选中
                SelectAllResult selectAllResult =  doSelectAllInMaxCount(currentViewModel);
                if (selectAllResult == SelectAllResult.Success) {
                    tvSelect.setText(SectionHeaderPresenter.TEXT_ALL_UN_SELECT);
                } else if (selectAllResult == SelectAllResult.FailOverMaxCount) {
                    AlbumUtils.toast(R.string.asgard__photo_video_count_over, maxCount);
                } else if (selectAllResult == SelectAllResult.FailVideoFileInvalid) {
                    AlbumUtils.toast(R.string.asgard__video_duration_limit);
                }
            } else {
                //直接选中当前sectionheader下所有item
                count = currentViewModel.albumViewModelList.size();
                // Starts at 1 to skip the header; every item is put into the selection, even ones
                // that were already selected.
                for (int i = 1; i < count; i++) {
                    currentViewModel.albumViewModelList.get(i).isSelected = true;
                    currentViewModel.albumViewModelList.get(i).showSelector = true;
                    adapter.putSelect(currentViewModel.albumViewModelList.get(i));
                }
                tvSelect.setText(SectionHeaderPresenter.TEXT_ALL_UN_SELECT);
            }

            // Must be true before refreshSelectorText runs, or the label would fall back to the
            // plain select text.
            currentViewModel.showSelector = true;
            // Sets the text from the section's state, so a select-all stopped at maxCount still
            // shows all-select.
            refreshSelectorText();
            // The popup is shown only when entering selection mode; the refresh below runs for
            // every click that gets past the null check.
            if (iPopupWindow != null) {
                iPopupWindow.showPopWindow();
            }
        }

        // Repaints as many adapter positions as the section list has entries, starting at the
        // section header's position.
        adapter.notifyItemRangeChanged(currentViewModel.position, currentViewModel.albumViewModelList.size());

        if (iPopupWindow != null) {
            iPopupWindow.refresh();
        }
    }

    /**
     * After this the static refreshSelectorText returns early instead of writing to the old view.
     */
    public void onDestroy() {
        currentViewModel = null;
        tvSelect = null;
    }

    /**
     * When the row at position is a section row, returns the entry right after it. Otherwise scans
     * the next columnCount entries and returns the first section found, else the last entry in
     * range, or null if none is in range. Example: with columnCount 4 and position 10, entries 11
     * to 14 are checked; if 13 is a section it is returned.
     */
    private AbsAlbumViewModel getNextLineViewModel(int position) {
        if (adapter.getDataList().get(position).itemViewType == AbsAlbumViewModel.ITEM_VIEW_TYPE_SECTION) {
           if (position + 1 < adapter.getDataList().size()) {
               return adapter.getDataList().get(position + 1);
           }
        }

        AbsAlbumViewModel viewModel = null;
        for (int i = 0; i < columnCount; i++) {
            if (position + 1 + i < adapter.getDataList().size()) {
                viewModel = adapter.getDataList().get(position + 1 + i);
                if (viewModel.itemViewType == AbsAlbumViewModel.ITEM_VIEW_TYPE_SECTION) {
                    return viewModel;
                }
            }
        }

        return viewModel;
    }

    /**
     * Walks the section's items from 1 and skips selected ones. A video failing checkVideoValid is
     * left unselected and sets FailVideoFileInvalid, but the loop continues. An item that would
     * push the count past maxCount stops the loop with FailOverMaxCount, replacing an earlier
     * video failure. Items selected before the stop stay selected. Example: maxCount 9, 7 already
     * selected, 3 unselected photos: two are selected (8, 9) and the third would make 10, so the
     * loop stops.
     */
    protected SelectAllResult doSelectAllInMaxCount(SectionHeaderViewModel sectionViewModel) {
        SelectAllResult result = SelectAllResult.Success;
        if (countMode == CountMode.MAX_COUNT) {
                //支持最大数，选中的时候遇到校验失败，跳过进行下一个选中
                int count = sectionViewModel.albumViewModelList.size();
                for (int i = 1; i < count; i++) {
                    if (sectionViewModel.albumViewModelList.get(i).isSelected) {
                        continue;
                    }

                    //判断是否达到上限
                    if (sectionViewModel.albumViewModelList.get(i).itemViewType == AbsAlbumViewModel.ITEM_VIEW_TYPE_RICH_VIDEO) {
                        boolean valid = ((RichVideoViewModel) sectionViewModel.albumViewModelList.get(i)).checkVideoValid(bigPicBusinessType, false);
                        //如果视频无效，不会自动选中，但是其他item需要自动选中
                        if (valid) {
                            if (adapter.getSelectCount() + 1 > maxCount) {
                                result = SelectAllResult.FailOverMaxCount;
                                break;
                            } else {
                                sectionViewModel.albumViewModelList.get(i).isSelected = true;
                                adapter.putSelect(sectionViewModel.albumViewModelList.get(i));
                            }
                        } else {
                            result = SelectAllResult.FailVideoFileInvalid;
                        }
                    } else {
                        //对于其他item，达到最大上限，就停止
                        if (adapter.getSelectCount() + 1 > maxCount) {
                            result = SelectAllResult.FailOverMaxCount;
                            break;
                        } else {
                            sectionViewModel.albumViewModelList.get(i).isSelected = true;
                            adapter.putSelect(sectionViewModel.albumViewModelList.get(i));
                        }
                    }

                }
        }

        return result;
    }
}
