/*
 * Shows a bottom-anchored dialog of live-room user lists as tabbed pages in a ViewPager, with a
 * PagerSlidingTabStripUser as the tab strip. getInstance packs the record, anchor, room and role
 * values into the arguments. initEventAndData reads them back, letting saved state take
 * precedence, and then calls initView. initView builds the list fragments, picks which ones become
 * tabs from the anchor and manager flags, and binds the pager. Every page gets a callback that
 * dismisses this dialog, set once when built and again through setDismissCallback whenever the
 * adapter instantiates a page, so fragments the FragmentManager restores are wired too.
 */
package com.yr.agora.dialog.liveuserinfo;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yr.agora.R;
import com.yr.agora.dialog.liveuserinfo.listfragment.LiveRoomBlackListFragment;
import com.yr.agora.dialog.liveuserinfo.listfragment.LiveRoomManagerListFragment;
import com.yr.agora.dialog.liveuserinfo.listfragment.LiveRoomOnLineUserListFragment;
import com.yr.agora.dialog.liveuserinfo.listfragment.LiveRoomRankListFragment;
import com.yr.agora.dialog.liveuserinfo.listfragment.LiveRoomUserListFragment;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseDialogFragment;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.tool.DeviceUtils;
import com.yr.uikit.PagerSlidingTabStripUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间列表用户
 */
public class LiveRoomUserListDialog extends YRBaseDialogFragment implements View.OnClickListener {

    /**
     * Argument keys, also reused as keys in onSaveInstanceState, so the same names restore the
     * fields after the dialog is recreated.
     */
    private static final String EXTRA_KEY_RECORD_ID = "live_room_record_id";
    private static final String EXTRA_KEY_ANCHOR_ID = "live_room_anchor_id";
    private static final String EXTRA_KEY_IS_ANCHOR = "live_room_is_anchor";
    private static final String EXTRA_KEY_ROOM_ID = "live_room_id";
    private static final String EXTRA_KEY_IS_MANAGER = "live_room_is_manager";

    private PagerSlidingTabStripUser mTabView;
    private ViewPager mViewPager;

    private String mRecordId;
    private boolean mIsAnchor;
    private String mAnchorId;
    private String mRoomId;
    private boolean mIsLiveManager;

    private LiveRoomRankListFragment mLiveRoomRankListFragment;
    private LiveRoomOnLineUserListFragment onLineUserListFragment;
    private LiveRoomUserListFragment mMuteListFragment;
    private LiveRoomManagerListFragment mLiveRoomManagerListFragment;
    private LiveRoomBlackListFragment mLiveRoomBlackListFragment;
    /**
     * Ordered tab list shared with ViewPagerAdapter by reference; its order is the tab order, and
     * it is filled only in initView.
     */
    private ArrayList<YRBaseFragment> mFragmentList;
    private ViewPagerAdapter mViewPagerAdapter;

    /**
     * Factory for the dialog: the values travel in the arguments Bundle, so the framework can
     * rebuild the fragment with them, and initEventAndData reads them back.
     */
    public static LiveRoomUserListDialog getInstance(String recordId, String anchorId,
                                                     boolean isAnchor, String roomId,
                                                     boolean isLiveManager) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_RECORD_ID, recordId);
        bundle.putString(EXTRA_KEY_ANCHOR_ID, anchorId);
        bundle.putBoolean(EXTRA_KEY_IS_ANCHOR, isAnchor);
        bundle.putString(EXTRA_KEY_ROOM_ID, roomId);
        bundle.putBoolean(EXTRA_KEY_IS_MANAGER, isLiveManager);
        LiveRoomUserListDialog fragment = new LiveRoomUserListDialog();
        fragment.setArguments(bundle);
        return fragment;
    }


    private void initView() {
        mTabView = mRootView.findViewById(R.id.tab_view);
        mViewPager = mRootView.findViewById(R.id.view_pager);

        // Creates the list only when absent; the adds below append to whatever it already holds.
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        }

        // All five fragments are built regardless of role; which of them become tabs is decided
        // further down.
        mLiveRoomRankListFragment = LiveRoomRankListFragment.getFragment(mAnchorId,mRecordId,
                mIsAnchor, mRoomId, mIsLiveManager);
        onLineUserListFragment = LiveRoomOnLineUserListFragment.getFragment(mRecordId,
                1, mIsAnchor, mRoomId,mIsLiveManager,mAnchorId);
        mLiveRoomManagerListFragment = LiveRoomManagerListFragment.getFragment(mRecordId, mRoomId);
        mMuteListFragment = LiveRoomUserListFragment.getFragment(mRecordId,
                2, mIsAnchor, mRoomId,mIsLiveManager);
        mLiveRoomBlackListFragment =  LiveRoomBlackListFragment.getFragment(mRecordId,
                3, mIsAnchor, mRoomId,mIsLiveManager);

        mLiveRoomRankListFragment.setTitle("日榜");
        onLineUserListFragment.setTitle("在线观众");
        mLiveRoomManagerListFragment.setTitle("管理员");
        mMuteListFragment.setTitle("禁言列表");
        mLiveRoomBlackListFragment.setTitle("黑名单");

        // Each list gets a callback that closes this whole dialog when the fragment asks to be
        // dismissed.
        mLiveRoomRankListFragment.setOnClickDismiss(new LiveRoomRankListFragment.onClickDismiss() {
            @Override
            public void onClickDismiss() {
                dismiss();
            }
        });
        onLineUserListFragment.setonClickDismiss(new LiveRoomUserListFragment.onClickDismiss() {
            @Override
            public void onClickDismiss() {
                dismiss();
            }
        });


        mLiveRoomManagerListFragment.setonClickDismiss(new LiveRoomManagerListFragment.onClickDismiss(){
            @Override
            public void onClickDismiss() {
                dismiss();
            }
        });
        mMuteListFragment.setonClickDismiss(new LiveRoomUserListFragment.onClickDismiss() {
            @Override
            public void onClickDismiss() {
                dismiss();
            }
        });
        mLiveRoomBlackListFragment.setonClickDismiss(new LiveRoomBlackListFragment.onClickDismiss() {
            @Override
            public void onClickDismiss() {
                dismiss();
            }
        });

        // Day ranking and online viewers are always the first two tabs.
        mFragmentList.add(mLiveRoomRankListFragment);
        mFragmentList.add(onLineUserListFragment);

        // A manager who is not the anchor also sees the mute list, giving three tabs. The
        // !mIsAnchor guard keeps an anchor who is also a manager from receiving the mute list
        // twice.
        if (mIsLiveManager && !mIsAnchor) {
            mFragmentList.add(mMuteListFragment);
        }
        // The anchor gets the manager, mute and blacklist tabs, five in all; a viewer with neither
        // flag keeps only two.
        if (mIsAnchor) {
            mFragmentList.add(mLiveRoomManagerListFragment);
            mFragmentList.add(mMuteListFragment);
            mFragmentList.add(mLiveRoomBlackListFragment);
        }


        // The child FragmentManager ties the pages to this dialog's lifecycle rather than the host
        // activity's.
        mViewPagerAdapter = new ViewPagerAdapter(this.getChildFragmentManager(),
                mFragmentList);
        mViewPager.setAdapter(mViewPagerAdapter);

        // The adapter is set first, so the strip binds to a pager that already has its pages.
        mTabView.setViewPager(mViewPager);

        mTabView.setIndicatorRound(DeviceUtils.dp2px(getContext(), 2));

        // An offscreen limit equal to the tab count keeps every page alive once created; for
        // example, 5 tabs give a limit of 5, so switching tabs does not rebuild lists.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_liveroom_userlist;
    }


    /**
     * Arguments fill the fields first. A non-null savedInstanceState then overwrites all five with
     * the values written in onSaveInstanceState, so a recreated dialog uses the saved values.
     * initView runs last because it needs these fields.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mRecordId = args.getString(EXTRA_KEY_RECORD_ID);
            mAnchorId = args.getString(EXTRA_KEY_ANCHOR_ID);
            mIsAnchor = args.getBoolean(EXTRA_KEY_IS_ANCHOR);
            mRoomId = args.getString(EXTRA_KEY_ROOM_ID);
            mIsLiveManager = args.getBoolean(EXTRA_KEY_IS_MANAGER);
        }
        if (savedInstanceState != null){
            mRecordId = savedInstanceState.getString(EXTRA_KEY_RECORD_ID);
            mAnchorId = savedInstanceState.getString(EXTRA_KEY_ANCHOR_ID);
            mIsAnchor = savedInstanceState.getBoolean(EXTRA_KEY_IS_ANCHOR);
            mRoomId = savedInstanceState.getString(EXTRA_KEY_ROOM_ID);
            mIsLiveManager = savedInstanceState.getBoolean(EXTRA_KEY_IS_MANAGER);
        }

        initView();
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Writes the same five keys that initEventAndData reads back.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_RECORD_ID, mRecordId);
        outState.putString(EXTRA_KEY_ANCHOR_ID, mAnchorId);
        outState.putBoolean(EXTRA_KEY_IS_ANCHOR, mIsAnchor);
        outState.putString(EXTRA_KEY_ROOM_ID, mRoomId);
        outState.putBoolean(EXTRA_KEY_IS_MANAGER, mIsLiveManager);
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    /**
     * Re-attaches the dismiss callback to a page the adapter returns.
     * FragmentPagerAdapter.instantiateItem can hand back a fragment the FragmentManager already
     * holds, for example after recreation, instead of calling getItem, and such an instance never
     * passed through initView's setters. Checks run in order, so LiveRoomUserListFragment, tested
     * last, only catches items that match none of the earlier types; anything else is left
     * untouched.
     */
    private void setDismissCallback(Object item) {
        if (item instanceof LiveRoomRankListFragment) {
            ((LiveRoomRankListFragment) item).setOnClickDismiss(new LiveRoomRankListFragment.onClickDismiss() {
                @Override
                public void onClickDismiss() {
                    dismiss();
                }
            });
        } else if (item instanceof LiveRoomOnLineUserListFragment) {
            ((LiveRoomOnLineUserListFragment) item).setonClickDismiss(new LiveRoomUserListFragment.onClickDismiss() {
                @Override
                public void onClickDismiss() {
                    dismiss();
                }
            });
        } else if (item instanceof LiveRoomManagerListFragment) {
            ((LiveRoomManagerListFragment) item).setonClickDismiss(new LiveRoomManagerListFragment.onClickDismiss() {
                @Override
                public void onClickDismiss() {
                    dismiss();
                }
            });
        } else if (item instanceof LiveRoomBlackListFragment) {
            ((LiveRoomBlackListFragment) item).setonClickDismiss(new LiveRoomBlackListFragment.onClickDismiss() {
                @Override
                public void onClickDismiss() {
                    dismiss();
                }
            });
        } else if (item instanceof LiveRoomUserListFragment) {
            ((LiveRoomUserListFragment) item).setonClickDismiss(new LiveRoomUserListFragment.onClickDismiss() {
                @Override
                public void onClickDismiss() {
                    dismiss();
                }
            });
        }
    }

    /**
     * Pager adapter over the shared mFragmentList; each position maps directly to a list index.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<YRBaseFragment> mFragmentList;

        public ViewPagerAdapter(FragmentManager fm, List<YRBaseFragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        public int getCount() {
            // A null list reports zero pages rather than failing.
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            setDismissCallback(item);
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are the ones given by setTitle in initView.
            return mFragmentList.get(position).getTitle();
        }
    }


    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    @Override
    protected float getLayoutWidth() {
        return 1;
    }
}
