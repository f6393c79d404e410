/*
 * Marker event with no fields; BabyFragment, FamilyOverlay and MineFragment all subscribe to it.
 */
package com.zw.album.event;

public class LoginEvent {
}
