/*
 * Carries the member info shared by the plan pages across an Android Parcel. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them: the int level,
 * then endTime, avatar and nickname.
 */
package com.yr.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 米族会员页各套餐页共用的用户信息：当前等级、到期时间、头像与昵称
 */
public class MizuInfo implements Parcelable {
    private int level;
    private String endTime;
    private String avatar;
    private String nickname;

    public MizuInfo(int level, String endTime, String avatar, String nickname) {
        this.level = level;
        this.endTime = endTime;
        this.avatar = avatar;
        this.nickname = nickname;
    }

    /**
     * The reads mirror writeToParcel one to one. If two strings are swapped, the object rebuilds
     * without error but holds the wrong values.
     */
    protected MizuInfo(Parcel in) {
        level = in.readInt();
        endTime = in.readString();
        avatar = in.readString();
        nickname = in.readString();
    }

    /**
     * Android rebuilds instances through this static CREATOR field, as the Parcelable contract
     * requires.
     */
    public static final Creator<MizuInfo> CREATOR = new Creator<MizuInfo>() {
        @Override
        public MizuInfo createFromParcel(Parcel in) {
            return new MizuInfo(in);
        }

        @Override
        public MizuInfo[] newArray(int size) {
            return new MizuInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeString(endTime);
        dest.writeString(avatar);
        dest.writeString(nickname);
    }

    public int getLevel() {
        return level;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
