// Part of the album server stand-in (see AlbumServer.java): the stored rows.
package albumserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's stored rows. Field names are the JSON keys the app's Gson beans read
 * (com.zw.album.bean.*), so a row serializes straight into the bean it stands for; transient
 * fields are server-side only and never sent.
 */
final class Model {
    private Model() {
    }

    /** UserBean. */
    static class User {
        String userId, nickName, phoneNumber, birthday, area, vipType, vipEndTime, vipStartTime, avatar;
        double lat, lng;
        int gender;
        transient String pwdMd5, wxUnionId, qqOpenId;
        transient String boundDevice; // "brand model" the phone is bound to; another device gets 10015
        transient long vipEndMillis;
    }

    /** MockStatBean: one per device id (stat_id). */
    static class Stat {
        String statId, firstUseTime, freeTrialEndTime, userId, createTime, updateTime;
        int userCount;
        transient List<String> userIds = new ArrayList<>();
    }

    /** BabyBean (relation and relationVMList are filled per viewer, not stored). */
    static class Baby {
        String babyId, creatorUserId, fullName, birthday, nickName, avatar, relation, inviteCode;
        int gender;
    }

    /** RelationBean. */
    static class Relation {
        int id;
        String babyId, userId, relation, createTime, updateTime;
        int relationStatus;
        boolean setTop, isCreator;
    }

    /** AlbumRecordBean. */
    static class Record {
        int id;
        String baby_id, file_type, day, user_id, object_key, bucket, etag, create_time;
        long video_duration;
    }

    /** CommentBean. */
    static class Comment {
        int id, target_id;
        String user_id, baby_id, target_type, day, action_type, content, create_time;
    }

    /** CommentVM: a comment as shown, with its sender. */
    static class CommentView {
        int id, target_id;
        String sender_user_id, sender_user_avatar, sender_nick_name, sender_relation, baby_id, target_type, day,
                action_type, content, create_time;
    }

    /** CollectBean (a saved place). */
    static class Collect {
        int id, collectStatus;
        String statId, userId, collectName, lng, lat, zoom, createTime;
    }

    /** AppConfigBean. */
    static class Config {
        int id;
        String config_key, config_value;
    }

    /** VersionBean. */
    static class Version {
        int id, latestVersionCode, apkSize, versionStatus, show_proxy_dialog;
        String latestVersionName, delContent, fixContent, addContent, webPageUrl, downloadUrl, publishTime,
                versionTitle, versionUpdateList, proxy_wx;
        boolean forceUpdate;
    }

    /** VipEnumBean (a VIP plan). */
    static class VipPlan {
        int id, vipType;
        String vipName, vipDesc, productCode, vipViewColor, priceUnit, discountPriceUnit;
        float price, discountPrice;
        boolean discountEnable, vipEnable;
        transient int days;
    }

    /** A VIP order. */
    static class Order {
        String orderId, prepayId, userId, productCode, unbindPhone, createTime, payTime;
        int vipId;
        float amount;
        boolean paid, completed;
    }

    /** A stored OSS object. */
    static class StoredObject {
        byte[] bytes;
        String contentType, etag;
    }

    /** A WeChat identity a test put in, and its open auth codes / access tokens. */
    static class WxIdentity {
        String openid, unionid, nickname, headimgurl;
        int sex;
    }
}
