package com.zw.album.views.baby.home.model;

/**
 * @desc item，完全为空
 */
public class BabyNullViewModel extends BabyBaseViewModel {
}
