package com.zw.album.bean.vm;

public class CommentVM {
    public int id;
    /**
     * Kept named like CommentBean so the same keys fill both.
     */
    public String sender_user_id; //保持和CommentBean的字段名
    public String sender_user_avatar;
    public String sender_nick_name;
    public String sender_relation;

    public String baby_id; //宝宝Id
    public String target_type; //对象： 天day（目前只有day）
    public int target_id;      //对象Id
    public String day; //某天（方便查询）
    public String action_type; //行为：评论
    public String content; //内容 可以为空
    public String create_time; //创建时间
}
