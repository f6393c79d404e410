/*
 * Marker event with no fields; FamilyOverlay subscribes to it on the main thread.
 */
package com.zw.album.event;

public class MyLocationChangeEvent {
}
