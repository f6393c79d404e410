/*
 * Shows a list of membership plans, one card each, and tracks which one is picked. The owner
 * passes wrapped plans to setDataList, which marks the first as picked. After that the pick
 * changes only through setSelected, called by the owner or by a card tap: it clears every flag,
 * sets one, redraws all rows and reports the plan to the listener. The picked state lives in the
 * wrappers' isSelected flags, so getSelectedVip reads it back by scanning them.
 */
package com.zw.album.views.vip;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zw.album.R;
import com.zw.album.app.ZWApplication;
import com.zw.album.bean.VipEnumBean;
import com.zw.album.databinding.VipItemBinding;
import com.zw.album.utils.CollectionUtils;
import com.zw.album.utils.DimenUtil;
import com.zw.album.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VipAdapter extends RecyclerView.Adapter<VipAdapter.VipVh> {

    /**
     * Starts empty, so the item count and the scans work before any data arrives.
     */
    private List<VipEnumBeanVM> dataList = new ArrayList<>();

    public interface OnVipChangedListener {
        void onVipChange(VipEnumBean vipEnumBean);
    }

    private OnVipChangedListener onVipChangedListener;

    public void setOnVipChangedListener(OnVipChangedListener onVipChangedListener) {
        this.onVipChangedListener = onVipChangedListener;
    }

    /**
     * Installs the new list and picks its first entry; because this ends in setSelected(0), the
     * listener also hears about the first plan each time data is set.
     */
    public void setDataList(List<VipEnumBeanVM> dataList) {

        VipEnumBeanVM first = CollectionUtils.first(dataList);
        if (first != null) {
            first.isSelected = true;
        }
        this.dataList = dataList;
        notifyDataSetChanged();
        setSelected(0);
    }

    /**
     * Clears the flag on every entry before setting the one at index, so only one plan stays
     * picked; notifyDataSetChanged then rebinds the cards so arrows and captured tap positions
     * match the new state.
     */
    public void setSelected(int index) {

        for (int i = 0; i < CollectionUtils.size(dataList); i++) {
            VipEnumBeanVM vipEnumBeanVM = CollectionUtils.get(dataList, i);
            vipEnumBeanVM.isSelected = false;
        }
        VipEnumBeanVM vipEnumBeanVM = CollectionUtils.get(dataList, index);
        vipEnumBeanVM.isSelected = true;
        notifyDataSetChanged();

        if (onVipChangedListener != null) {
            onVipChangedListener.onVipChange(CollectionUtils.get(dataList, index).vipEnumBean);
        }
    }

    /**
     * Returns the first flagged plan, or null when nothing is flagged, for example before any data
     * has been set.
     */
    public VipEnumBean getSelectedVip() {

        for (int i = 0; i < CollectionUtils.size(dataList); i++) {
            VipEnumBeanVM vipEnumBeanVM = CollectionUtils.get(dataList, i);
            if (vipEnumBeanVM.isSelected) {
                return vipEnumBeanVM.vipEnumBean;
            }
        }
        return null;
    }

    /**
     * Uses each plan's vipType as the view type, so plans of different types are recycled in
     * separate pools even though onCreateViewHolder inflates the same layout for all of them.
     */
    @Override
    public int getItemViewType(int position) {
        return CollectionUtils.get(dataList, position).vipEnumBean.vipType;
    }

    @NonNull
    @Override
    public VipVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VipItemBinding viewBinding =
                VipItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VipVh(this, viewBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull VipVh holder, int position) {
        holder.setData(CollectionUtils.get(dataList, position), position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(dataList);
    }

    /**
     * Holds one card's binding plus a link back to the adapter, so a tap can change the selection.
     */
    public static class VipVh extends RecyclerView.ViewHolder {

        private VipItemBinding viewBinding;
        private VipAdapter adapter;

        public VipVh(VipAdapter adapter, @NonNull VipItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.adapter = adapter;
            this.viewBinding = itemBinding;
        }

        /**
         * Card backgrounds cycle through these seven shapes by position.
         */
        private int[] drawableResArr = new int[]{
                R.drawable.shape_vip_1,
                R.drawable.shape_vip_2,
                R.drawable.shape_vip_3,
                R.drawable.shape_vip_4,
                R.drawable.shape_vip_5,
                R.drawable.shape_vip_6,
                R.drawable.shape_vip_7};

        public void setData(VipEnumBeanVM vipEnumBeanVM, final int position) {

            // The position is captured at bind time; setDataList and every selection change call
            // notifyDataSetChanged, which rebinds the cards and refreshes the captured value.
            viewBinding.getRoot().setOnClickListener(v -> {
                adapter.setSelected(position);
            });

            VipEnumBean vipEnumBean = vipEnumBeanVM.vipEnumBean;

            // The modulo wraps positions past the array, e.g. position 9 gives 9 % 7 = 2, the
            // third shape.
            int index = position % drawableResArr.length;
            viewBinding.layoutItem.setBackgroundResource(drawableResArr[index]);
            viewBinding.tvVipName.setText(vipEnumBean.vipName);

            // A color string that parses replaces the cycled shape with a solid fill rounded by
            // 10dp; if Color.parseColor rejects the string, the exception is swallowed and the
            // cycled shape stays.
            if (StringUtils.isNotEmpty(vipEnumBean.vipViewColor)) {
                try {
                    int color = Color.parseColor(vipEnumBean.vipViewColor);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(color);
                    gradientDrawable.setCornerRadius(DimenUtil.dp2px(ZWApplication.getInstance(), 10));

                    viewBinding.layoutItem.setBackground(gradientDrawable);
                } catch (Exception e) {
                    //ingore
                }
            }

            // With a discount, the original price goes in tvPrice inside layoutPrice and the
            // discounted price becomes the main figure in tvDiscountPrice.
            if (vipEnumBean.discountEnable) {
                //折扣生效
                viewBinding.layoutPrice.setVisibility(View.VISIBLE);

                // Amounts of 1 or more are rounded to whole units, e.g. 19.9 shows as "20";
                // smaller amounts keep two decimals, e.g. 0.5 shows as "0.50", so they never
                // collapse to "0" or "1".
                if (vipEnumBean.price >= 1) {
                    viewBinding.tvPrice.setText(
                            String.format(Locale.getDefault(), "%.0f%s", vipEnumBean.price, vipEnumBean.priceUnit));
                } else {
                    viewBinding.tvPrice.setText(
                            String.format(Locale.getDefault(), "%.2f%s", vipEnumBean.price, vipEnumBean.priceUnit));
                }

                if (vipEnumBeanVM.vipEnumBean.discountPrice >= 1) {
                    viewBinding.tvDiscountPrice.setText(
                            String.format(Locale.getDefault(), "%.0f%s", vipEnumBean.discountPrice, vipEnumBean.discountPriceUnit));
                } else {
                    viewBinding.tvDiscountPrice.setText(
                            String.format(Locale.getDefault(), "%.2f%s", vipEnumBean.discountPrice, vipEnumBean.discountPriceUnit));
                }
            } else {
                //折扣未生效
                viewBinding.layoutPrice.setVisibility(View.INVISIBLE);

                // Without a discount only the regular price shows, in the main tvDiscountPrice
                // slot; layoutPrice was made INVISIBLE rather than GONE, so it still takes up its
                // space in the layout.
                if (vipEnumBeanVM.vipEnumBean.price >= 1) {
                    viewBinding.tvDiscountPrice.setText(
                            String.format(Locale.getDefault(), "%.0f%s", vipEnumBean.price, vipEnumBean.priceUnit));
                } else {
                    viewBinding.tvDiscountPrice.setText(
                            String.format(Locale.getDefault(), "%.2f%s", vipEnumBean.price, vipEnumBean.priceUnit));
                }
            }

            // Only the picked card shows the arrow; the else branch clears the arrow on recycled
            // cards that were picked before.
            if (vipEnumBeanVM.isSelected) {
                viewBinding.imgArrow.setVisibility(View.VISIBLE);
            } else {
                viewBinding.imgArrow.setVisibility(View.GONE);
            }
        }
    }
}
