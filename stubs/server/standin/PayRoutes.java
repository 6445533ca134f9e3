/*
 * Part of the stand-in for the app's server: fees and payment.
 * Tables: "bills" (a student's charge: itemName, price, the period startDate..endDate and lastDate,
 * the day to pay by, all yyyy-MM-dd; orderId is the paid order that settled it, 0 while unpaid) and
 * "orders" (bills a parent chose to pay together: orderNum, studentId, paysUserId, billIds,
 * priceSum, paysMethod; paid, with paysOrderNum and paysTime, once the app reports the payment).
 * No payment service stands behind it: an order is paid when the app says so.
 */
package standin;

import standin.StandInServer.Call;
import standin.StandInServer.Refusal;
import standin.StandInServer.Route;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PayRoutes {
    private PayRoutes() {
    }

    /** The signed-in parent, who must be the student's. */
    private static Map<String, Object> parentOf(Call call, Object studentId) {
        Map<String, Object> user = AccountRoutes.signedIn(call);
        if (!Store.same(user.get("baby_id"), studentId)) throw new Refusal("无权查看该学生的缴费");
        return user;
    }

    /** A yyyy-MM-dd or yyyy-MM-dd HH:mm:ss text as seconds, the unit the app formats. */
    private static long seconds(Object text) throws Exception {
        String t = String.valueOf(text);
        return new SimpleDateFormat(t.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(t).getTime() / 1000;
    }

    private static BigDecimal money(Object price) {
        return new BigDecimal(String.valueOf(price));
    }

    /** The order of the number or id, which the signed-in parent's child must own. */
    private static Map<String, Object> order(Call call, String field, Object value) {
        Map<String, Object> order = call.server.store.first("orders", field, value);
        if (order == null) throw new Refusal("订单不存在");
        parentOf(call, order.get("studentId"));
        return order;
    }

    static void register(StandInServer server) {
        server.on("bill_service/findStudentUnpaidBill", new Route() {
            @Override
            public Map<String, Object> handle(Call call) throws Exception {
                parentOf(call, call.l("studentId"));
                Store store = call.server.store;
                Map<String, Object> student = store.first("students", "id", call.l("studentId"));
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("studentName", student.get("name"));
                List<Object> bills = new ArrayList<Object>();
                BigDecimal sum = BigDecimal.ZERO;
                Long lastDate = null;
                for (Map<String, Object> row : store.where("bills", "studentId", call.l("studentId"))) {
                    if (!Store.same(row.get("orderId"), 0)) continue;
                    Map<String, Object> bill = new LinkedHashMap<String, Object>();
                    bill.put("id", row.get("id"));
                    bill.put("itemName", row.get("itemName"));
                    bill.put("price", row.get("price"));
                    bill.put("startDate", seconds(row.get("startDate")));
                    bill.put("endDate", seconds(row.get("endDate")));
                    bills.add(bill);
                    sum = sum.add(money(row.get("price")));
                    long payBy = seconds(row.get("lastDate"));
                    if (lastDate == null || payBy < lastDate) lastDate = payBy;
                }
                if (lastDate != null) data.put("lastDate", lastDate);
                data.put("sumPrice", sum);
                data.put("bills", bills);
                return Reply.ok(data);
            }
        });

        // billId: the chosen bills' ids joined with ','. paysSign is the order text handed to Alipay.
        server.on("order_service/billBuildToOrder", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> user = AccountRoutes.signedIn(call);
                Store store = call.server.store;
                List<Object> billIds = new ArrayList<Object>();
                BigDecimal sum = BigDecimal.ZERO;
                StringBuilder subject = new StringBuilder();
                for (String id : String.valueOf(call.s("billId")).split(",")) {
                    Map<String, Object> bill = id.isEmpty() ? null : store.first("bills", "id", id);
                    if (bill == null || !Store.same(user.get("baby_id"), bill.get("studentId"))) {
                        throw new Refusal("账单不存在");
                    }
                    if (!Store.same(bill.get("orderId"), 0)) throw new Refusal("账单已缴费");
                    billIds.add(bill.get("id"));
                    sum = sum.add(money(bill.get("price")));
                    subject.append(subject.length() > 0 ? "、" : "").append(bill.get("itemName"));
                }
                Map<String, Object> order = new LinkedHashMap<String, Object>();
                order.put("studentId", user.get("baby_id"));
                order.put("paysUserId", user.get("id"));
                order.put("billIds", billIds);
                order.put("priceSum", sum);
                order.put("paid", false);
                order.put("paysMethod", call.l("paysMethod"));
                order = store.insert("orders", order);
                order.put("orderNum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                        + String.format("%06d", ((Number) order.get("id")).longValue()));
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("order", order);
                // This text carries only out_trade_no, total_amount and subject and no signature,
                // unlike the order string the Alipay app SDK takes, which also holds app_id,
                // method and biz_content with a sign over them, so Alipay itself would not accept
                // it as a payment order.
                data.put("paysSign", "out_trade_no=" + order.get("orderNum") + "&total_amount=" + sum
                        + "&subject=" + subject);
                return Reply.ok(data);
            }
        });

        // The payment service's answer, as the app hands it on: the order and its bills are paid.
        server.on("order_service/paidOrderSucces", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> order = order(call, "orderNum", call.s("orderNum"));
                if (Boolean.TRUE.equals(order.get("paid"))) throw new Refusal("订单已支付");
                order.put("paid", true);
                order.put("paysMethod", call.l("paysMethod"));
                order.put("paysOrderNum", call.s("paysOrderNum"));
                order.put("paysTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                for (Object id : (List<?>) order.get("billIds")) {
                    call.server.store.first("bills", "id", id).put("orderId", order.get("id"));
                }
                return Reply.ok(null);
            }
        });

        server.on("order_service/findOrderByNo", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> order = order(call, "orderNum", call.s("orderNo"));
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("orderNum", order.get("orderNum"));
                data.put("paysSum", order.get("priceSum"));
                data.put("paysTime", Boolean.TRUE.equals(order.get("paid")) ? order.get("paysTime") : "");
                return Reply.ok(data);
            }
        });

        // Paid orders, latest first; paysTime in seconds.
        server.on("order_service/findPaidOrderPage", new Route() {
            @Override
            public Map<String, Object> handle(Call call) throws Exception {
                parentOf(call, call.l("studentId"));
                Store store = call.server.store;
                List<Map<String, Object>> paid = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : store.where("orders", "studentId", call.l("studentId"))) {
                    if (Boolean.TRUE.equals(row.get("paid"))) paid.add(row);
                }
                Collections.sort(paid, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return String.valueOf(b.get("paysTime")).compareTo(String.valueOf(a.get("paysTime")));
                    }
                });
                List<Object> rows = new ArrayList<Object>();
                for (Map<String, Object> order : paid) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("id", order.get("id"));
                    row.put("orderNum", order.get("orderNum"));
                    row.put("paysOrderNum", order.get("paysOrderNum"));
                    row.put("paysTime", String.valueOf(seconds(order.get("paysTime"))));
                    row.put("paysMethod", String.valueOf(order.get("paysMethod")));
                    row.put("paysUserPhone", store.first("parents", "id", order.get("paysUserId")).get("phone"));
                    row.put("paysMoneySum", String.valueOf(order.get("priceSum")));
                    rows.add(row);
                }
                return Reply.page(rows, call.i("pageNum"), call.i("pageSize"));
            }
        });

        server.on("order_service/findOrderById", new Route() {
            @Override
            public Map<String, Object> handle(Call call) {
                Map<String, Object> order = order(call, "id", call.l("orderId"));
                Store store = call.server.store;
                Map<String, Object> shown = new LinkedHashMap<String, Object>();
                shown.put("id", order.get("id"));
                shown.put("orderNum", order.get("orderNum"));
                shown.put("paysTime", Boolean.TRUE.equals(order.get("paid")) ? order.get("paysTime") : "");
                shown.put("paysMethod", order.get("paysMethod"));
                shown.put("priceSum", order.get("priceSum"));
                Map<String, Object> payer = new LinkedHashMap<String, Object>();
                payer.put("phone_num", store.first("parents", "id", order.get("paysUserId")).get("phone"));
                shown.put("paysUser", payer);
                List<Object> bills = new ArrayList<Object>();
                for (Object id : (List<?>) order.get("billIds")) {
                    Map<String, Object> row = store.first("bills", "id", id);
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("itemName", row.get("itemName"));
                    item.put("startDate", row.get("startDate"));
                    item.put("endDate", row.get("endDate"));
                    Map<String, Object> bill = new LinkedHashMap<String, Object>();
                    bill.put("id", row.get("id"));
                    bill.put("billPrice", row.get("price"));
                    bill.put("chargeItem", item);
                    bills.add(bill);
                }
                shown.put("bills", bills);
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("order", shown);
                return Reply.ok(data);
            }
        });
    }
}
