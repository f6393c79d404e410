/*
 * Supplies full-size pages for the big-picture pager, one per model in viewModelList.
 * getItemViewType returns 1 for a RichPhotoViewModel and 2 for anything else. onCreateViewHolder
 * inflates the photo or video layout for that type, and onBindViewHolder casts the model to match
 * the holder. setActivity must be called before video holders are created, because VideoVH uses
 * the activity to start a player and show a toast. viewModelList must be assigned before the pager
 * asks for pages, although a null list simply yields no pages.
 */
package com.normedex.album.bigpic;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.normedex.album.R;
import com.normedex.album.utils.AlbumUtils;
import com.normedex.album.viewmodel.AbsAlbumViewModel;
import com.normedex.album.viewmodel.RichPhotoViewModel;
import com.normedex.album.viewmodel.RichVideoViewModel;

import java.util.List;

public class BigPicAdapter extends RecyclerView.Adapter {

    private FragmentActivity activity;

    public List<AbsAlbumViewModel> viewModelList;

    public BigPicAdapter() {
        super();
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Any model that is not a RichPhotoViewModel gets type 2, so it must be a RichVideoViewModel,
     * or the cast in onBindViewHolder throws ClassCastException.
     */
    @Override
    public int getItemViewType(int position) {
        if (viewModelList.get(position) instanceof RichPhotoViewModel) {
            return 1;
        }
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
            viewHolder = new PhotoVH(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
            // The activity is captured when the holder is created, so setting it later does not
            // reach holders that already exist.
            viewHolder = new VideoVH(activity, view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoVH) {
            ((PhotoVH) holder).setData((RichPhotoViewModel) viewModelList.get(position));
        }
        else if (holder instanceof VideoVH) {
            ((VideoVH) holder).setData((RichVideoViewModel) viewModelList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero pages, so the pager can be attached before data arrives.
        return viewModelList == null ? 0 : viewModelList.size();
    }

    public static class PhotoVH extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public PhotoVH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_photo);
        }

        public void setData(RichPhotoViewModel viewModel) {
            // Loads the photo's detail-size image URL into the page.
            AlbumUtils.showImage(viewModel.richPhoto.image.detail.url, 0, imageView);
        }
    }


    /**
     * Shows a video page as a still image loaded from the video URL, with a play button on top.
     */
    public static class VideoVH extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView imgPlay;
        private RichVideoViewModel videoViewModel;
        private FragmentActivity activity;

        public VideoVH(FragmentActivity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            imageView = itemView.findViewById(R.id.img_video);
            imgPlay = itemView.findViewById(R.id.img_video_play);
        }

        public void setData(RichVideoViewModel viewModel) {
            // The click listener reads this field when it is clicked rather than capturing the
            // argument, so a recycled holder always plays the model it was last bound to.
            this.videoViewModel = viewModel;
            AlbumUtils.showImage(viewModel.richVideo.url, 0, imageView);
            imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AlbumUtils.viewVideo(videoViewModel)) {
                        Uri uri = videoViewModel.richVideo.item.uri;
                        //调用系统自带的播放器
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "video/*");
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity,
                                    R.string.error_no_video_activity, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }
}
