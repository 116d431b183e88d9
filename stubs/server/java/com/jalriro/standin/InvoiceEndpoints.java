/*
 * Part of the server stand-in: a member's saved invoice titles. The titles are the Store list
 * "invoiceTitles" (items {userId, Id, Name, InvoiceType, InvoiceProperty, IndentityNo, Phone,
 * Address, BankName, BankAccountNo}) that BookingEndpoints lists through Invoice/GetCommonInvoiceListNew;
 * here they are added, changed and deleted.
 */
package com.jalriro.standin;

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
