/*
 * Pairs one item UI with the view model last bound to it: bind(vm, position) stores the model,
 * then calls the one-argument bind, which subclasses override.
 */
package com.normedex.album.content.item.presenter;

import com.normedex.album.content.item.ui.BaseItemUI;
import com.normedex.album.viewmodel.AbsAlbumViewModel;

public abstract class BaseItemPresenter<V extends BaseItemUI,VM extends AbsAlbumViewModel> {

    protected V ui;
    protected VM vm;

    public BaseItemPresenter(V itemUI) {
        ui = itemUI;
    }

    public void bind(VM vm, int position){
        this.vm = vm;
        bind(vm);
    }

    public void bind(VM viewModel){

    }

}
