/*
 * Integer type codes for the baby home items; the item classes set them, and Null (0) is the base
 * class's default.
 */
package com.zw.album.views.baby.home.model;

public class BabyViewModelType {

    public static final int Head = 100;
    public static final int Menu = 101;
    public static final int Invite = 102;
    public static final int NoPic = 103;
    public static final int Album = 104;
    public static final int Diary = 105;
    public static final int Null = 0;//完全为空

}
