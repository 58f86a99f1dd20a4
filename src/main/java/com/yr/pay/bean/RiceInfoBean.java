/*
 * Models the member page: the user's level and expiry, an int default payment type and PayList
 * groups, each holding Payment plans. RiceInfoBean itself is not Parcelable. Only Payment is, so a
 * single plan can be passed on as an argument. Every field is read through getters, and a missing
 * list stays null.
 */
package com.yr.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 米族会员页数据：当前等级与到期时间、支付方式及各自的套餐
 */
public class RiceInfoBean {
    private int level;
    private String rice_end_time_text;
    private String avatar;
    private String nickname;
    /**
     * An int matched against PayList.payment_type, which is also an int.
     */
    private int default_pay_type;
    private List<PayList> pay_list;

    public int getLevel() {
        return level;
    }

    public String getRice_end_time_text() {
        return rice_end_time_text;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getDefault_pay_type() {
        return default_pay_type;
    }

    public List<PayList> getPay_list() {
        return pay_list;
    }

    /**
     * 一个米族套餐，作为参数交给 MiZuVipFragment；x_notice 为 2 时该特权不在此套餐内
     */
    public static class Payment implements Parcelable {
        private int rice_id;
        private String name;
        private String price;
        private String original_price;
        private int level;
        private int is_recommend;
        private int online_notice;
        private int recharge_notice;
        private int gift_notice;
        private int hide_notice;

        /**
         * Leaves every field at its default, null or 0.
         */
        public Payment() {
        }

        /**
         * Reads an int, three strings, then six ints, in the same order writeToParcel writes them.
         * A new field must be added at the same position in both methods, or every value after it
         * shifts.
         */
        protected Payment(Parcel in) {
            rice_id = in.readInt();
            name = in.readString();
            price = in.readString();
            original_price = in.readString();
            level = in.readInt();
            is_recommend = in.readInt();
            online_notice = in.readInt();
            recharge_notice = in.readInt();
            gift_notice = in.readInt();
            hide_notice = in.readInt();
        }

        /**
         * Android rebuilds a Payment through this static CREATOR field when it is passed in a
         * Bundle.
         */
        public static final Creator<Payment> CREATOR = new Creator<Payment>() {
            @Override
            public Payment createFromParcel(Parcel in) {
                return new Payment(in);
            }

            @Override
            public Payment[] newArray(int size) {
                return new Payment[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(rice_id);
            dest.writeString(name);
            dest.writeString(price);
            dest.writeString(original_price);
            dest.writeInt(level);
            dest.writeInt(is_recommend);
            dest.writeInt(online_notice);
            dest.writeInt(recharge_notice);
            dest.writeInt(gift_notice);
            dest.writeInt(hide_notice);
        }

        public int getRice_id() {
            return rice_id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public int getLevel() {
            return level;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public int getOnline_notice() {
            return online_notice;
        }

        public int getRecharge_notice() {
            return recharge_notice;
        }

        public int getGift_notice() {
            return gift_notice;
        }

        public int getHide_notice() {
            return hide_notice;
        }
    }

    /**
     * 一种支付方式（1 微信，其他为支付宝），pay_url 为下单地址
     */
    public static class PayList {
        private int payment_type;
        private String pay_url;
        /**
         * The plans belong to this payment type; another type can list different ones.
         */
        private List<Payment> payment_list;

        public int getPayment_type() {
            return payment_type;
        }

        public String getPay_url() {
            return pay_url;
        }

        public List<Payment> getPayment_list() {
            return payment_list;
        }
    }
}
