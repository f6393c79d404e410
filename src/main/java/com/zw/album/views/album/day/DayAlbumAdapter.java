/*
 * Flattens a day's content into one item list for a RecyclerView: the loaded records first, then
 * one likes row, one comment-title row and one row per comment. getAllDataList rebuilds that list
 * on each call. The item count, view types, binding and the activity's span lookup all index into
 * it, so a position below the record count is also an index into recordDataList. For 12 records
 * and 3 comments there are 17 items: likes at 12, the title at 13 and comments at 14 to 16.
 */
package com.zw.album.views.album.day;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zw.album.bean.vm.CommentVM;
import com.zw.album.databinding.DayItemCommentTitleVhBinding;
import com.zw.album.databinding.DayItemCommentVhBinding;
import com.zw.album.databinding.DayItemImageVhBinding;
import com.zw.album.databinding.DayItemLikeVhBinding;
import com.zw.album.databinding.DayItemVideoVhBinding;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.views.album.model.DayAlbumCommentTitleVM;
import com.zw.album.views.album.model.DayAlbumCommentVM;
import com.zw.album.views.album.model.DayAlbumLikeVM;
import com.zw.album.views.album.model.DayAlbumRecordVM;
import com.zw.album.views.album.model.DayAlbumVM;
import com.zw.album.views.album.vh.AbsDayRecordVh;
import com.zw.album.views.album.vh.DayCommentTitleVh;
import com.zw.album.views.album.vh.DayCommentVh;
import com.zw.album.views.album.vh.DayLikeVh;
import com.zw.album.views.album.vh.DayRecordImageVh;
import com.zw.album.views.album.vh.DayRecordVideoVh;
import com.zw.album.views.baby.home.model.BabyAlbumViewModel;

import java.util.ArrayList;
import java.util.List;

public class DayAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for a null item and for a record that is neither image nor video; both get a blank
     * cell.
     */
    private final static int VIEW_TYPE_NULL = 0;
    private final static int VIEW_TYPE_IMAGE = 1;
    private final static int VIEW_TYPE_VIDEO = 2;
    private final static int VIEW_TYPE_LIKE = 3;
    private final static int VIEW_TYPE_COMMENT_TITLE = 4;
    private final static int VIEW_TYPE_COMMENT = 5;

    private DayItemClickListener dayItemClickListener;

    /**
     * Replaced by reference in setInitPageDataList, so later appends and removals change the list
     * that was passed in; the same object is handed to every record holder.
     */
    private List<DayAlbumRecordVM> recordDataList = new ArrayList<>();
    /**
     * Cleared and refilled on each setInitPageDataList call, so comments from an earlier load are
     * dropped.
     */
    private List<DayAlbumCommentVM> commentDataList = new ArrayList<>();

    private BabyAlbumViewModel babyAlbumViewModel;
    /**
     * Built once in the constructor; the likes and title rows stay the same objects for the
     * adapter's whole life.
     */
    private DayAlbumLikeVM likeVM;
    private DayAlbumCommentTitleVM commentTitleVM;

    /**
     * The babyRelationVM and daySimpleVM references are shared with the baby view model, not
     * copied, so changes to those objects show in the likes and title rows on the next bind.
     */
    public DayAlbumAdapter(BabyAlbumViewModel babyAlbumViewModel) {
        this.babyAlbumViewModel = babyAlbumViewModel;

        likeVM = new DayAlbumLikeVM();
        likeVM.day = babyAlbumViewModel.day;
        likeVM.babyRelationVM = babyAlbumViewModel.babyRelationVM;
        likeVM.daySimpleVM = babyAlbumViewModel.daySimpleVM;

        commentTitleVM = new DayAlbumCommentTitleVM();
        commentTitleVM.day = babyAlbumViewModel.day;
        commentTitleVM.daySimpleVM = babyAlbumViewModel.daySimpleVM;
    }

    public void setDayItemClickListener(DayItemClickListener dayItemClickListener) {
        this.dayItemClickListener = dayItemClickListener;
    }

    public void setInitPageDataList(List<DayAlbumRecordVM> dayRecordList,
                                    List<CommentVM> commentList) {
        this.recordDataList = dayRecordList;

        commentDataList.clear();
        // Each comment is wrapped in a DayAlbumCommentVM so it can sit in the DayAlbumVM item
        // list.
        for (int i = 0; i < CollectionUtils.size(commentList); i++) {
            DayAlbumCommentVM dayAlbumCommentVM = new DayAlbumCommentVM();
            dayAlbumCommentVM.commentVM = commentList.get(i);
            commentDataList.add(dayAlbumCommentVM);
        }
        notifyDataSetChanged();
    }

    public void addRecordTail(List<DayAlbumRecordVM> dayAlbumRecordVMList) {
        if (CollectionUtils.isNotEmpty(dayAlbumRecordVMList)) {
            int oldRecordCount = CollectionUtils.size(recordDataList);
            recordDataList.addAll(dayAlbumRecordVMList);

            // Rebinds the record that was last before the append, if any, then announces the new
            // records. For example, 12 old and 24 new records rebind position 11 and insert
            // positions 12 through 35.
            if (oldRecordCount > 0) {
                notifyItemChanged(oldRecordCount - 1);
            }
            notifyItemRangeInserted(oldRecordCount, dayAlbumRecordVMList.size());
        }
    }

    public List<DayAlbumRecordVM> getRecordDataList() {
        return recordDataList;
    }

    public void remove(DayAlbumVM albumVM) {
        // Any item that is not a record is ignored.
        if (!(albumVM instanceof DayAlbumRecordVM)) {
            return;
        }

        DayAlbumRecordVM removeVM  = (DayAlbumRecordVM) albumVM;
        for (int i = 0; i < CollectionUtils.size(recordDataList); i++) {
            DayAlbumRecordVM recordVM = CollectionUtils.get(recordDataList, i);
            // Matched by id, not identity, and only the first match is removed;
            // notifyDataSetChanged is used because every later position shifts by one.
            if (recordVM != null && recordVM.recordBean.id == removeVM.recordBean.id) {
                recordDataList.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 获取所有的条目数据
     */
    public List<DayAlbumVM> getAllDataList() {
        // A new list on each call, so changes to it never reach the adapter; callers that must
        // change records use getRecordDataList.
        List<DayAlbumVM> allData = new ArrayList<>(recordDataList);
        allData.add(likeVM);
        allData.add(commentTitleVM);
        allData.addAll(commentDataList);
        return allData;
    }

    @Override
    public int getItemCount() {
        // Equals the record count plus the comment count plus two.
        return CollectionUtils.size(getAllDataList());
    }

    @Override
    public int getItemViewType(int position) {
        List<DayAlbumVM> allDataList = getAllDataList();
        DayAlbumVM albumVM = CollectionUtils.get(allDataList, position);
        if (albumVM == null) {
            return VIEW_TYPE_NULL;
        }

        // The record's bean decides between image and video cells; any other record kind falls
        // through to a blank cell.
        if (albumVM instanceof DayAlbumRecordVM) {
            DayAlbumRecordVM recordVM = (DayAlbumRecordVM) albumVM;
            if (recordVM.recordBean.isImage()) {
                return VIEW_TYPE_IMAGE;
            } else if (recordVM.recordBean.isVideo()) {
                return VIEW_TYPE_VIDEO;
            }
            return VIEW_TYPE_NULL;
        }

        if (albumVM instanceof DayAlbumLikeVM) {
            return VIEW_TYPE_LIKE;
        }

        if (albumVM instanceof DayAlbumCommentTitleVM) {
            return VIEW_TYPE_COMMENT_TITLE;
        }

        if (albumVM instanceof DayAlbumCommentVM) {
            return VIEW_TYPE_COMMENT;
        }

        return VIEW_TYPE_NULL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each binding is inflated without attaching to the parent, because RecyclerView adds the
        // view itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_IMAGE) {
            DayItemImageVhBinding viewBinding = DayItemImageVhBinding.inflate(inflater, parent, false);
            return new DayRecordImageVh(viewBinding);
        } else if (viewType == VIEW_TYPE_VIDEO) {
            DayItemVideoVhBinding viewBinding = DayItemVideoVhBinding.inflate(inflater, parent, false);
            return new DayRecordVideoVh(viewBinding);
        } else if (viewType == VIEW_TYPE_LIKE) {
            DayItemLikeVhBinding viewBinding = DayItemLikeVhBinding.inflate(inflater, parent, false);
            return new DayLikeVh(viewBinding);
        } else if (viewType == VIEW_TYPE_COMMENT_TITLE) {
            DayItemCommentTitleVhBinding viewBinding = DayItemCommentTitleVhBinding.inflate(inflater, parent, false);
            return new DayCommentTitleVh(viewBinding);
        } else if (viewType == VIEW_TYPE_COMMENT) {
            DayItemCommentVhBinding viewBinding = DayItemCommentVhBinding.inflate(inflater, parent, false);
            return new DayCommentVh(viewBinding);
        }
        // VIEW_TYPE_NULL and any unknown type get a blank cell.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        List<DayAlbumVM> allDataList = getAllDataList();
        DayAlbumVM albumVM = CollectionUtils.get(allDataList, position);
        // Recomputed from the position so the casts below match the holder created for that type.
        int viewType = getItemViewType(position);

        // Only records, the likes row and comments are bound; the comment title and blank cells
        // get no data here.
        if (viewType == VIEW_TYPE_IMAGE ||
                viewType == VIEW_TYPE_VIDEO) {
            AbsDayRecordVh recordVh  = (AbsDayRecordVh) holder;
            // The position is passed as is; since records come first, it is also the record's
            // index in recordDataList.
            recordVh.setData(babyAlbumViewModel, recordDataList, (DayAlbumRecordVM) albumVM, position);
            // Set on every bind, so a recycled holder carries the current listener.
            recordVh.setDayItemClickListener(dayItemClickListener);
        } else if (viewType == VIEW_TYPE_LIKE) {
            ((DayLikeVh) holder).setData((DayAlbumLikeVM) albumVM);
        } else if (viewType == VIEW_TYPE_COMMENT) {
            ((DayCommentVh) holder).setData((DayAlbumCommentVM) albumVM);
        }
    }
}
