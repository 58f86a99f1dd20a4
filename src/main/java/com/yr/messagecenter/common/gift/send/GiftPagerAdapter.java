/*
 * Splits a gift list into ViewPager pages of eight, each shown as a four-column GridView. Each
 * page has its own GiftGridViewAdapter over a sublist. list_GridViews holds the pages that
 * currently exist, so a tap on one page can clear the selection on the others. A long press opens
 * a GiftDescribeWindow placed by column, and the next finger-up dismisses it. An accepted tap
 * reports the gift at its index in the full list to OnItemClickListener.
 */
package com.yr.messagecenter.common.gift.send;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.AvchatGiftData;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * <p><b>礼物pager</b></p>
 */

public class GiftPagerAdapter extends PagerAdapter {
    private final List<AvchatGiftData> actions;
    private final Context context;
    private final int gridViewCount;
    private final int ITEM_COUNT_PER_GRID_VIEW = 8;
    /**
     * Pages currently in the container: added in instantiateItem and removed in destroyItem.
     */
    private List<GridView> list_GridViews = new ArrayList<>();

    protected OnItemClickListener mItemClickListener;
    private boolean mIsSendLiveGift;
    /**
     * The last description window opened, kept so a later finger-up can dismiss it.
     */
    private GiftDescribeWindow popWindow;

    public GiftPagerAdapter(Context context, List<AvchatGiftData> actions,boolean mIsSendLiveGift) {
        // Copied so later changes to the caller's list do not shift the pages; the page sublists
        // are views of this copy.
        this.actions = new ArrayList<>(actions);
        this.context = context;
        this.mIsSendLiveGift=mIsSendLiveGift;
        // Ceiling division: 17 gifts give (17 + 7) / 8 = 3 pages, and an empty list gives 0 pages.
        gridViewCount = (actions.size() + ITEM_COUNT_PER_GRID_VIEW - 1)
                / ITEM_COUNT_PER_GRID_VIEW;
    }

    @Override
    public int getCount() {
        return gridViewCount;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropping the destroyed grid keeps the selection loop below to live pages only.
        list_GridViews.remove(object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // For page 2 of 17 gifts, itemCount is min(24, 17) = 17, so the sublist is [16, 17) and
        // holds one gift.
        int itemCount = Math.min((position + 1) * ITEM_COUNT_PER_GRID_VIEW,
                actions.size());
        final List<AvchatGiftData> subBaseActions = actions.subList(position
                        * ITEM_COUNT_PER_GRID_VIEW,
                itemCount);
        GridView gridView = new GridView(context);
        gridView.setAdapter(new GiftGridViewAdapter(context, subBaseActions,mIsSendLiveGift));
        gridView.setNumColumns(4);
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                YRLogger.d(event.toString());
                // Finger-up closes the description window, so it stays open only while the long
                // press is held. Returning false still lets the grid handle the touch.
                if (event.getAction()==MotionEvent.ACTION_UP){
                    if(popWindow!=null){
                        popWindow.dismiss();
                    }
                }
                return false;
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                YRLogger.d("setOnItemLongClickListener");
                // This position is the cell index within the page, which is the value
                // GiftDescribeWindow uses to pick its column.
                popWindow=new GiftDescribeWindow(context,subBaseActions.get(position),position);
                int x = -YRDensityUtil.dp2px(context, 20);
                // The x offset follows the column: first column -20 dp, middle columns -75 dp,
                // last column -120 dp. The y offset of -190 dp lifts the window above the anchor
                // cell.
                int n = ((position+1) % 4);
                if(n==0){
                    x = -YRDensityUtil.dp2px(context, 120);
                }else if(n==1){
                    x = -YRDensityUtil.dp2px(context, 20);
                }else if(n==2||n==3){
                    x = -YRDensityUtil.dp2px(context, 75);
                }
                int y = -YRDensityUtil.dp2px(context, 190);
                popWindow.showAsDropDown(view,x,y);
                // Returning true consumes the long press, so no item click fires after it.
                return true;
            }
        });
        gridView.setSelector(R.color.transparent);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setGravity(Gravity.CENTER);
        // The page index tag is read by GiftGridViewAdapter.getView and by the click handler
        // below.
        gridView.setTag(position);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int count, long id) {
                // The index in the full list is page × 8 + cell, so cell 3 on page 1 is gift 11.
                int selectedPosition = (Integer) parent.getTag()
                        * ITEM_COUNT_PER_GRID_VIEW
                        + count;

                for (int i = 0; i < list_GridViews.size(); i++) {
                    GiftGridViewAdapter adapter = (GiftGridViewAdapter) list_GridViews
                            .get(i).getAdapter();
                    int currentGridViewPagerPosition = (Integer) parent.getTag();
                    YRLogger.d("GiftPagerAdapter.currentGridViewPagerPosition == " + currentGridViewPagerPosition);
                    // Only the tapped grid tries to select, and the listener is told only if that
                    // grid accepts. Every other live grid is cleared with (-1, -1).
                    if (list_GridViews.get(i) == parent) {
                        if(adapter.setSelectedPosition(count,currentGridViewPagerPosition)) {
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(actions.get(selectedPosition));
                            }
                        }
                    }
                    else{
                        adapter.setSelectedPosition(-1,-1);
                    }
                }
            }

        });
        container.addView(gridView);
        list_GridViews.add(gridView);
        return gridView;
    }

    public void setOnItemClickListener(OnItemClickListener onActionClickListener) {
        this.mItemClickListener = onActionClickListener;
    }

    public void setSelectedPosition(int position,int pagerPosition) {
        // Does nothing until at least one page has been instantiated.
        if (list_GridViews == null || list_GridViews.size() == 0) {
            return;
        }

        GiftGridViewAdapter adapter = (GiftGridViewAdapter) list_GridViews.get(position).getAdapter();
        adapter.setSelectedPosition(pagerPosition,position);
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager rebuild every page whenever notifyDataSetChanged is
        // called.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnItemClickListener {
        void onItemClick( AvchatGiftData data);
    }
}
