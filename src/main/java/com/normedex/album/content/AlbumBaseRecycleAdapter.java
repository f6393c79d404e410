/*
 * Generic RecyclerView adapter that splits each row into a UI object and a presenter.
 * onCreateViewHolder asks the subclass for a BaseItemUI and then for a presenter built over that
 * UI, and stores the presenter in the holder. onBindViewHolder passes the model at that position,
 * plus the position itself, to the presenter's bind. Data enters through clearAndAppendDataList,
 * which fills an adapter-owned list and redraws every row.
 */
package com.normedex.album.content;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normedex.album.content.item.presenter.BaseItemPresenter;
import com.normedex.album.content.item.ui.BaseItemUI;
import com.normedex.album.utils.AlbumUtils;
import com.normedex.album.viewmodel.AbsAlbumViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class AlbumBaseRecycleAdapter<VM extends AbsAlbumViewModel> extends RecyclerView.Adapter<AlbumBaseRecycleAdapter.BaseViewHolder> {

    /**
     * Stays null until the first clearAndAppendDataList call; getItemCount reports 0 until then.
     */
    protected List<VM> dataList;

    public List<VM> getDataList() {
        return dataList;
    }

    protected VM getItem(int position) {
        return dataList.get(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The subclass must return a non-null UI for every view type it reports, because getView
        // is called on the result.
        BaseItemUI itemUI = createItemUI(parent, viewType);
        BaseItemPresenter itemPresenter = createItemPresenter(itemUI, viewType);
        return new BaseViewHolder(itemUI.getView(), itemPresenter);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        VM item = getItem(position);
        holder.presenter.bind(item, position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    protected abstract BaseItemUI createItemUI(ViewGroup parent, int itemViewType);

    protected abstract BaseItemPresenter createItemPresenter(BaseItemUI itemUI, int itemViewType);

    /**
     * Copies the references in newList into the adapter's own list, so adding to or removing from
     * newList afterwards does not change the rows. A null or empty newList leaves the adapter
     * empty, and notifyDataSetChanged rebinds every row.
     */
    public void clearAndAppendDataList(List<VM> newList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.clear();
        if (AlbumUtils.isNotEmpty(newList)) {
            dataList.addAll(newList);
        }
        notifyDataSetChanged();
    }

    public static final class BaseViewHolder extends RecyclerView.ViewHolder {

        public final BaseItemPresenter presenter;

        public BaseViewHolder(@NonNull View itemView, BaseItemPresenter presenter) {
            super(itemView);
            this.presenter = presenter;
        }

    }

}
