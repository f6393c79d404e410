/*
 * Feeds album records to a pager as one full page each, choosing an image, video or blank page
 * from the record's type. The activity hands it a list with setDataList and later drops deleted
 * records with remove. Counting, view types and binding all read that same list through
 * CollectionUtils.
 */
package com.zw.album.views.album.viewdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zw.album.databinding.AlbumDetailItemImageBinding;
import com.zw.album.databinding.AlbumDetailItemVideoBinding;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.views.album.model.DayAlbumRecordVM;
import com.zw.album.views.album.viewdetail.vh.AlbumItemImageViewHolder;
import com.zw.album.views.album.viewdetail.vh.AlbumItemVideoViewHolder;
import com.zw.album.views.album.viewdetail.vh.AlbumItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AlbumItemViewAdapter extends RecyclerView.Adapter<AlbumItemViewHolder<?>> {

    /**
     * Starts empty so the count is 0 before any list is set. setDataList then keeps the caller's
     * list itself, not a copy.
     */
    private List<DayAlbumRecordVM> dataList = new ArrayList<>();

    public void setDataList(List<DayAlbumRecordVM> dataList) {
        this.dataList = dataList;
        // Every page is redrawn because the whole list was replaced.
        notifyDataSetChanged();
    }

    public List<DayAlbumRecordVM> getDataList() {
        return this.dataList;
    }

    /**
     * Removes only the first record whose recordBean id equals vm's, then animates that one page
     * out; with no match nothing changes. With ids [3, 5, 8] and vm id 5, index 1 goes and [3, 8]
     * remains. The caller's list shrinks too, since it is the same list.
     */
    public void remove(DayAlbumRecordVM vm) {
        for (int i = 0; i < CollectionUtils.size(dataList); i++) {
            if (CollectionUtils.get(dataList, i).recordBean.id ==
                    vm.recordBean.id) {
                dataList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * 1 means image, 2 means video, 0 is anything else; onCreateViewHolder builds a blank page for
     * 0.
     */
    @Override
    public int getItemViewType(int position) {
        DayAlbumRecordVM vm = CollectionUtils.get(dataList, position);
        if (vm.recordBean.isImage()) {
            return 1;
        } else if (vm.recordBean.isVideo()) {
            return 2;
        }
        return 0;
    }

    @NonNull
    @Override
    public AlbumItemViewHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            AlbumDetailItemImageBinding binding = AlbumDetailItemImageBinding.inflate(inflater,
                    parent, false);
            return new AlbumItemImageViewHolder(binding);
        } else if (viewType == 2) {
            AlbumDetailItemVideoBinding binding = AlbumDetailItemVideoBinding.inflate(inflater,
                    parent, false);
            return new AlbumItemVideoViewHolder(binding);
        }
        // View type 0 gets a blank page; pages must fill the pager.
        View blank = new View(parent.getContext());
        blank.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // ViewBinding has the single method getRoot, so a lambda returning the blank view serves
        // as its binding. The empty subclass makes the abstract holder usable, and its setData
        // only stores the record.
        return new AlbumItemViewHolder<ViewBinding>(() -> blank) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumItemViewHolder holder, int position) {
        // The raw holder type lets any holder take the record; each subclass loads its own
        // content.
        holder.setData(CollectionUtils.get(dataList, position));
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(dataList);
    }
}
