/*
 * Comment item with public mutable fields, nesting its replies as a list of the same type; it is
 * Serializable so whole lists can travel in an Intent.
 */
package com.yr.privatemodule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论：电影、图集、动态、小视频的评论列表项，sub_comment_list 为它的回复。
 * 整个列表作为 Serializable 放进 Intent 交给全部评论页。
 */
public class CommentInfo implements Serializable {
    public int id;
    public int uid;
    public String nickname;
    public String avatar;
    public String content;
    public String create_time;
    /**
     * 点赞数（文本）
     */
    public String praise_num;
    /**
     * 1 已点赞，其他未点赞
     */
    public int is_praise;
    /**
     * 2 为 VIP
     */
    public int vip_level;
    /**
     * 1 为米族
     */
    public int rice_level;
    public int user_grade;
    /**
     * 被回复人，0 表示不是回复
     */
    public int to_uid;
    public String to_nickname;
    /**
     * Replies are serialized together with their parent, so every nested item must be a
     * CommentInfo as well.
     */
    public List<CommentInfo> sub_comment_list;
    /**
     * 回复是否展开（只在本地使用）
     */
    public transient boolean isShowMore;
}
