/*
 * Marker event with no fields; its class alone is what gets posted.
 */
package com.zw.album.event;

public class VipBuySuccessEvent {
}
