/*
 * Defines the target_type and action_type values stored on comment records, one of each.
 */
package com.zw.album.common.cons;

/**
 * 社交常量
 */
public class SocialConst {

    /**
     * 目标类型
     */
    public static class TargetType {
        public static String TARGET_TYPE_DAY = "day"; //对一天做出响应
    }

    /**
     * 动作行为
     */
    public static class ActionType {
        public static String ACTION_COMMENT = "comment"; //评论
    }
}
