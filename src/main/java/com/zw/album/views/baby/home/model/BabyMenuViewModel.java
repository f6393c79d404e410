/*
 * Menu item holding a list of menu strings, tagged with the Menu type in its constructor.
 */
package com.zw.album.views.baby.home.model;

import java.util.List;

public class BabyMenuViewModel extends BabyBaseViewModel {
    public List<String> menuList;

    public BabyMenuViewModel(List<String> menuList) {
        this.menuList = menuList;
        this.viewModelType = BabyViewModelType.Menu;
    }
}
