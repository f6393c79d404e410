/*
 * Feeds the baby home RecyclerView from a list of view models, where each model's viewModelType
 * picks one of six row layouts and their holders. Rows arrive by replacing the whole list, by
 * inserting a head before the first album row, or by appending album rows after the no-picture
 * placeholder is dropped. The inserting and removing methods report only the positions they
 * changed, while setDataList refreshes everything. onCreateViewHolder gives every holder the
 * owning fragment, and onBindViewHolder passes the model at that position to the holder's setData.
 */
package com.zw.album.views.baby.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zw.album.databinding.BabyItemAlbumBinding;
import com.zw.album.databinding.BabyItemHeadBinding;
import com.zw.album.databinding.BabyItemInviteBinding;
import com.zw.album.databinding.BabyItemMenuBinding;
import com.zw.album.databinding.BabyItemNoPicBinding;
import com.zw.album.databinding.BabyItemNullBinding;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.views.baby.home.BabyFragment;
import com.zw.album.views.baby.home.model.BabyAlbumViewModel;
import com.zw.album.views.baby.home.model.BabyBaseViewModel;
import com.zw.album.views.baby.home.model.BabyViewModelType;

import java.util.ArrayList;
import java.util.List;

public class BabyAdapter extends RecyclerView.Adapter<BabyBaseViewHolder<ViewBinding, BabyBaseViewModel>> {
    /**
     * Single source of the rows; every count, type lookup and bind reads this list.
     */
    private List<BabyBaseViewModel> viewModelList = new ArrayList<>();
    private BabyFragment fragment;

    public BabyAdapter(BabyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the live list, so a caller that edits it must send its own notify call or
     * RecyclerView falls out of step.
     */
    public List<BabyBaseViewModel> getViewModelList() {
        return viewModelList;
    }

    /**
     * Keeps the caller's list by reference, so later inserts and removals here also change that
     * list; it must be mutable because addHead and addAlbumVMList add to it.
     */
    public void setDataList(List<BabyBaseViewModel> viewModelList) {
        this.viewModelList = viewModelList;
        notifyDataSetChanged();
    }

    /**
     * Inserts headVM just before the first BabyAlbumViewModel. If no album row exists, it is
     * appended at the end instead.
     */
    public void addHead(BabyAlbumViewModel headVM) {
        // Ends as the index of the first album row; for [Head, Menu, Album, Album] it is 2, so
        // headVM goes in at 2 and the album rows shift to 3 and 4.
        int preHeadCount = -1;
        for (int i = 0; i < CollectionUtils.size(this.viewModelList); i++) {
            BabyBaseViewModel vm = CollectionUtils.get(this.viewModelList, i);
            if (vm instanceof BabyAlbumViewModel) {
                preHeadCount = i;
                break;
            }
        }
        // -1 means no album row was found.
        if (preHeadCount >= 0) {
            this.viewModelList.add(preHeadCount, headVM);
            notifyItemInserted(preHeadCount);
        } else {
            // Size is read before the add, so it equals the new item's position.
            int size = CollectionUtils.size(this.viewModelList);
            this.viewModelList.add(headVM);
            notifyItemInserted(size);
        }
    }

    public <T extends BabyBaseViewModel> void addAlbumVMList(List<T> vmList) {
        if (CollectionUtils.isEmpty(vmList)) {
            return;
        }
        // The placeholder goes first because removing it shifts positions; for [Head, Menu, NoPic]
        // plus two albums, NoPic is removed at 2, size becomes 2, and positions 2 and 3 are
        // reported as inserted.
        removeNoDataVM();
        int size = CollectionUtils.size(this.viewModelList);
        this.viewModelList.addAll(vmList);
        notifyItemRangeInserted(size, CollectionUtils.size(vmList));
    }

    public void removeNoDataVM() {
        for (int i = 0; i < CollectionUtils.size(this.viewModelList); i++) {
            BabyBaseViewModel vm = CollectionUtils.get(this.viewModelList, i);
            // 103: "no picture" placeholder item
            if (vm.viewModelType == BabyViewModelType.NoPic) {
                // Only the first placeholder is removed, and the break stops the loop from walking
                // a list whose indices just shifted.
                this.viewModelList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Empties the list and reports all old rows as removed.
     */
    public void clear() {
        // Size is read before clearing; after clear it would be 0 and no removed rows would be
        // reported.
        int size = CollectionUtils.size(this.viewModelList);
        this.viewModelList.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(this.viewModelList);
    }

    @Override
    public int getItemViewType(int position) {
        BabyBaseViewModel vm = CollectionUtils.get(this.viewModelList, position);
        // A null model maps to the Null type, which onCreateViewHolder's default branch turns into
        // the empty row.
        return vm != null ? vm.viewModelType : BabyViewModelType.Null;
    }

    @NonNull
    @Override
    public BabyBaseViewHolder<ViewBinding, BabyBaseViewModel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewBinding viewBinding;
        // Every branch, default included, assigns a holder, so the fragment assignment below
        // always has one.
        BabyBaseViewHolder viewHolder = null;
        switch (viewType) {
            case BabyViewModelType.Head: { // head
                viewBinding = BabyItemHeadBinding.inflate(inflater, parent, false);
                viewHolder = new BabyHeadViewHolder((BabyItemHeadBinding) viewBinding);
                break;
            }
            case BabyViewModelType.Menu: { // menu
                viewBinding = BabyItemMenuBinding.inflate(inflater, parent, false);
                viewHolder = new BabyMenuViewHolder((BabyItemMenuBinding) viewBinding);
                break;
            }
            case BabyViewModelType.Invite: { // invite
                viewBinding = BabyItemInviteBinding.inflate(inflater, parent, false);
                viewHolder = new BabyInviteViewHolder((BabyItemInviteBinding) viewBinding);
                break;
            }
            case BabyViewModelType.NoPic: { // no picture
                viewBinding = BabyItemNoPicBinding.inflate(inflater, parent, false);
                viewHolder = new BabyNoPicViewHolder((BabyItemNoPicBinding) viewBinding);
                break;
            }
            case BabyViewModelType.Album: { // album
                viewBinding = BabyItemAlbumBinding.inflate(inflater, parent, false);
                viewHolder = new BabyAlbumViewHolder((BabyItemAlbumBinding) viewBinding);
                break;
            }
            default: {
                viewBinding = BabyItemNullBinding.inflate(inflater, parent, false);
                viewHolder = new BabyNullViewHolder((BabyItemNullBinding) viewBinding);
            }
        }
        // Each holder gets the fragment; the no-picture row calls back into it to start album
        // selection.
        viewHolder.fragment = this.fragment;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BabyBaseViewHolder<ViewBinding, BabyBaseViewModel> holder, int position) {
        // The holder was built from this same model's viewModelType, so the unchecked setData call
        // holds only while each model's type value agrees with its class.
        holder.setData(CollectionUtils.get(this.viewModelList, position));
    }
}
