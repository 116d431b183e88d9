/*
 * Part of the server stand-in: a member's saved invoice titles. The titles are the Store list
 * "invoiceTitles" (items {userId, Id, Name, InvoiceType, InvoiceProperty, IndentityNo, Phone,
 * Address, BankName, BankAccountNo}) that BookingEndpoints lists through Invoice/GetCommonInvoiceListNew;
 * here they are added, changed and deleted. The member's e-invoices by order are the list "elecInvoices"
 * of standin/invoice.json (InvoiceStatus "0" open, "1" issued): issuing one keeps its title, tax number and
 * memo, and a mail request is kept in "invoiceMails"; a paper invoice to be posted for a payment is kept in
 * "invoiceReceipts".
 */
package com.jalriro.standin;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.jalriro.standin.StandInServer.fail;
import static com.jalriro.standin.StandInServer.ok;

final class InvoiceEndpoints {

    private InvoiceEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        store.load("/standin/invoice.json");
        server.on("Invoice/AddCommonInvoice", form -> {
            List<Map<String, Object>> titles = store.list("invoiceTitles");
            Map<String, Object> title = new LinkedHashMap<>();
            title.put("userId", form.get("cardNo"));
            title.put("Id", "I" + System.nanoTime());
            fill(title, form);
            titles.add(title);
            return ok(null, null);
        });
        server.on("Invoice/UpdateCommonInvoice", form -> {
            Map<String, Object> title = own(store, form);
            if (title == null) {
                return fail("1", "发票抬头不存在");
            }
            fill(title, form);
            return ok(null, null);
        });
        server.on("Invoice/DeleteCommonInvoice", form -> {
            for (Iterator<Map<String, Object>> i = store.list("invoiceTitles").iterator(); i.hasNext(); ) {
                Map<String, Object> title = i.next();
                if (mine(title, form)) {
                    i.remove();
                    return ok(null, null);
                }
            }
            return fail("1", "发票抬头不存在");
        });
        e(server, store);
    }

    /** E-invoices of orders: list, default holder, title search, issue, detail, PDF and mail. */
    private static void e(StandInServer server, Store store) {
        server.on("Invoice/GetInvoiceInfoByCardNo", form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> i : store.list("elecInvoices")) {
                if (String.valueOf(i.get("userId")).equals(form.get("cardNo"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    for (String key : new String[] {"OrderNo", "HotelCode", "BussType", "InvoiceMoney",
                            "InvoiceStatus", "CreateTime"}) {
                        item.put(key, i.get(key));
                    }
                    list.add(item);
                }
            }
            return ok("responseData", list);
        });
        server.on("Invoice/GetInvoiceDrawerInfo", form -> {
            if (invoice(store, form.get("cardNo"), form.get("orderNo"), form.get("bussType")) == null) {
                return fail("1", "订单不存在");
            }
            // The holder offered first: the member's first saved title, else the member's own name.
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Name", "");
            data.put("IndentityNo", "");
            Map<String, Object> member = store.find("members", "userId", form.get("cardNo"));
            if (member != null) {
                data.put("Name", member.get("name"));
            }
            for (Map<String, Object> t : store.list("invoiceTitles")) {
                if (String.valueOf(t.get("userId")).equals(form.get("cardNo"))) {
                    data.put("Name", t.get("Name"));
                    data.put("IndentityNo", t.get("IndentityNo"));
                    break;
                }
            }
            return ok("responseData", data);
        });
        server.on("Invoice/SearchInvoiceInfo", form -> {
            String word = form.get("keyWord") == null ? "" : form.get("keyWord");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : store.list("invoiceCompanies")) {
                if (!word.isEmpty() && String.valueOf(c.get("Name")).contains(word)) {
                    found.add(c);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("InvoiceInfo", found);
            return ok("responseData", data);
        });
        server.on("Invoice/OpenInvoicing", form -> {
            Map<String, Object> i = invoice(store, form.get("cardNo"), form.get("orderNo"), form.get("bussType"));
            if (i == null) {
                return fail("1", "订单不存在");
            }
            if (!"0".equals(i.get("InvoiceStatus"))) {
                return fail("1", "该订单已开票");
            }
            if (form.get("name") == null || form.get("name").isEmpty()) {
                return fail("1", "请填写发票抬头");
            }
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String no = String.format("%08d", store.list("elecInvoices").indexOf(i) + 1);
            i.put("InvoiceStatus", "1");
            i.put("ShopingName", form.get("name"));
            i.put("IndentityNo", form.get("indentityNo"));
            i.put("Memo", form.get("memo"));
            i.put("InvoiceOpenDate", day);
            i.put("InvoiceHM", no);
            i.put("InvoiceNo", no);
            i.put("InvoiceJYM", Integer.toString(Math.abs((no + form.get("orderNo")).hashCode()) % 100000000));
            return fail("0", "开票申请已提交");
        });
        server.on("Invoice/GetInvoicingDetail", form -> {
            Map<String, Object> i = invoice(store, form.get("cardNo"), form.get("parentResvNo"), form.get("bussType"));
            if (i == null || !"1".equals(i.get("InvoiceStatus"))) {
                return fail("1", "发票尚未开具");
            }
            Map<String, Object> data = new LinkedHashMap<>(i);
            data.remove("userId");
            data.put("CardNo", form.get("cardNo"));
            data.put("PdfFileUrl", "{root}Invoice/InvoicePdf?cardNo=" + form.get("cardNo") + "&orderNo="
                    + i.get("OrderNo"));
            return ok("responseData", data);
        });
        server.on("Invoice/InvoicePdf", form -> {
            Map<String, Object> i = invoice(store, form.get("cardNo"), form.get("orderNo"), null);
            String text = i == null ? "" : i.get("InvoiceHM") + " " + i.get("InvoiceMoney");
            return pdf(text);
        });
        server.on("Invoice/SendInvoicingMail", form -> {
            Map<String, Object> i = invoice(store, form.get("cardNo"), form.get("parentResvNo"), form.get("bussType"));
            String mail = form.get("ReceiveMail");
            if (i == null || !"1".equals(i.get("InvoiceStatus")) || mail == null || !mail.contains("@")) {
                return fail("1", "发送失败");
            }
            Map<String, Object> sent = new LinkedHashMap<>();
            sent.put("userId", form.get("cardNo"));
            sent.put("OrderNo", i.get("OrderNo"));
            sent.put("ReceiveMail", mail);
            store.list("invoiceMails").add(sent);
            return ok(null, null);
        });
        // A paper invoice posted for a payment (the pay-success pages' invoice form).
        server.on("PayCard/AddStoredCardReceipt", form -> {
            if (form.get("operateNo") == null || form.get("operateNo").isEmpty()) {
                return fail("1", "单号不存在");
            }
            store.list("invoiceReceipts").add(new LinkedHashMap<String, Object>(form));
            return fail("0", "提交成功");
        });
    }

    /** The member's e-invoice of an order (bussType null: any). */
    private static Map<String, Object> invoice(Store store, String cardNo, String orderNo, String bussType) {
        for (Map<String, Object> i : store.list("elecInvoices")) {
            if (String.valueOf(i.get("userId")).equals(cardNo) && String.valueOf(i.get("OrderNo")).equals(orderNo)
                    && (bussType == null || String.valueOf(i.get("BussType")).equals(bussType))) {
                return i;
            }
        }
        return null;
    }

    /** A one-page PDF that shows text. */
    private static byte[] pdf(String text) {
        String stream = "BT /F1 12 Tf 20 100 Td (" + text + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 150] /Contents 4 0 R"
                    + " /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objects.length];
        for (int n = 0; n < objects.length; n++) {
            at[n] = out.length();
            out.append(n + 1).append(" 0 obj\n").append(objects[n]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) {
            out.append(String.format("%010d 00000 n \n", a));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static boolean mine(Map<String, Object> title, Map<String, String> form) {
        return String.valueOf(title.get("userId")).equals(form.get("cardNo"))
                && String.valueOf(title.get("Id")).equals(form.get("invoiceid"));
    }

    private static Map<String, Object> own(Store store, Map<String, String> form) {
        for (Map<String, Object> title : store.list("invoiceTitles")) {
            if (mine(title, form)) {
                return title;
            }
        }
        return null;
    }

    private static void fill(Map<String, Object> title, Map<String, String> form) {
        title.put("Name", form.get("name"));
        title.put("InvoiceType", form.get("invoiceType"));
        title.put("InvoiceProperty", form.get("invoiceProperty"));
        title.put("IndentityNo", form.get("indentityNo"));
        title.put("Phone", form.get("phone"));
        title.put("Address", form.get("address"));
        title.put("BankName", form.get("bankName"));
        title.put("BankAccountNo", form.get("bankAccountNo"));
    }
}
