/*
 * Drives the invoice screens through Robolectric from screen to screen. Each test builds an
 * activity, clicks its widgets, follows the intent it starts into the next activity with next, and
 * polls with Screen.waitFor until the asynchronous reply shows up as a list row, a toast or a
 * dialog message. StandInServer is started once for the class, and the login identity is written
 * before each test, so every screen reads the same member. The edit-and-delete test removes the
 * title it adds, leaving the list with only the entry it started with.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.standin.Screen;
import com.jalriro.standin.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's invoice titles, and the e-invoice of an order, from 我的发票 on the me tab. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    @BeforeClass
    public static void server() {
        // Started once per class rather than per test. The returned value is not kept because this
        // class never inspects the server's store.
        StandInServer.start();
    }

    /** The member is logged in (as the login screen leaves it) and allows what the app asks for. */
    @Before
    public void loggedIn() {
        // Granting these before any activity is built keeps runtime permission checks from
        // interrupting the flows under test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A bare Activity serves only as the Context for LoginState. It is built but not created,
        // so no lifecycle method runs.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        // Every screen below reads this user id and phone, so they must be stored before any of
        // those screens is built.
        LoginState.setUserid(any, "80000001");
        LoginState.setUserPhone(any, "13800000001");
    }

    /**
     * Consumes the next started intent of from and asserts that it targets type. If no activity
     * was started, the intent is null and this throws. The target is then fully set up with that
     * same intent, so its extras carry over. Because getNextStartedActivity removes the intent, a
     * second call for one click would see a later start instead.
     */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Inflates each row fresh through getView with no recycled view. A row matches when any text
     * inside it equals name exactly, since texts is a List and contains compares whole elements.
     * Returns the first matching position, or -1 when nothing matches, including for an empty
     * adapter.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (Screen.texts(v).contains(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The message of the latest message dialog ("" while a loading dialog is the latest). */
    private static String dialogText() {
        // A message dialog has a dialog_msg view and a loading dialog has none, so there
        // findViewById gives null and the answer is an empty string. This assumes some dialog was
        // shown: with none, getLatestDialog is null and the call throws.
        TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg);
        return msg == null ? "" : msg.getText().toString();
    }

    /** From 我的发票 the member adds a title, edits it and deletes it; the list shows each change. */
    @Test
    public void titlesAreAddedEditedAndDeleted() {
        // setup runs create, start and resume, so the list screen is live before its button is
        // clicked.
        MyVoiceListActivity mine = Robolectric.buildActivity(MyVoiceListActivity.class).setup().get();
        mine.findViewById(R.id.invoice_title_btn).performClick();
        ActivityController<InvoiceTitleActivity> titles = next(mine, InvoiceTitleActivity.class);
        ListView list = (ListView) titles.get().findViewById(R.id.listView);
        // The adapter is set only when the reply arrives, so the poll checks it for null before
        // searching for the title already on file.
        assertTrue(Screen.waitFor(() -> list.getAdapter() != null && row(list, "张三") >= 0));

        titles.get().findViewById(R.id.addBtn).performClick();
        InvoiceAddActivity add = next(titles.get(), InvoiceAddActivity.class).get();
        add.findViewById(R.id.property_company).performClick();
        ((EditText) add.findViewById(R.id.name_edit)).setText("上海青松咨询有限公司");
        ((EditText) add.findViewById(R.id.taxno_edit)).setText("91310000MA1K000777");
        // Saving is asynchronous, and success is visible only through the toast text.
        add.findViewById(R.id.savebtn).performClick();
        assertTrue(Screen.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        // Pausing and resuming drives onResume again, and the test relies on that to make the
        // title list reload and show the new entry.
        titles.pause().resume();
        assertTrue(Screen.waitFor(() -> row(list, "上海青松咨询有限公司") >= 0));

        // showEdit is called directly with the row position instead of a click. The next assertion
        // on the tax number shows that the editor opens with that row's data.
        titles.get().showEdit(row(list, "上海青松咨询有限公司"));
        InvoiceAddActivity edit = next(titles.get(), InvoiceAddActivity.class).get();
        assertEquals("91310000MA1K000777", ((EditText) edit.findViewById(R.id.taxno_edit)).getText().toString());
        ((EditText) edit.findViewById(R.id.name_edit)).setText("上海青松管理咨询有限公司");
        edit.findViewById(R.id.savebtn).performClick();
        // Here the editor finishing is awaited instead of a toast, and then the list is refreshed
        // the same way as after adding.
        assertTrue(Screen.waitFor(edit::isFinishing));
        titles.pause().resume();
        assertTrue(Screen.waitFor(() -> row(list, "上海青松管理咨询有限公司") >= 0));
        // The old name must be gone, which shows the edit replaced the title rather than adding a
        // second one.
        assertEquals(-1, row(list, "上海青松咨询有限公司"));

        int at = row(list, "上海青松管理咨询有限公司");
        // The long-click listener is invoked directly with a null view and the position passed as
        // both position and id. It opens the dialog whose delete button is clicked next.
        list.getOnItemLongClickListener().onItemLongClick(list, null, at, at);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertTrue(Screen.waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast())));
        // Both conditions are polled together because the list refreshes asynchronously. The title
        // that existed before the test must survive the deletion.
        assertTrue(Screen.waitFor(() -> row(list, "上海青松管理咨询有限公司") == -1 && row(list, "张三") >= 0));
    }

    /** A title shown read-only from the encrypted values its caller hands over. */
    @Test
    public void oneTitleIsShownReadOnly() throws Exception {
        // Every extra is encrypted with DesEncrypt, and the assertions below show the screen
        // decrypts them back to plain text for display. Keys such as IndentityNo must match the
        // screen's spelling exactly.
        Intent intent = new Intent().putExtra("InvoiceType", DesEncrypt.encrypt("专用发票"))
                .putExtra("Name", DesEncrypt.encrypt("上海绿岛科技有限公司"))
                .putExtra("Address", DesEncrypt.encrypt("上海市浦东新区世纪大道1号"))
                .putExtra("Phone", DesEncrypt.encrypt("021-50000001"))
                .putExtra("IndentityNo", DesEncrypt.encrypt("91310000MA1K000001"))
                .putExtra("BankName", DesEncrypt.encrypt("招商银行上海分行"))
                .putExtra("BankAccountNo", DesEncrypt.encrypt("121900000000001"));
        InvoiceActivity one = Robolectric.buildActivity(InvoiceActivity.class, intent).setup().get();
        assertEquals("上海绿岛科技有限公司", ((TextView) one.findViewById(R.id.zy_taitou)).getText().toString());
        assertEquals("91310000MA1K000001", ((TextView) one.findViewById(R.id.zy_shuihao)).getText().toString());
    }

    /** A title without a name is refused before anything is sent. */
    @Test
    public void titleWithoutNameIsRefused() {
        // Built without extras, the form starts empty, so pressing save with no name must stop at
        // validation.
        InvoiceAddActivity add = Robolectric.buildActivity(InvoiceAddActivity.class).setup().get();
        add.findViewById(R.id.savebtn).performClick();
        // The message is read without waiting, so the refusal happens synchronously, and the
        // screen must stay open.
        assertEquals("请填写发票抬头", dialogText());
        assertFalse(add.isFinishing());
    }

    /** An open order's e-invoice is issued to a person's name, then its detail is shown and mailed. */
    @Test
    public void eInvoiceIsIssuedThenShownAndMailed() {
        MyVoiceListActivity mine = Robolectric.buildActivity(MyVoiceListActivity.class).setup().get();
        ListView orders = (ListView) mine.findViewById(R.id.elec_list);
        // E-invoice orders load asynchronously, and the wanted order is found by its amount text.
        assertTrue(Screen.waitFor(() -> orders.getAdapter().getCount() > 0 && row(orders, "398.00") >= 0));
        // The button is clicked on a freshly inflated row view, not on one attached to the
        // ListView. The next call then expects the list screen itself to have started the
        // open-detail screen.
        orders.getAdapter().getView(row(orders, "398.00"), null, orders).findViewById(R.id.elecinvoicebtn)
                .performClick();
        InvoiceOpenDetailActivity open = next(mine, InvoiceOpenDetailActivity.class).get();
        // The order number is filled in asynchronously, so it is polled until it reads exactly
        // with its label prefix.
        assertTrue(Screen.waitFor(() -> "结账单号：R2026120501".equals(
                ((TextView) open.findViewById(R.id.openreceiverorderid)).getText().toString())));

        open.findViewById(R.id.invoiceopenbtn).performClick();
        InvoiceAddElecActivity title = next(open, InvoiceAddElecActivity.class).get();
        // The person option is chosen before the name is typed, and no tax number is entered for a
        // personal title.
        title.findViewById(R.id.personlinear).performClick();
        ((EditText) title.findViewById(R.id.person_taitou)).setText("王五");
        title.findViewById(R.id.next_btn).performClick();
        InvoiceAddCofirmActivity confirm = next(title, InvoiceAddCofirmActivity.class).get();
        confirm.findViewById(R.id.submit).performClick();
        assertTrue(Screen.waitFor(() -> "开票申请已提交".equals(ShadowToast.getTextOfLatestToast())));
        // After the submit toast, the confirm screen starts the invoice list. Only the intent's
        // target is checked; no screen is built from it.
        assertEquals(MyVoiceListActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());

        // The detail screen is built directly from the order number and business type instead of
        // being reached from the list.
        InvoiceDetailActivity detail = Robolectric.buildActivity(InvoiceDetailActivity.class, new Intent()
                .putExtra("parentResvNo", "R2026120501").putExtra("bussType", "住房")).setup().get();
        assertTrue(Screen.waitFor(() -> "王五".equals(
                ((TextView) detail.findViewById(R.id.invoicepayername)).getText().toString())));
        ((EditText) detail.findViewById(R.id.invoiceemailedit)).setText("wang@example.com");
        detail.findViewById(R.id.invoiceemailsend).performClick();
        // All shown dialogs are searched, not only the latest, so the check holds whichever dialog
        // appeared last. Only a dialog with a sendemailcontent view reading the success text
        // counts.
        assertTrue(Screen.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView sent = (TextView) d.findViewById(R.id.sendemailcontent);
                if (sent != null && "发送成功".equals(sent.getText().toString())) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** Rules: an order is issued once; a mail address must look like one; the paper form wants every field. */
    @Test
    public void issuedOnceMailCheckedPaperFormComplete() {
        // The confirm screen gets its extras directly for an order that has already been issued.
        // The empty identity number goes with the personal type.
        InvoiceAddCofirmActivity again = Robolectric.buildActivity(InvoiceAddCofirmActivity.class, new Intent()
                .putExtra("orderNo", "R2026110301").putExtra("bussType", "住房").putExtra("hotelCode", "SH001")
                .putExtra("invoiceMoney", "256.00").putExtra("name", "张三").putExtra("indentityNo", "")
                .putExtra("type", "个人")).setup().get();
        again.findViewById(R.id.submit).performClick();
        // The refusal shows only as a toast.
        assertTrue(Screen.waitFor(() -> "该订单已开票".equals(ShadowToast.getTextOfLatestToast())));

        InvoiceDetailActivity detail = Robolectric.buildActivity(InvoiceDetailActivity.class, new Intent()
                .putExtra("parentResvNo", "R2026110301").putExtra("bussType", "住房")).setup().get();
        ((EditText) detail.findViewById(R.id.invoiceemailedit)).setText("wang.example.com");
        // An address without an at sign fails at once: errortex becomes visible with no wait.
        detail.findViewById(R.id.invoiceemailsend).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.errortex).getVisibility());

        InvoiceInformationActivity paper = Robolectric.buildActivity(InvoiceInformationActivity.class,
                new Intent().putExtra("operateNo", "S2026121001")).setup().get();
        // With every field empty, the first complaint concerns the recipient, and no other field's
        // message is checked.
        paper.findViewById(R.id.commit_btn).performClick();
        assertEquals("收件人不能为空", dialogText());
        ((EditText) paper.findViewById(R.id.getperson)).setText("张三");
        ((EditText) paper.findViewById(R.id.getphone)).setText("13800000001");
        ((EditText) paper.findViewById(R.id.getaddress)).setText("上海市黄浦区南京东路1号");
        ((EditText) paper.findViewById(R.id.getcode)).setText("200001");
        ((EditText) paper.findViewById(R.id.gettaitou)).setText("张三");
        paper.findViewById(R.id.commit_btn).performClick();
        // Once all five fields are filled, the request is sent and success returns as a dialog
        // message, hence the poll.
        assertTrue(Screen.waitFor(() -> "申请开票成功".equals(dialogText())));
    }
}
