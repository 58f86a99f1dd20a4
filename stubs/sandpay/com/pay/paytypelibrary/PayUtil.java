/* Stand-in for SandPay's cashier SDK (com.pay.paytypelibrary): the real cashier is a payment service that
 * can't be reached here, so CashierPay opens nothing and pays nothing. It keeps the order it was given
 * (lastOrder) and the calling page gets no result: the order stays unpaid. */
package com.pay.paytypelibrary;

import android.content.Context;

public class PayUtil {

    /** The order JSON of the latest CashierPay call, or null. */
    public static volatile String lastOrder;

    public static void CashierPay(Context context, String orderJson) {
        lastOrder = orderJson;
    }
}
