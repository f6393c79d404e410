/*
 * Binds a date section header and its select-all control. The header model holds the section's
 * entries in albumViewModelList with the header itself at index 0, so the select loops either
 * start at 1 or guard against the header. A tap on the control clears or fills the section's
 * selection when selection mode is on, and otherwise first turns selection mode on for every
 * section and then selects this section. Each change is written to the models, the adapter's
 * selected set and the popup window.
 */
package com.normedex.album.content.item.presenter;

import android.view.View;

import com.normedex.album.R;
import com.normedex.album.config.CountMode;
import com.normedex.album.content.AlbumContentAdapter;
import com.normedex.album.content.item.ui.SectionHeaderUI;
import com.normedex.album.utils.AlbumUtils;
import com.normedex.album.viewmodel.AbsAlbumViewModel;
import com.normedex.album.viewmodel.SectionHeaderViewModel;

import java.util.List;

public class SectionHeaderPresenter extends AbsAlbumPresenter<SectionHeaderUI, SectionHeaderViewModel> {

    /**
     * Read once when the class loads; the all-select text reuses the plain select text, so idle
     * mode and a partly selected section show the same label.
     */
    public static final String TEXT_SELECT = AlbumUtils.getString(R.string.select);
    public static final String TEXT_ALL_SELECT = TEXT_SELECT;
    public static final String TEXT_ALL_UN_SELECT = AlbumUtils.getString(R.string.deselect);

    public SectionHeaderPresenter(SectionHeaderUI ui, AlbumContentAdapter adapter) {
        super(ui, adapter);
    }

    @Override
    public void bind(SectionHeaderViewModel section, int position) {
        super.bind(section, position);
        section.position = position;
        ui.tvDate.setText(section.dateShow());
        // In selection mode the label offers deselect once every entry is selected and select
        // otherwise.
        if (section.showSelector) {
            if (section.isAllItemSelected()) {
                ui.tvSelector.setText(TEXT_ALL_UN_SELECT);
            } else {
                ui.tvSelector.setText(TEXT_ALL_SELECT);
            }
        } else {
            ui.tvSelector.setText(TEXT_SELECT);
        }
        // The click listener is attached only for a selectable presenter.
        if (selectable) {
            setClickListener(section, position);
            ui.tvSelector.setVisibility(View.VISIBLE);
        } else {
            ui.tvSelector.setVisibility(View.GONE);
        }
        // ONLY_ONE hides the control after the checks above, but a listener attached just before
        // stays on the view.
        if (countMode == CountMode.ONLY_ONE) {
            ui.tvSelector.setVisibility(View.GONE);
        }
    }

    private void setClickListener(final SectionHeaderViewModel secModel, final int position) {
        ui.tvSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secModel.showSelector) {
                    // When all are selected, every entry from index 0 on is cleared, keeps its
                    // selector and is removed from the adapter.
                    if (secModel.isAllItemSelected()) {
                        int size = secModel.albumViewModelList.size();
                        for (int i = 0; i < size; i++) {
                            secModel.albumViewModelList.get(i).isSelected = false;
                            secModel.albumViewModelList.get(i).showSelector = true;
                            adapter.removeSelect(secModel.albumViewModelList.get(i));
                        }
                        ui.tvSelector.setText(TEXT_ALL_SELECT);
                    } else {
                        // MAX_COUNT selects only as many as fit; on failure the entries picked
                        // before the limit stay selected, the label is unchanged and a toast shows
                        // maxCount.
                        if (countMode == CountMode.MAX_COUNT) {
                            if (doSelectAll(secModel)) {
                                ui.tvSelector.setText(TEXT_ALL_UN_SELECT);
                            } else {
                                AlbumUtils.toast(R.string.asgard__photo_video_count_over, maxCount);
                            }
                        } else {
                            // Other modes select every unselected entry; the type check keeps the
                            // header out of the adapter's set even though its own flag is set.
                            int size = secModel.albumViewModelList.size();
                            for (int i = 0; i < size; i++) {
                                if (!secModel.albumViewModelList.get(i).isSelected) {
                                    secModel.albumViewModelList.get(i).isSelected = true;
                                    secModel.albumViewModelList.get(i).showSelector = true;
                                    if (!(secModel.albumViewModelList.get(i) instanceof SectionHeaderViewModel)) {
                                        adapter.putSelect(secModel.albumViewModelList.get(i));
                                    }
                                }
                            }
                            ui.tvSelector.setText(TEXT_ALL_UN_SELECT);
                        }
                    }
                } else {
                    // Entering selection mode: every section header gets a selector, and each
                    // entry after it that had none is cleared and removed from the adapter.
                    List<AbsAlbumViewModel> dataList = adapter.getDataList();
                    int size = dataList.size();
                    for (int i = 0; i < size; i++) {
                        if (dataList.get(i).itemViewType == AbsAlbumViewModel.ITEM_VIEW_TYPE_SECTION) {
                            SectionHeaderViewModel sectionHeaderViewModel = (SectionHeaderViewModel) dataList.get(i);
                            sectionHeaderViewModel.showSelector = true;
                            for (int j = 1; j < sectionHeaderViewModel.albumViewModelList.size(); j++) {
                                if (!sectionHeaderViewModel.albumViewModelList.get(j).showSelector) {
                                    sectionHeaderViewModel.albumViewModelList.get(j).showSelector = true;
                                    sectionHeaderViewModel.albumViewModelList.get(j).isSelected = false;
                                    adapter.removeSelect(sectionHeaderViewModel.albumViewModelList.get(j));
                                }
                            }
                        }
                    }
                    // Every section now shows its selectors, so every row is repainted.
                    adapter.notifyDataSetChanged();
                    if (countMode == CountMode.MAX_COUNT) {
                        if (doSelectAll(secModel)) {
                            ui.tvSelector.setText(TEXT_ALL_UN_SELECT);
                        } else {
                            AlbumUtils.toast(R.string.asgard__photo_video_count_over, maxCount);
                        }
                    } else {
                        size = secModel.albumViewModelList.size();
                        // i starts at 1, which skips the header in its own list.
                        for (int i = 1; i < size; i++) {
                            secModel.albumViewModelList.get(i).isSelected = true;
                            secModel.albumViewModelList.get(i).showSelector = true;
                            adapter.putSelect(secModel.albumViewModelList.get(i));
                        }
                        ui.tvSelector.setText(TEXT_ALL_UN_SELECT);
                    }
                    secModel.showSelector = true;
                    iPopupWindow.showPopWindow();
                }
                // Repaints albumViewModelList.size() rows starting at this header's own position.
                adapter.notifyItemRangeChanged(position, secModel.albumViewModelList.size());
                iPopupWindow.refresh();
            }
        });
    }

    /**
     * Selects unselected entries after the header one at a time while the adapter count stays
     * within maxCount: with maxCount 9, seven selected and four unselected here, two are selected
     * and the third returns false. Without MAX_COUNT it changes nothing and returns true; unlike
     * the other select loops it does not set showSelector.
     */
    protected boolean doSelectAll(SectionHeaderViewModel secModel) {
        if (countMode != null && countMode == CountMode.MAX_COUNT) {
            for (int i = 1; i < secModel.albumViewModelList.size(); i++) {
                if (!secModel.albumViewModelList.get(i).isSelected) {
                    int currentSelect = adapter.getSelectCount();
                    if (currentSelect + 1 <= maxCount) {
                        secModel.albumViewModelList.get(i).isSelected = true;
                        adapter.putSelect(secModel.albumViewModelList.get(i));
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
