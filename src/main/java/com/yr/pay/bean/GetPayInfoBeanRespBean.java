/*
 * Holds the order parameters the server returns for one payment channel, all as strings read
 * through getters. No setter or constructor assigns these fields, so each one stays null unless a
 * reflective JSON mapper fills it. Each channel fills only its own subset, so any getter can
 * return null, and callers must check the fields their channel needs. A PayInfoResp carries one
 * instance as its info.
 */
package com.yr.pay.bean;

/**
 * 渠道下单参数：微信 / 小程序 / 支付宝 / 杉德 / H5 各取所需字段
 */
public class GetPayInfoBeanRespBean {
    /**
     * When the PayInfoResp mode is not 1, this address is opened in the way its h5OpenType
     * selects.
     */
    private String url;
    private String pay_info;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * Named packageValue because package is a reserved word in Java and cannot be a field name.
     */
    private String packageValue;
    /**
     * Read as given: nothing in this class computes or checks the signature.
     */
    private String sign;
    private String userName;
    private String path;
    private String version;
    private String sign_type;
    private String mer_no;
    private String mer_key;
    private String mer_order_no;
    private String create_time;
    private String expire_time;
    /**
     * The amount is kept as a String, so its formatting stays exactly as received and nothing here
     * parses it.
     */
    private String order_amt;
    private String notify_url;
    private String return_url;
    private String create_ip;
    private String goods_name;
    private String store_id;
    private String product_code;
    private String clear_cycle;
    private String pay_extra;
    private String accsplit_flag;
    private String jump_scheme;

    public String getUrl() {
        return url;
    }

    public String getPay_info() {
        return pay_info;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getVersion() {
        return version;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getMer_no() {
        return mer_no;
    }

    public String getMer_key() {
        return mer_key;
    }

    public String getMer_order_no() {
        return mer_order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getOrder_amt() {
        return order_amt;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getReturn_url() {
        return return_url;
    }

    public String getCreate_ip() {
        return create_ip;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getClear_cycle() {
        return clear_cycle;
    }

    public String getPay_extra() {
        return pay_extra;
    }

    public String getAccsplit_flag() {
        return accsplit_flag;
    }

    public String getJump_scheme() {
        return jump_scheme;
    }
}
