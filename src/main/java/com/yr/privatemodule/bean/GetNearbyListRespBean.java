/*
 * Models a nearby-users response whose entries reach the list view through the NearbyUserItem
 * interface. Each NearbyEntity maps its raw fields onto the interface getters. Where a nested
 * DynamicEntity is present, it takes priority: its description replaces the personal signature,
 * and its images, capped at three, supply the preview. A missing dynamic yields id 0 and no
 * images.
 */
package com.yr.privatemodule.bean;

import android.text.TextUtils;

import com.yr.privatemodule.business.nearby.view.NearbyUserItem;

import java.util.ArrayList;
import java.util.List;

public class GetNearbyListRespBean {

    private List<NearbyEntity> nearby_lists;

    /**
     * The raw cast returns the same list object, not a copy, typed as NearbyUserItem. This holds
     * because every NearbyEntity implements that interface, and a null list stays null.
     */
    public List<NearbyUserItem> getNearby_lists() {
        return (List) nearby_lists;
    }

    public class NearbyEntity implements NearbyUserItem{
        private String per_sign;
        private String uid;
        private String anchor_grade;
        private String yunxin_accid;
        private String online_status;
        private String area;
        private String nickname;
        private String avatar;
        private String gender;
        private String distance;
        private int age;
        private DynamicEntity dynamic;

        @Override
        public String GetGender() {
            return gender;
        }

        @Override
        public String getAddress() {
            return area;
        }

        @Override
        public int getAge() {
            return age;
        }

        @Override
        public String getDistance() {
            return distance;
        }

        @Override
        public int getDynamicId() {
           return dynamic != null ? dynamic.dynamic_id : 0;
        }

        @Override
        public List<String> getDynamicImage() {
            // Returns null when there is no dynamic or its image list is null or empty. With more
            // than three images, a new list of the first three is built, so five images yield
            // images 0 to 2. With three or fewer, the dynamic's own list is returned as is.
            if (dynamic!=null && dynamic.getImages_all()!=null&&dynamic.getImages_all().size()>0){
                if (dynamic.getImages_all().size()>3) {
                    List<String> newlist = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        newlist.add(dynamic.getImages_all().get(i));
                    }
                    return newlist;
                }else{
                    return dynamic.getImages_all();
                }
            }
            return null;
        }

        @Override
        public String getIUserAvatar() {
            return avatar;
        }

        @Override
        public String getIUserId() {
            return uid;
        }

        @Override
        public String getIUserName() {
            return nickname;
        }

        @Override
        public String getIUserSign() {
            // A non-empty dynamic description wins over per_sign, so the sign line shows the
            // dynamic's text whenever it has one.
            if (dynamic!=null && !TextUtils.isEmpty(dynamic.getDescribe())){
                return dynamic.getDescribe();
            }
            return per_sign;
        }

        @Override
        public String getLiveStatus() {
            return online_status;
        }

        /**
         * Nested data for one dynamic. Only describe, dynamic_id and images_all are read by the
         * enclosing entity's getters.
         */
        public class DynamicEntity {
            private String describe;
            private int dynamic_id;
            private String images;
            private List<String> images_all;

            public String getDescribe() {
                return describe;
            }

            public int getDynamic_id() {
                return dynamic_id;
            }

            public String getImages() {
                return images;
            }

            public List<String> getImages_all() {
                return images_all;
            }
        }
    }

}
