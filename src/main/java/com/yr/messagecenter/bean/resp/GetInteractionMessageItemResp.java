/*
 * Response type for interaction messages. Its only content is the nested InteractionMessageItem,
 * one like or comment notice row. read_status is the item's only mutable field.
 */
package com.yr.messagecenter.bean.resp;

/**
 * 互动消息列表
 */
public class GetInteractionMessageItemResp {

    public static class InteractionMessageItem {
        private int id;
        /**
         * 30 点赞动态、31 评论动态、32 回复评论、33/34 评论已删除、35 点赞评论
         */
        private int msg_type;
        /**
         * 1 帖子，2 短视频
         */
        private int post_type;
        /**
         * Which item this id points to depends on post_type: a post or a short video.
         */
        private int post_id;
        private int from_uid;
        private String from_nickname;
        /**
         * 2 表示发送者是女神
         */
        private int from_goddess_status;
        private String content;
        /**
         * Kept as text and never parsed here.
         */
        private String update_time;
        /**
         * 2 未读，1 已读
         */
        private int read_status;

        public int getId() {
            return id;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public int getPost_type() {
            return post_type;
        }

        public int getPost_id() {
            return post_id;
        }

        public int getFrom_uid() {
            return from_uid;
        }

        public String getFrom_nickname() {
            return from_nickname;
        }

        public int getFrom_goddess_status() {
            return from_goddess_status;
        }

        public String getContent() {
            return content;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public int getRead_status() {
            return read_status;
        }

        /**
         * The only setter, so marking an item read locally means setting 1 here, while 2 keeps it
         * unread.
         */
        public void setRead_status(int read_status) {
            this.read_status = read_status;
        }
    }
}
