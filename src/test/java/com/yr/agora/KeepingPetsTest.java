/*
 * Opens the anchor's pet page as the room does, for anchor 20001, and checks what the page shows
 * and what it sends when food is fed. openFromRoom logs in, waits for the pet level text and
 * checks the main-info request; popupRow reads a row from the list inside the popup shown last.
 * One test changes the food and the count through their popups, then feeds. The other answers the
 * feed with an error code and expects the recharge popup with the server's message.
 */
package com.yr.agora;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.StandInServerApp;
import com.yr.Wait;
import com.yr.agora.business.pet.KeepingPetsActivity;
import com.yr.messagecenter.common.ShowBalanceOutPop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AppServer;

import static com.yr.agora.Pages.row;
import static com.yr.agora.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feeding the anchor's pet, opened as the room's pet entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class KeepingPetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppServer server = StandInServerApp.server;

    private View openFromRoom() throws Exception {
        Pages.login(app, false, false);
        NavigatorHelper.toFeedPetActivity(Pages.host(), "20001");
        View pets = Pages.started(app, KeepingPetsActivity.class).getWindow().getDecorView();
        // The level text is set from the main-info answer, so once it is non-empty the request
        // checked next has been made.
        Wait.until(() -> text(pets, R.id.tv_pet_level).length() > 0);
        assertEquals("20001", server.last("v1/pet/main-info").params.get("anchor_id"));
        return pets;
    }

    private View popupRow(int listId, int position) {
        // Only the latest popup is searched, so each popupRow call must follow the click that
        // opens its popup.
        RecyclerView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(listId);
        return row(list, position);
    }

    @Test
    public void showsThePetAndFeedsTheChosenFoodAndCount() throws Exception {
        View pets = openFromRoom();
        assertEquals("Lv5", text(pets, R.id.tv_pet_level));
        assertEquals("45%", text(pets, R.id.tv_pet_level_exp_number));
        assertEquals("100", text(pets, R.id.tv_pet_balance));
        assertEquals("胡萝卜", text(pets, R.id.tv_food_name));

        pets.findViewById(R.id.ll_select_food_bg).performClick();
        // Picking the second food row must rename the food shown, and the second count row must
        // set the count to 10.
        popupRow(R.id.rv_food, 1).findViewById(R.id.ll_gift_select).performClick();
        assertEquals("大白菜", text(pets, R.id.tv_food_name));
        pets.findViewById(R.id.ll_select_food_number).performClick();
        popupRow(R.id.rv_number, 1).findViewById(R.id.lr_gift_select).performClick();
        assertEquals("10", text(pets, R.id.tv_food_number));

        pets.findViewById(R.id.iv_send_food).performClick();
        // Feeding 10 of the second food: the balance shown drops from 100 to 90 and the exp rises
        // from 45% to 46%; the request must carry pet_type 1, send_gift_id 602 and num 10.
        Wait.until(() -> "90".equals(text(pets, R.id.tv_pet_balance)));
        assertEquals("46%", text(pets, R.id.tv_pet_level_exp_number));
        AppServer.Request feed = server.last("v1/pet/feed");
        assertEquals("1", feed.params.get("pet_type"));
        assertEquals("20001", feed.params.get("anchor_id"));
        assertEquals("602", feed.params.get("send_gift_id"));
        assertEquals("10", feed.params.get("num"));
    }

    @Test
    public void aBalanceTooLowOffersTheRechargePopup() throws Exception {
        // Answered before the page opens, so the only feed request gets the error code.
        server.answer("v1/pet/feed", "{\"code\":120011,\"message\":\"余额不足，请充值\",\"data\":null}");
        View pets = openFromRoom();
        pets.findViewById(R.id.iv_send_food).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ShowBalanceOutPop);
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop.isShowing());
        assertEquals("余额不足，请充值", text(pop.getWindow().getDecorView(), com.yr.messagecenter.R.id.tip_text));
        // After the refused feed the balance shown stays at 100.
        assertEquals("100", text(pets, R.id.tv_pet_balance));
    }
}
