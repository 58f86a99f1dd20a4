/*
 * Receives the RTC engine's event callbacks and relays each one to every registered
 * MIRtcEventHandler on the main thread. Each overridden callback captures its arguments and posts
 * a Runnable to a Handler on the main looper. That Runnable walks the shared listener list and
 * calls the method of the same name on each listener. Listeners are added with registerHandler and
 * taken out with removeHandler.
 */
package com.yr.agora.rtc;

import android.os.Handler;
import android.os.Looper;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RtcEventHandler extends IRtcEngineEventHandler {
   /**
    * Shared by every posted Runnable and by the register and remove methods; insertion order is
    * the order in which listeners are called.
    */
   private List<MIRtcEventHandler> mHandlers = new ArrayList<MIRtcEventHandler>();

   /**
    * Posting instead of calling listeners directly moves delivery onto the main thread, whatever
    * thread the engine calls from. Events keep their arrival order because the one main looper
    * runs posts first in, first out.
    */
   public void onChannelMediaRelayStateChanged(final int state, final int code) {
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
         public void run() {
            // The list is read when the Runnable runs, not when the event arrives, so a listener
            // added in between still gets the event and one removed in between does not.
            Iterator iterator = RtcEventHandler.this.mHandlers.iterator();

            while(iterator.hasNext()) {
               MIRtcEventHandler handler = (MIRtcEventHandler)iterator.next();
               handler.onChannelMediaRelayStateChanged(state, code);
            }

         }
      });
   }

   public void onConnectionLost() {
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
         public void run() {
            Iterator iterator = RtcEventHandler.this.mHandlers.iterator();

            while(iterator.hasNext()) {
               MIRtcEventHandler handler = (MIRtcEventHandler)iterator.next();
               handler.onConnectionLost();
            }

         }
      });
   }

   public void onConnectionStateChanged(final int state, final int reason) {
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
         public void run() {
            Iterator iterator = RtcEventHandler.this.mHandlers.iterator();

            while(iterator.hasNext()) {
               MIRtcEventHandler handler = (MIRtcEventHandler)iterator.next();
               handler.onConnectionStateChanged(state, reason);
            }

         }
      });
   }

   public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
         public void run() {
            Iterator iterator = RtcEventHandler.this.mHandlers.iterator();

            while(iterator.hasNext()) {
               MIRtcEventHandler handler = (MIRtcEventHandler)iterator.next();
               handler.onJoinChannelSuccess(channel, uid, elapsed);
            }

         }
      });
   }

   /**
    * The same stats object is handed to every listener in turn.
    */
   public void onLeaveChannel(final RtcStats stats) {
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
         public void run() {
            Iterator iterator = RtcEventHandler.this.mHandlers.iterator();

            while(iterator.hasNext()) {
               MIRtcEventHandler handler = (MIRtcEventHandler)iterator.next();
               handler.onLeaveChannel(stats);
            }

         }
      });
   }

   public void onRemoteVideoStateChanged(final int uid, final int state, final int reason, final int elapsed) {
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
         public void run() {
            Iterator iterator = RtcEventHandler.this.mHandlers.iterator();

            while(iterator.hasNext()) {
               MIRtcEventHandler handler = (MIRtcEventHandler)iterator.next();
               handler.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            }

         }
      });
   }

   /**
    * Each call allocates a new Handler and Runnable; with no listeners registered, the posted loop
    * does nothing.
    */
   public void onRtcStats(final RtcStats stats) {
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
         public void run() {
            Iterator iterator = RtcEventHandler.this.mHandlers.iterator();

            while(iterator.hasNext()) {
               MIRtcEventHandler handler = (MIRtcEventHandler)iterator.next();
               handler.onRtcStats(stats);
            }

         }
      });
   }

   public void onRtmpStreamingStateChanged(final String url, final int state, final int errCode) {
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
         public void run() {
            Iterator iterator = RtcEventHandler.this.mHandlers.iterator();

            while(iterator.hasNext()) {
               MIRtcEventHandler handler = (MIRtcEventHandler)iterator.next();
               handler.onRtmpStreamingStateChanged(url, state, errCode);
            }

         }
      });
   }

   public void onUserJoined(final int uid, final int elapsed) {
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
         public void run() {
            Iterator iterator = RtcEventHandler.this.mHandlers.iterator();

            while(iterator.hasNext()) {
               MIRtcEventHandler handler = (MIRtcEventHandler)iterator.next();
               handler.onUserJoined(uid, elapsed);
            }

         }
      });
   }

   public void onUserOffline(final int uid, final int reason) {
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
         public void run() {
            Iterator iterator = RtcEventHandler.this.mHandlers.iterator();

            while(iterator.hasNext()) {
               MIRtcEventHandler handler = (MIRtcEventHandler)iterator.next();
               handler.onUserOffline(uid, reason);
            }

         }
      });
   }

   /**
    * The arguments are final so the anonymous Runnable can capture them for the later run.
    */
   public void onRemoteAudioStateChanged(final int uid, final int state, final int reason, final int elapsed) {
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
         public void run() {
            Iterator iterator = RtcEventHandler.this.mHandlers.iterator();

            while(iterator.hasNext()) {
               MIRtcEventHandler handler = (MIRtcEventHandler)iterator.next();
               handler.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            }

         }
      });
   }

   /**
    * contains compares with equals, so registering the same listener twice still delivers each
    * event to it only once.
    */
   public void registerHandler(MIRtcEventHandler handler) {
      if (!this.mHandlers.contains(handler)) {
         this.mHandlers.add(handler);
      }

   }

   /**
    * Removes one matching entry; removing a listener that was never added leaves the list
    * unchanged.
    */
   public void removeHandler(MIRtcEventHandler handler) {
      this.mHandlers.remove(handler);
   }

}
