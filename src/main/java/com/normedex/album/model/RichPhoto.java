/*
 * Photo media record: the constructor fixes type to RichPhoto, and the class adds location, audio,
 * description, image, fingerprint and a thumbs count. Its hash mixes the type, entityId and any
 * non-null fingerprint, description and image.
 */
package com.normedex.album.model;

import java.io.Serializable;

public class RichPhoto extends AbsRichMedia {
    public RichPhoto() {
        super();
        type = RichPhoto;
    }

    public double lat;
    public double lon;
    public String address;
    public String geoHash;
    public AudioEntity audio;
    public String description;
    public ImageEntity image;
    public String fingerPrint;
    public int thumbsAmount;// 点赞

    /**
     * Location, address, audio and thumbsAmount take no part in the hash.
     */
    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + type;
        // Folds the 64-bit entityId into an int by XORing its high and low halves.
        result = prime * result + (int) (entityId ^ (entityId >>> 32));
        if (fingerPrint != null) {
            result = prime * result + fingerPrint.hashCode();
        }
        if (description != null) {
            result = prime * result + description.hashCode();
        }
        if (image != null) {
            result = prime * result + image.hashCode();
        }
        return result;
    }

    public static class AudioEntity implements Serializable {
        public String url;
        public long duration;
        public int fileSize;
    }
}
