/*
 * Event object carrying the string id of a deleted baby; BabyFragment receives it.
 */
package com.zw.album.event;

public class BabyDeleteEvent {
    public String deleteBabyId;

    public BabyDeleteEvent(String deleteBabyId) {
        this.deleteBabyId = deleteBabyId;
    }
}
