/*
 * Abstract serializable base for album media records: shared ids, shoot and create times,
 * orientation, sort order and section id. Its type code is set by each subclass constructor to
 * RichPhoto or RichVideo. Nested ImageEntity pairs a list and a detail ImageDescriptionEntity,
 * each holding a url with width and height, and both classes derive hash codes from those fields.
 */
package com.normedex.album.model;

import com.normedex.album.internal.entity.Item;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class AbsRichMedia implements Serializable {
    /**
     * The annotation is source-retained only, so it marks the allowed codes (1 or 2) without any
     * runtime effect.
     */
    @RichMediaType
    public int type;
    public long itemId;
    public long entityId;
    public long mediaId;
    public long shootTime;
    public long createTime;
    public Item item;
    public boolean open;
    public int orientation;
    public int sort;
    public long sectionId;

    /**
     * Subclass constructors assign these codes to type.
     */
    public static final int RichPhoto = 1;
    public static final int RichVideo = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RichMediaType {
    }

    public static class ImageEntity implements Serializable {
        public ImageDescriptionEntity list;
        public ImageDescriptionEntity detail;

        /**
         * Null parts are skipped, so an entity with only list set hashes to 31 + list.hashCode().
         */
        @Override
        public int hashCode() {
            int prime = 31;
            int result = 1;
            if (list != null) {
                result = prime * result + list.hashCode();
            }
            if (detail != null) {
                result = prime * result + detail.hashCode();
            }
            return result;
        }

        public static class ImageDescriptionEntity implements Serializable {

            public String url;
            public int width;
            public int height;

            /**
             * Width and height are always mixed in and url only when non-null; for example, width
             * 2, height 3 and a null url give (31 + 2) * 31 + 3 = 1026.
             */
            @Override
            public int hashCode() {
                final int prime = 31;
                int result = 1;
                result = prime * result + width;
                result = prime * result + height;
                if (url != null) {
                    result = prime * result + url.hashCode();
                }
                return result;
            }
        }
    }

}
