package com.zw.album.bean;

/**
 * 评论点赞
 */
public class CommentBean {
    /**
     * Field names use snake_case; CommentVM copies them so both can map from the same keys.
     */
    public int id;
    public String user_id;
    public String baby_id; //宝宝Id
    public String target_type; //对象： 天day（目前只有day）
    public int target_id;      //对象Id
    public String day; //某天（方便查询）
    public String action_type; //行为：评论
    public String content; //内容 可以为空
    public String create_time; //创建时间
}
