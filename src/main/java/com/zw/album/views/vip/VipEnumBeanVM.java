/*
 * Wraps one plan with a mutable flag marking it as the picked plan.
 */
package com.zw.album.views.vip;

import com.zw.album.bean.VipEnumBean;

public class VipEnumBeanVM {

    public VipEnumBeanVM(VipEnumBean vipEnumBean) {
        this.vipEnumBean = vipEnumBean;
    }

    public VipEnumBean vipEnumBean;
    public boolean isSelected;
}
