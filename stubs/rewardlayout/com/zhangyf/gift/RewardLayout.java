/* Stand-in for zhangyf gift RewardLayout: a vertical strip of at most max_gift gift views. put() merges an
 * item into a shown equal one (GiftAdapter.checkUnique -> onUpdate) or shows it in a new view inflated from
 * app:gift_item_layout (onInit + addAnim), queueing it when the strip is full; a view leaves (outAnim,
 * onKickEnd) once it has not been updated for the item's stay time (GiftIdentify.getTheGiftStay). */
package com.zhangyf.gift;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import com.zhangyf.gift.bean.GiftIdentify;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RewardLayout extends LinearLayout {

    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private static final long DEFAULT_STAY = 3000;

    public interface GiftAdapter<T> {
        View onInit(View view, T bean);

        View onUpdate(View view, T origin, T newBean);

        void onKickEnd(T bean);

        /**
         * This stub never calls onComboEnd, whereas the library calls it when an item's combo
         * ends.
         */
        void onComboEnd(T bean);

        void addAnim(View view);

        AnimationSet outAnim();

        boolean checkUnique(T o, T t);

        T generateBean(T bean);
    }

    private GiftAdapter adapter;
    private int itemLayout;
    private int maxGift;
    private final List<View> shown = new ArrayList<>();
    private final LinkedList<Object> waiting = new LinkedList<>();

    public RewardLayout(Context context) {
        this(context, null);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemLayout = attrs == null ? 0 : attrs.getAttributeResourceValue(NS, "gift_item_layout", 0);
        maxGift = attrs == null ? 3 : attrs.getAttributeIntValue(NS, "max_gift", 3);
    }

    public void setGiftAdapter(GiftAdapter adapter) {
        this.adapter = adapter;
    }

    public void setGiftItemRes(int layoutRes) {
        this.itemLayout = layoutRes;
    }

    @SuppressWarnings("unchecked")
    public void put(Object bean) {
        if (adapter == null || bean == null) {
            return;
        }
        for (View view : shown) {
            Object origin = view.getTag();
            if (adapter.checkUnique(origin, bean)) {
                adapter.onUpdate(view, origin, bean);
                touch(origin);
                scheduleLeave(view);
                return;
            }
        }
        for (Object queued : waiting) {
            if (adapter.checkUnique(queued, bean)) {
                if (queued instanceof GiftIdentify && bean instanceof GiftIdentify) {
                    GiftIdentify q = (GiftIdentify) queued;
                    q.setTheSendGiftSize(q.getTheSendGiftSize() + ((GiftIdentify) bean).getTheSendGiftSize());
                }
                return;
            }
        }
        if (shown.size() >= maxGift || itemLayout == 0) {
            waiting.add(bean);
            return;
        }
        show(bean);
    }

    @SuppressWarnings("unchecked")
    private void show(Object bean) {
        Object item = adapter.generateBean(bean);
        if (item == null) {
            item = bean;
        }
        View view = LayoutInflater.from(getContext()).inflate(itemLayout, this, false);
        view.setTag(item);
        touch(item);
        shown.add(view);
        addView(view);
        adapter.onInit(view, item);
        adapter.addAnim(view);
        scheduleLeave(view);
    }

    private static void touch(Object item) {
        if (item instanceof GiftIdentify) {
            ((GiftIdentify) item).setTheLatestRefreshTime(SystemClock.uptimeMillis());
        }
    }

    private static long stayOf(Object item) {
        if (item instanceof GiftIdentify && ((GiftIdentify) item).getTheGiftStay() > 0) {
            return ((GiftIdentify) item).getTheGiftStay();
        }
        return DEFAULT_STAY;
    }

    private void scheduleLeave(final View view) {
        final Object item = view.getTag();
        final long stay = stayOf(item);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!shown.contains(view)) {
                    return;
                }
                if (item instanceof GiftIdentify
                        && SystemClock.uptimeMillis() - ((GiftIdentify) item).getTheLatestRefreshTime() < stay) {
                    return; // updated since; a later run removes it
                }
                leave(view);
            }
        }, stay);
    }

    @SuppressWarnings("unchecked")
    private void leave(View view) {
        shown.remove(view);
        AnimationSet out = adapter.outAnim();
        if (out != null) {
            view.startAnimation(out);
        }
        removeView(view);
        adapter.onKickEnd(view.getTag());
        if (!waiting.isEmpty() && shown.size() < maxGift) {
            show(waiting.removeFirst());
        }
    }
}
