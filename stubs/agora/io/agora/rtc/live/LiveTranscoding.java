/* Stand-in for the Agora RTC SDK 3.x: the mixed-stream layout pushed to the CDN (fields only). */
package io.agora.rtc.live;

import java.util.ArrayList;
import java.util.List;

public class LiveTranscoding {
    public int width = 360;
    public int height = 640;
    public int videoBitrate = 400;
    public int videoFramerate = 15;
    public int videoGop = 30;
    public boolean lowLatency;
    public int userCount;

    private final List<TranscodingUser> users = new ArrayList<>();

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha = 1;
    }

    /**
     * Unlike Agora's SDK, a null user or a repeated uid is accepted here.
     */
    public int addUser(TranscodingUser user) {
        users.add(user);
        userCount = users.size();
        return 0;
    }

    public List<TranscodingUser> getUsers() {
        return users;
    }
}
