/*
 * Read-only holder for two long amounts, balance and income, each exposed through a getter.
 */
package com.yr.userinfo.bean;

/**
 * 我的钱包（/v1/wallet/main）：米币余额与米粒收益
 */
public class WalletData {

    private long balance;
    private long income;

    public long getBalance() {
        return balance;
    }

    public long getIncome() {
        return income;
    }
}
