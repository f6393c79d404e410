/*
 * Common base whose type code stays Null unless a subclass constructor sets it.
 */
package com.zw.album.views.baby.home.model;

public abstract class BabyBaseViewModel {
    public int viewModelType = BabyViewModelType.Null;
}
