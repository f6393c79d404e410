/*
 * Event object carrying a BabyRelationVM; BabyHeadViewHolder subscribes to it on the main thread.
 */
package com.zw.album.event;

import com.zw.album.bean.vm.BabyRelationVM;

public class BabyInfoChangeEvent {
    public BabyRelationVM vm;

    public BabyInfoChangeEvent(BabyRelationVM vm) {
        this.vm = vm;
    }
}
