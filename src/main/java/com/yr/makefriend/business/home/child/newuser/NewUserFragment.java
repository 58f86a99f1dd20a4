/*
 * Supplies new-user pages to UserListFragment. loadPage requests the page and unwraps the response
 * with handleResponseEx. It then wraps each UserItem from the list in a UserRow, because the
 * adapter takes RecommendUserItem rows and UserItem declares no item type. The tab title comes
 * from SubTabTypeEnum.NEW.
 */
package com.yr.makefriend.business.home.child.newuser;

import com.yr.base.rxjava.network.RxUtil;
import com.yr.makefriend.api.MakeFriendApi;
import com.yr.makefriend.bean.GetNewUserListRespBean;
import com.yr.makefriend.business.home.child.UserItem;
import com.yr.makefriend.business.home.child.UserListFragment;
import com.yr.makefriend.business.home.child.recommend.view.RecommendUserItem;
import com.yr.makefriend.dict.SubTabTypeEnum;
import com.yr.uikit.LiveStatusTagView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * 交友首页子页面：新人。新注册的用户。
 */
public class NewUserFragment extends UserListFragment {

    @Override
    public String getTitle() {
        // The title is the display name of the NEW sub-tab type.
        return SubTabTypeEnum.NEW.getName();
    }

    @Override
    protected Observable<ArrayList<RecommendUserItem>> loadPage(long page) {
        // Page numbers come from the base class, starting at 1.
        return MakeFriendApi.getNewUserList(page)
                .map(RxUtil.handleResponseEx())
                .map(new Function<GetNewUserListRespBean, ArrayList<RecommendUserItem>>() {
                    @Override
                    public ArrayList<RecommendUserItem> apply(GetNewUserListRespBean bean) {
                        ArrayList<RecommendUserItem> items = new ArrayList<>();
                        // A missing list yields an empty page, which ends load-more or shows the
                        // empty state.
                        if (bean.getLists() != null) {
                            for (UserItem item : bean.getLists()) {
                                // Each row wraps the server object instead of copying its values,
                                // so its getters read the wrapped item's current state.
                                items.add(new UserRow(item));
                            }
                        }
                        return items;
                    }
                });
    }

    /**
     * 把UserItem作为推荐列表的用户行显示
     */
    private static class UserRow implements RecommendUserItem {
        /**
         * The wrapped item; every getter except getItemType delegates to it.
         */
        private final UserItem mItem;

        /**
         * item must be non-null, since the getters dereference it without a check.
         */
        UserRow(UserItem item) {
            mItem = item;
        }

        @Override
        public int getGoddessStatus() {
            return mItem.getGoddessStatus();
        }

        @Override
        public int getStarRating() {
            return mItem.getStarRating();
        }

        @Override
        public LiveStatusTagView.LiveStatus getLiveStatus() {
            return mItem.getLiveStatus();
        }

        @Override
        public String getIBackgroundImage() {
            return mItem.getIBackgroundImage();
        }

        @Override
        public String getIUserAvatar() {
            return mItem.getIUserAvatar();
        }

        @Override
        public long getIUserId() {
            return mItem.getIUserId();
        }

        @Override
        public String getIUserName() {
            return mItem.getIUserName();
        }

        @Override
        public String getIUserSign() {
            return mItem.getIUserSign();
        }

        @Override
        public String getIVideoUrl() {
            return mItem.getIVideoUrl();
        }

        @Override
        public String getIVideoPrice() {
            return mItem.getIVideoPrice();
        }

        @Override
        public String getRicePriceText() {
            return mItem.getRicePriceText();
        }

        @Override
        public String getRicePrice() {
            return mItem.getRicePrice();
        }

        @Override
        public int getItemType() {
            // Every new-user row reports item type 0, whatever the user's data.
            return 0;
        }
    }
}
