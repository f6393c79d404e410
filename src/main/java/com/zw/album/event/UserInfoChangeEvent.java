/*
 * Marker event with no fields; FamilyOverlay and MineFragment subscribe to it on the main thread.
 */
package com.zw.album.event;

public class UserInfoChangeEvent {
}
