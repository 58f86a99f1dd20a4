/*
 * Keeps a FIFO queue of entries shown one at a time. show enqueues and starts the chain only when
 * nothing is showing; showNext takes the head, adds its view and schedules its removal after
 * SHOW_TIME, then calls itself again. For example, three entries queued together show during 0–3
 * s, 3–6 s and 6–9 s. mShowingView doubles as the busy flag, and hide cancels everything. All
 * calls belong on the main thread, where the handler runs and the LinkedList is touched without
 * locking.
 */
package com.yr.agora.business.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomMsgBean;

import java.util.LinkedList;

/**
 * 直播间里“xx 进入直播间”的横条：一条一条显示在 container 里，每条停留 3 秒
 */
public class LiveRoomWindowScreenHelper {

    private static final long SHOW_TIME = 3000;

    private final Context mContext;
    private final FrameLayout mContainer;
    private final boolean mIsAnchor;
    private final String mRecordId;
    private final String mRoomId;
    private final LinkedList<LiveRoomMsgBean> mQueue = new LinkedList<>();
    /**
     * Bound to the main looper so removal and the next display run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mShowingView;

    public LiveRoomWindowScreenHelper(Context context, FrameLayout container, boolean isAnchor, String recordId, String roomId) {
        mContext = context;
        mContainer = container;
        mIsAnchor = isAnchor;
        mRecordId = recordId;
        mRoomId = roomId;
    }

    public void show(LiveRoomMsgBean bean) {
        if (bean == null || mContainer == null) {
            return;
        }
        mQueue.add(bean);
        // Starting only when idle keeps a single timer chain running; while one is running, new
        // entries just wait in the queue.
        if (mShowingView == null) {
            showNext();
        }
    }

    private void showNext() {
        LiveRoomMsgBean bean = mQueue.poll();
        if (bean == null) {
            // Clearing the view marks the helper idle, so the next show call restarts the chain.
            mShowingView = null;
            return;
        }
        // attachToRoot is false so the container's layout params apply, and addView attaches it
        // explicitly.
        View view = LayoutInflater.from(mContext).inflate(R.layout.agora_view_enter_room_toast, mContainer, false);
        ((TextView) view.findViewById(R.id.tv_enter_room_text)).setText(bean.getUser_nickname() + " 进入直播间");
        mContainer.addView(view);
        mShowingView = view;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mShowingView != null) {
                    mContainer.removeView(mShowingView);
                }
                showNext();
            }
        }, SHOW_TIME);
    }

    public void hide() {
        // Null removes every pending callback on this handler; otherwise a pending removal would
        // call showNext after hide and start showing again.
        mHandler.removeCallbacksAndMessages(null);
        mQueue.clear();
        if (mShowingView != null && mContainer != null) {
            mContainer.removeView(mShowingView);
        }
        mShowingView = null;
    }
}
