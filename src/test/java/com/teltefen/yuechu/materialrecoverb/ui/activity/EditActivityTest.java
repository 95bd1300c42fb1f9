/*
 * Drives the profile editor against the in-process server. One test reaches it from the main
 * screen's mine tab and checks the bank lookup, the card refusal and saving. The other opens it
 * directly with a profile model and walks the form checks in order. Profiles are written and read
 * straight through the saveUserInfo and editUserInfo requests, so each test seeds and verifies
 * data without going through the screens.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teltefen.yuechu.materialrecoverb.AppTest;
import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.model.PersonalModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditActivityTest extends AppTest {

    /**
     * Seeded into the profile before the screen opens, and expected back in the screen's ID card
     * field.
     */
    private static final String ID_CARD = "440101199001011234";

    /** A card number fills its bank, a wrong one is refused, saving stores the changes on the server. */
    @Test
    public void cardFillsTheBankAndSavingStoresTheProfile() {
        String userId = String.valueOf(logIn());
        JsonObject p = profile(userId);
        // Keeps the server's user name and phone, sets the ID card and clears both bank fields, so
        // the editor starts from a known state.
        post("saveUserInfo", "userId", userId, "userName", p.get("userName").getAsString(), "userPassword", "abc123",
                "name", "张三", "idCard", ID_CARD, "phone", p.get("phone").getAsString(), "company", "测试",
                "areaId", "1", "fullAddress", "测试路1号", "latitude", "0", "longitude", "0", "openBank", "", "bankCard", "");
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.btn_mine));
        // The mine page loads the profile over HTTP, so this waits until the shown user name
        // matches the server's.
        waitFor("profile", () -> p.get("userName").getAsString().equals(text(main, R.id.user_name)));
        tap(main.findViewById(R.id.tv_right));
        // Robolectric only records the started intent. Relaunching that same intent delivers the
        // extras the mine page put in it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        EditActivity edit = launch(EditActivity.class, intent);
        assertEquals(ID_CARD, text(edit, R.id.tv_id_card));

        EditText card = (EditText) edit.findViewById(R.id.bank_card);
        // The bank name is checked with no waiting, so the lookup must finish during setText
        // itself.
        card.setText("6222020200112233445");
        assertEquals("中国工商银行", text(edit, R.id.open_bank));
        tap(edit.findViewById(R.id.btn_save));
        // Although its bank was recognised, this number is refused on save. The accepted number at
        // the next step differs only in its last digit.
        assertEquals("请填写正确的银行卡号", ShadowToast.getTextOfLatestToast());

        card.setText("6222020200112233446");
        ((EditText) edit.findViewById(R.id.et_detail_address)).setText("新街2号");
        tap(edit.findViewById(R.id.btn_save));
        // The success toast follows the server's answer, which arrives on the main looper, hence
        // the wait before checking that the editor finishes.
        waitForToast("保存成功");
        assertTrue(edit.isFinishing());
        // Reread from the server, to confirm that the bank name filled in from the card was stored
        // along with the edited card and address.
        JsonObject saved = profile(userId);
        assertEquals("6222020200112233446", saved.get("bankCard").getAsString());
        assertEquals("中国工商银行", saved.get("openBank").getAsString());
        assertEquals("新街2号", saved.get("fullAddress").getAsString());
    }

    /** The form checks refuse in turn: phone, its format, password, its rule, then a missing ID card. */
    @Test
    public void formChecksRefuseOneAfterAnother() {
        String userId = String.valueOf(logIn());
        // The model is built from the server's profile JSON and handed over as the personalModel
        // extra, so this test skips the main screen.
        PersonalModel model = new Gson().fromJson(profile(userId), PersonalModel.class);
        EditActivity edit = launch(EditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EditActivity.class).putExtra("personalModel", model));
        EditText phone = (EditText) edit.findViewById(R.id.et_phone_number);
        EditText password = (EditText) edit.findViewById(R.id.et_password);
        // Each row holds a phone, a password and the toast expected. Each row passes the earlier
        // checks, so only the intended check refuses. For example, "12345" is not empty, so it
        // gets past the empty-phone check and is refused by the format check.
        String[][] steps = {{"", "abc123", "请填写手机号"}, {"12345", "abc123", "请填写正确的手机号"},
                {model.getPhone(), "", "请设置密码"}, {model.getPhone(), "abc", "密码长度为6-16位"}};
        for (String[] step : steps) {
            phone.setText(step[0]);
            password.setText(step[1]);
            tap(edit.findViewById(R.id.btn_save));
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // With phone and password valid, the profile registered by newUser still has an empty ID
        // card. That last refusal shows as a dialog message, not a toast.
        password.setText("abc123");
        tap(edit.findViewById(R.id.btn_save));
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("请扫描身份证信息！", message.getText().toString());
    }

    /**
     * post asserts code 200, so a failed lookup stops the test here.
     */
    private JsonObject profile(String userId) {
        return post("editUserInfo", "userId", userId).getAsJsonObject("data");
    }
}
