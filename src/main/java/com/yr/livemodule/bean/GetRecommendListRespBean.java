/*
 * Models the recommendation responses and makes each live entry a playable list item. A response
 * carries three lists: banners, the main list and a recommend list. LiveInfoBean is a
 * MultiItemEntity, whose getItemType picks the banner or live layout by whether banner is set. It
 * is also a ListItem, whose setActive starts muted preview playback in the item's video_view
 * through a player held as a static on NewRecommendAdapter, and whose deactivate hides that view
 * again. setActive checks NewRecommendAdapter.isVideoPlay first and creates the shared player on
 * the first call that qualifies.
 */
package com.yr.livemodule.bean;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.waynell.videolist.visibility.items.ListItem;
import com.yr.livemodule.R;
import com.yr.livemodule.business.livelist.child.recommend.NewRecommendAdapter;
import com.yr.player.manage.SuperPlayerManager;

import java.util.List;

public class GetRecommendListRespBean {
    /**
     * View types returned by getItemType. ITEM_TYPE_LIVE is a video item and ITEM_TYPE_BANNER is a banner
     * item.
     */
    public static final int ITEM_TYPE_LIVE = 1;
    public static final int ITEM_TYPE_BANNER = 2;

    /**
     * Each list stays null when it is not set, and the getters return it unchanged.
     */
    private List<BannerBean> banner;
    private List<LiveInfoBean> list;
    private List<LiveInfoBean> recommend;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<LiveInfoBean> getList() {
        return list;
    }

    public void setList(List<LiveInfoBean> list) {
        this.list = list;
    }

    public List<LiveInfoBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<LiveInfoBean> recommend) {
        this.recommend = recommend;
    }

    /**
     * Inner (non-static) class, so creating one needs an enclosing GetRecommendListRespBean
     * instance. The same type is reused for the per-entry banner list in LiveInfoBean.
     */
    public class BannerBean {
        /**
         * images : string
         * jump_id : string
         * jump_type : 0
         * title : string
         * type : 0
         * url : string
         */

        private String images;
        private String jump_id;
        private int jump_type;
        private String title;
        private int type;
        private String url;

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getJump_id() {
            return jump_id;
        }

        public void setJump_id(String jump_id) {
            this.jump_id = jump_id;
        }

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One entry of list or recommend. An entry whose banner list is set stands for a banner row
     * instead of a live room.
     */
    public static class LiveInfoBean implements ListItem, MultiItemEntity {

        private String anchor_grade;
        private String area;
        private String avatar;
        private String live_cover;
        private String nickname;
        private String online_num;
        private String room_id;
        private String user_id;
        private String mark_url;
        private int pk_status;
        private int goddess_status;
        private int online_status;

        public int getDraw_status() {
            return draw_status;
        }

        public void setDraw_status(int draw_status) {
            this.draw_status = draw_status;
        }

        private int draw_status;
        private int record_id;

        /**
         * url is the stream address that setActive plays. banner, when non-null, turns this entry
         * into a banner item.
         */
        private String url;
        private List<BannerBean> banner;


        public String getMark_url() {
            return mark_url;
        }

        public int getPk_status() {
            return pk_status;
        }

        public int getGoddess_status() {
            return goddess_status;
        }

        public void setGoddess_status(int goddess_status) {
            this.goddess_status = goddess_status;
        }

        public int getOnline_status() {
            return online_status;
        }

        public void setOnline_status(int online_status) {
            this.online_status = online_status;
        }

        public String getAnchor_grade() {
            return anchor_grade;
        }

        public void setAnchor_grade(String anchor_grade) {
            this.anchor_grade = anchor_grade;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getLive_cover() {
            return live_cover;
        }

        public void setLive_cover(String live_cover) {
            this.live_cover = live_cover;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getOnline_num() {
            return online_num;
        }

        public void setOnline_num(String online_num) {
            this.online_num = online_num;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public int getRecord_id() {
            return record_id;
        }

        public void setRecord_id(int record_id) {
            this.record_id = record_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }


        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        @Override
        public int getItemType() {
            // Only the null check decides, and url plays no part: banner = [] gives 2 (banner),
            // and banner = null gives 1 (live).
            if (this.banner != null) {
                //banner
                return ITEM_TYPE_BANNER;
            }
            //播放视频
            return ITEM_TYPE_LIVE;
        }


        @Override
        public void setActive(View view, int position) {
            // While NewRecommendAdapter.isVideoPlay is true, no item starts preview playback,
            // whatever its type or url.
            if (NewRecommendAdapter.isVideoPlay) return;
            // Items with no url are skipped.
            if (getItemType() == ITEM_TYPE_LIVE && !TextUtils.isEmpty(getUrl())) {
                // Banner items never reach here, and a layout without video_view returns before
                // the player is touched, so the player is created only for a live item that has a
                // container to play into.
                RelativeLayout videoView = view.findViewById(R.id.video_view);
                if (videoView == null) {
                    return;
                }
                // The container is shown before play. deactivate hides it again, and the player
                // listener can also hide a container.
                videoView.setVisibility(View.VISIBLE);
                // The player is one static instance shared by all items and built from the context
                // of the first view that reaches here. The listener and mute are set only at that
                // creation, so later items reuse both.
                if (NewRecommendAdapter.superPlayerManager == null) {
                    NewRecommendAdapter.superPlayerManager = new SuperPlayerManager(view.getContext());
                    NewRecommendAdapter.superPlayerManager.setPlayerListener(new SuperPlayerManager.SuperPlayerListener() {
                        @Override
                        public void onPlayEvent(int event, Bundle param) {
                            // hide the preview when event 2009 reports EVT_PARAM2 of 640
                            if (event == 2009 && param.getInt("EVT_PARAM2") == 640) {
                                // This hides the parent of the player's view at the moment of the
                                // event, which need not be the view of the item that created the
                                // listener.
                                RelativeLayout viewGroup = (RelativeLayout) NewRecommendAdapter.superPlayerManager.getSuperPlayerView().getParent();
                                if (viewGroup != null) {
                                    viewGroup.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    NewRecommendAdapter.superPlayerManager.setMute(true);
                }

                // Runs on every activation, including a repeat activation of the same item, so the
                // shared player is pointed at this item's container and url each time.
                NewRecommendAdapter.superPlayerManager.play(videoView, getUrl());
            }
        }


        @Override
        public void deactivate(View view, int position) {
            // Only hides a live item's container and makes no call on the shared player. Banner
            // items are left untouched.
            if (getItemType() == ITEM_TYPE_LIVE) {
                RelativeLayout videoView = view.findViewById(R.id.video_view);
                if (videoView == null) {
                    return;
                }
                videoView.setVisibility(View.GONE);
            }
        }
    }
}
