/*
 * Walks the parents' fee flow in Robolectric against the ServerTest server: bills() signs in and
 * opens the bills through the Mine tab, payFirstBill() ticks one bill and returns the intent for
 * the payment-way screen, and each test starts the next screen from the intent the previous one
 * recorded. Payment outcomes come from Alipay's PayTask test result, or from a WeChat PayResp
 * routed through WXPayEntryActivity by weChatAnswers. Assertions read both the screens and the
 * server's store, whose orders table holds one order before any test adds its own, so a new order
 * gets id 2.
 */
package com.bramevia.tea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.bramevia.baby.wxapi.WXPayEntryActivity;
import com.bramevia.tea.activity.ClassNoticActivity;
import com.bramevia.tea.activity.MainActivity;
import com.bramevia.tea.activity.PayBillActivity;
import com.bramevia.tea.activity.PayHistoryActivity;
import com.bramevia.tea.activity.PayHouseActivity;
import com.bramevia.tea.activity.PayNoticeDetailActivity;
import com.bramevia.tea.activity.PaySuccessActivity;
import com.bramevia.tea.activity.PayWayActivity;
import com.bramevia.tea.share.ShareDialog;
import com.bramevia.tea.utils.PrefsUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static com.bramevia.tea.ClassInfoTest.clickRow;
import static com.bramevia.tea.ClassInfoTest.rowText;
import static com.bramevia.tea.ClassInfoTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fees and payment in the parents' app: bills, orders, the payment's outcome and the history. */
public class PayTest extends ServerTest {

    @Test
    public void theFeeNoticeShowsItsTextSharesItsPageAndLeadsToTheBills() throws Exception {
        signIn("13800000001", "123456");
        // Row 1 of the notices is the fee notice, whose detail shows its time and loads its HTML
        // body as data into the web view.
        ClassNoticActivity notices = start(ClassNoticActivity.class, tile(R.string.baby_notice));
        ListView list = notices.findViewById(R.id.include_xlv);
        waitForRows(list, 2);
        PayNoticeDetailActivity fee = start(PayNoticeDetailActivity.class, clickRow(notices, list, 1));
        assertEquals("2024-03-01 09:00:00", text(fee, R.id.notice_detail_time));
        assertEquals("<p>请在缴费期内缴纳三月保育费。</p>",
                shadowOf((WebView) fee.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);

        click(fee, R.id.iv_title_menu);
        // Sharing from the notice passes on the server's file url for that notice's page.
        assertEquals(server.fileUrl("notice-1.html"), sharedLink(fee));

        click(fee, R.id.payBtn);
        assertEquals(PayHouseActivity.class.getName(), shadowOf(fee).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBillsListTheChildsUnpaidChargesAndTotalWhatIsTicked() throws Exception {
        PayHouseActivity house = bills();
        ListView list = house.findViewById(R.id.payList);
        assertEquals("王小明", text(house, R.id.payHouseName));
        assertEquals("2024-03-10", text(house, R.id.payHouseTime));
        // The top total shows the sum of all unpaid bills: 380 plus 260.5 gives 640.5.
        assertEquals("￥640.5", text(house, R.id.payHouseTopMoney));
        assertEquals("三月伙食费", rowText(list, 1, R.id.payContent));
        assertEquals(" 2024-03-01~", rowText(list, 1, R.id.payStartTime));

        // Going to pay with nothing ticked only shows a toast.
        click(house, R.id.goToPay);
        assertEquals("请选择付款", ShadowToast.getTextOfLatestToast());
        tick(list, 0);
        tick(list, 1);
        assertEquals("￥640.5", text(house, R.id.allPayTxt));
        // Ticking both gives 640.5; unticking row 0 leaves 260.5, so row 0 is the 380 bill.
        tick(list, 0);
        assertEquals("￥260.5", text(house, R.id.allPayTxt));
        click(house, R.id.selectAll);
        assertEquals("￥640.5", text(house, R.id.allPayTxt));
        // With all selected, the bill ids are passed joined with a comma and a space.
        click(house, R.id.goToPay);
        assertEquals("1, 2", shadowOf(house).getNextStartedActivity().getStringExtra("billId"));
        // A second select-all clears every tick and the total falls to zero.
        click(house, R.id.selectAll);
        assertEquals("￥0.00", text(house, R.id.allPayTxt));

        click(house, R.id.title_menu);
        assertEquals(PayHistoryActivity.class.getName(), shadowOf(house).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payingMakesTheOrderAndEndsUnpaidWhileTheServiceSaysNo() throws Exception {
        PayWayActivity way = start(PayWayActivity.class, payFirstBill());
        click(way, R.id.pay_nextBtn);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(way, R.id.weixin_layout);
        // The chosen way's mark is coloured, the other's grey.
        assertTrue(saturation(way, R.id.weixin_select) > 0.5f && saturation(way, R.id.alipy_select) < 0.1f);
        // WeChat is refused on the client, so no order is made and the table still holds only the
        // initial order.
        click(way, R.id.pay_nextBtn);
        assertEquals("暂不支持微信支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.table("orders").size());

        click(way, R.id.alipay_layout);
        click(way, R.id.pay_nextBtn);
        Intent outcome = waitForStart(way);
        // Choosing Alipay makes order 2 for bill 1 and keeps its order number in prefs; it stays
        // unpaid and the bill is not linked to it (orderId 0), since PayTask reports no payment by
        // default.
        Map<String, Object> order = server.store.first("orders", "id", 2);
        assertEquals(Arrays.asList((Object) 1L), order.get("billIds"));
        assertEquals(order.get("orderNum"), PrefsUtils.getString(way, "orderNo"));
        assertFalse((Boolean) order.get("paid"));
        assertEquals((long) PayWayActivity.ALIPAY_PAY_FLAG, order.get("paysMethod"));
        assertEquals(0L, server.store.first("bills", "id", 1).get("orderId"));

        PaySuccessActivity failed = start(PaySuccessActivity.class, outcome);
        assertEquals("支付失败!", text(failed, R.id.payStatus));
        click(failed, R.id.successBtn);
        assertEquals(PayHouseActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaymentTheServiceConfirmsIsReportedAndOpensItsBill() throws Exception {
        // The PayTask result is set before paying so the service confirms, and reset in finally so
        // later tests get the default outcome again.
        PayTask.setPaidResultForTest("{\"alipay_trade_app_pay_response\":{\"trade_no\":\"2024031022001400000009\","
                + "\"total_amount\":\"380.00\",\"timestamp\":\"2024-03-10 10:00:00\"}}");
        try {
            PayWayActivity way = start(PayWayActivity.class, payFirstBill());
            click(way, R.id.alipay_layout);
            click(way, R.id.pay_nextBtn);
            PaySuccessActivity paid = start(PaySuccessActivity.class, waitForStart(way));
            assertEquals("支付成功!", text(paid, R.id.payStatus));
            assertEquals("￥380.00", text(paid, R.id.paySuccessMoney));
            final Map<String, Object> order = server.store.first("orders", "id", 2);
            // The outcome screen reports the payment to the server asynchronously, so the test
            // polls until the order is marked paid; the bill is then linked to order 2.
            Wait.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return Boolean.TRUE.equals(order.get("paid"));
                }
            });
            assertEquals("2024031022001400000009", order.get("paysOrderNum"));
            assertEquals(2L, server.store.first("bills", "id", 1).get("orderId"));

            click(paid, R.id.successBtn);
            // The button opens the bill detail for the paid order, passing its id.
            assertEquals(2, shadowOf(paid).getNextStartedActivity().getIntExtra("orderId", 0));
        } finally {
            PayTask.setPaidResultForTest(null);
        }
    }

    @Test
    public void theHistoryPagesThePaidOrdersAndOneShowsItsBills() throws Exception {
        // Ten paid orders of 10 each are added with early dates and paysMethod 2; with the one
        // existing order there are eleven, one more than a page.
        for (int day = 1; day <= 10; day++) {
            Map<String, Object> order = new LinkedHashMap<String, Object>();
            order.put("orderNum", "2024010" + day);
            order.put("studentId", 1);
            order.put("paysUserId", 1);
            order.put("billIds", Arrays.asList());
            order.put("priceSum", 10);
            order.put("paid", true);
            order.put("paysMethod", 2);
            order.put("paysTime", String.format("2024-01-%02d 10:00:00", day));
            server.store.insert("orders", order);
        }
        PayHouseActivity house = bills();
        click(house, R.id.title_menu);
        PayHistoryActivity history = start(PayHistoryActivity.class, shadowOf(house).getNextStartedActivity());
        ListView list = history.findViewById(R.id.include_xlv);
        waitForRows(list, 10);
        // The existing order is the newest, so it heads the list, paid with Alipay.
        assertEquals("20240205100000000001", rowText(list, 0, R.id.order_number));
        assertEquals("支付宝", rowText(list, 0, R.id.order_payway));
        assertEquals("2024-02-05 10:00:00", rowText(list, 0, R.id.order_time));
        // The second page holds only the oldest added order, whose paysMethod 2 shows as WeChat.
        history.onLoadMore();
        waitForRows(list, 11);
        assertEquals("微信", rowText(list, 10, R.id.order_payway));

        PayBillActivity bill = start(PayBillActivity.class, clickRow(history, list, 0));
        ListView items = bill.findViewById(R.id.bill_list);
        waitForRows(items, 1);
        assertEquals("二月保育费", rowText(items, 0, R.id.payContent_last));
        assertEquals("2024-02-01~", rowText(items, 0, R.id.payStartTime_last));
        assertEquals("13800000001", text(bill, R.id.orderUserName));
        assertEquals("支付宝", text(bill, R.id.orderPayMethod));
        assertEquals("￥380.0", text(bill, R.id.orderDetailMoney));
    }

    @Test
    public void aBillPaidMeanwhileIsRefusedWithAMessageAndNoPayment() throws Exception {
        Intent pay = payFirstBill();
        // The bill is linked to order 1 after the pay intent exists but before paying, so the
        // server refuses the new order: a toast, no screen, and still one order.
        server.store.first("bills", "id", 1).put("orderId", 1); // the other parent paid it meanwhile
        PayWayActivity way = start(PayWayActivity.class, pay);
        click(way, R.id.alipay_layout);
        click(way, R.id.pay_nextBtn);
        waitForToast("支付请求失败");
        assertNull(shadowOf(way).getNextStartedActivity());
        assertEquals(1, server.store.table("orders").size());
    }

    @Test
    public void theHistoryAsksAnEmptyPageAgainAndARefreshOpensNoStaleRow() throws Exception {
        PayHouseActivity house = bills();
        click(house, R.id.title_menu);
        PayHistoryActivity history = start(PayHistoryActivity.class, shadowOf(house).getNextStartedActivity());
        ListView list = history.findViewById(R.id.include_xlv);
        // The history first holds the one existing order; asking for more gets an empty page and
        // only the toast.
        waitForRows(list, 1);
        history.onLoadMore();
        waitForToast("操作成功"); // no second page yet
        for (int i = 0; i < 10; i++) { // then ten more payments come in
            Map<String, Object> order = new LinkedHashMap<String, Object>(server.store.first("orders", "id", 1));
            order.remove("id");
            server.store.insert("orders", order);
        }
        // With ten copies added there are eleven orders, so the second page now brings the
        // eleventh as the second row.
        history.onLoadMore();
        waitForRows(list, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // both rows are drawn

        // A row still drawn while a refresh is under way opens nothing when tapped.
        history.onRefresh();
        // Child positions are relative to the first visible one and the list has one leading row,
        // so adapter position 2 is the second order's row.
        View row = list.getChildAt(2 - list.getFirstVisiblePosition()); // the second order's row
        // Tapping during the refresh must open nothing; once the refresh ends the list shows the
        // first ten of eleven.
        tapRow(list, row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(history).getNextStartedActivity());
        waitForRows(list, 10);
    }

    @Test
    public void weChatsPayAnswerOpensTheKeptOrdersOutcome() throws Exception {
        PayWayActivity way = start(PayWayActivity.class, payFirstBill());
        click(way, R.id.alipay_layout);
        click(way, R.id.pay_nextBtn);
        // The Alipay attempt stores the order number that the WeChat answer's outcome then looks
        // up.
        waitForStart(way);

        final PaySuccessActivity paid = start(PaySuccessActivity.class, weChatAnswers(0));
        assertEquals("支付成功!", text(paid, R.id.payStatus));
        // errCode 0 shows success at once; the amount comes from the order fetched for the kept
        // number, so it is polled; -2 shows failure.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(paid, R.id.paySuccessMoney).equals("￥380");
            }
        });
        PaySuccessActivity cancelled = start(PaySuccessActivity.class, weChatAnswers(-2));
        assertEquals("支付失败!", text(cancelled, R.id.payStatus));
    }

    /** Opens the bills from the Mine tab, once they have come. */
    private static PayHouseActivity bills() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        MainTest.tab(main, 3);
        click(main, R.id.fl_mine_bills);
        PayHouseActivity house = start(PayHouseActivity.class, shadowOf(main).getNextStartedActivity());
        // Waits for both bills so callers can tick rows straight away.
        waitForRows((ListView) house.findViewById(R.id.payList), 2);
        return house;
    }

    /** Ticks the first bill and goes to pay; returns the intent that opens the payment ways. */
    private static Intent payFirstBill() throws Exception {
        PayHouseActivity house = bills();
        tick((ListView) house.findViewById(R.id.payList), 0);
        click(house, R.id.goToPay);
        return shadowOf(house).getNextStartedActivity();
    }

    private static void tick(ListView list, int row) {
        // Taps the row's tick image and idles so the total is updated before the caller reads it.
        row(list, row).findViewById(R.id.pay_select_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WeChat answers a payment with errCode; returns the intent WXPayEntryActivity forwards it with. */
    private static Intent weChatAnswers(int errCode) {
        // The PayResp is packed into a bundle marked as a message by the token key and sent to
        // WXPayEntryActivity as the WeChat SDK would; the entry screen must finish and forward an
        // intent, which is returned.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, answer);
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getNextStartedActivity();
    }

    /** The saturation of the middle of the image that the view shows. */
    private static float saturation(Activity activity, int id) throws Exception {
        ImageView view = activity.findViewById(id);
        // The drawable's resource name locates its PNG under src/main/res/drawable, a path
        // relative to the working directory the tests run in.
        String name = view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
        BufferedImage image = ImageIO.read(new File("src/main/res/drawable/" + name + ".png"));
        Color middle = new Color(image.getRGB(image.getWidth() / 2, image.getHeight() / 2));
        // Index 1 of the HSB triple is saturation, taken from the image's middle pixel.
        return Color.RGBtoHSB(middle.getRed(), middle.getGreen(), middle.getBlue(), null)[1];
    }

    /** Picks the first service of the share dialog the screen shows, and returns the link it shared. */
    private static String sharedLink(PayNoticeDetailActivity screen) {
        // Idling commits the share dialog fragment before the manager is searched; the list is
        // laid out by hand so its first child exists to be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog share = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShareDialog) share = (ShareDialog) fragment;
        }
        RecyclerView media = share.getDialog().findViewById(R.id.rv_share);
        media.measure(0, 0);
        media.layout(0, 0, 600, 300);
        media.getChildAt(0).performClick();
        return ((UMWeb) ShareAction.last.media).url;
    }
}
