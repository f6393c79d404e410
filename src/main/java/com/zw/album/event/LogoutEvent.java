/*
 * Marker event with no fields; BabyFragment, BabyHeadViewHolder, FamilyOverlay and MineFragment
 * subscribe to it.
 */
package com.zw.album.event;

public class LogoutEvent {
}
