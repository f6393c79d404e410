/*
 * Marker event with no fields; BabyFragment subscribes to it on the main thread.
 */
package com.zw.album.event;

public class BabyListChangeEvent {
}
