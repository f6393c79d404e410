/*
 * Groups the available VIP tiers with a list of description strings.
 */
package com.zw.album.bean.vm;

import com.zw.album.bean.VipEnumBean;

import java.util.List;

public class VipInfoVM {
    public List<VipEnumBean> vipList;
    public List<String> mocDescList;
}
