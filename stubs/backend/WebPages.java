// Backend stand-in of this project (not the real service) for the tests and the start command:
// the pages under <webBaseUrl>: the payment page (a billing stand-in that answers unpaid), the FAQ,
// invoice PDFs, profile photos and solid PNG images made in code.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static backend.State.s;

final class WebPages {
    static final class Page {
        final int code;
        final String type;
        final byte[] body;

        Page(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** Fill colours of the generated images, picked by the image name. */
    private static final int[] COLOURS = {0xD32F2F, 0x1976D2, 0x388E3C, 0xF57C00, 0x7B1FA2, 0x00796B, 0xC2185B, 0x455A64};
    private final State state;

    WebPages(State state) { this.state = state; }

    Page serve(String path, Map<String, String> query) {
        synchronized (state) {
            if (path.equals("payment")) return payment(query.getOrDefault("details", ""));
            if (path.equals("faq")) return faq(query.getOrDefault("quePrm", "1"));
            if (path.startsWith("img/") && path.endsWith(".png")) return new Page(200, "image/png", png(48, 48, COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)]));
            if (path.startsWith("invoice/") && path.endsWith(".pdf")) return invoice(path.substring(8, path.length() - 4));
            if (path.startsWith("photo/")) return photo(path.substring(6).replace(".png", ""));
            return html(404, "Not found", "<p>There is no page here.</p>");
        }
    }

    /**
     * The payment gateway stand-in: details = the app's AES (request key) of {token, userId, orderId}
     * (AppUtils.buildPaymentUrl). It never takes a payment: the order stays unpaid, and the button hands
     * control back to the app as the gateway's return page would.
     */
    private Page payment(String details) {
        JsonObject req;
        try {
            req = new JsonParser().parse(BackendServer.decrypt(details, BackendServer.REQ_KEY, BackendServer.REQ_IV)).getAsJsonObject();
        } catch (RuntimeException e) {
            return html(400, "Payment", "<h2>Invalid payment request</h2>");
        }
        String token = s(req, "token"), userId = s(req, "userId"), orderId = s(req, "orderId");
        State.Order o = state.order(orderId);
        if (o == null || !o.userId.equals(userId) || !userId.equals(state.tokens.get(token)))
            return html(403, "Payment", "<h2>Invalid payment request</h2><p>This payment link is not valid.</p>");
        String call = "Android.redirectOrderSummary('" + o.userId.replaceAll("\\W", "") + "','" + o.id.replaceAll("\\W", "") + "')";
        String head = "1".equals(o.status) && o.due > 0
                ? "<h2 id=\"status\">Payment not completed</h2><p>Order #" + o.id + ": Rs " + Req.amt(o.due)
                + " is still due. No money has been taken.</p>"
                : "<h2 id=\"status\">No payment due</h2><p>Order #" + o.id + " needs no payment.</p>";
        return html(200, "Complete Your Payment", head + "<p>" + esc(o.title) + "</p>"
                + "<button id=\"backToOrder\" onclick=\"" + call + "\">Back to order summary</button>");
    }

    private Page faq(String topic) {
        JsonObject faq = state.seed.getAsJsonObject("faq");
        JsonObject t = faq.has(topic) ? faq.getAsJsonObject(topic) : faq.getAsJsonObject("1");
        StringBuilder sb = new StringBuilder("<h2>" + esc(s(t, "title")) + "</h2>");
        for (JsonElement qa : t.getAsJsonArray("items"))
            sb.append("<h4>").append(esc(qa.getAsJsonArray().get(0).getAsString())).append("</h4><p>")
                    .append(esc(qa.getAsJsonArray().get(1).getAsString())).append("</p>");
        return html(200, s(t, "title"), sb.toString());
    }

    private Page invoice(String orderId) {
        State.Order o = state.order(orderId);
        if (o == null || !"3".equals(o.status)) return html(404, "Invoice", "<p>No invoice for this order.</p>");
        State.User u = state.users.get(o.userId);
        List<String> lines = new ArrayList<>();
        lines.add("RMCL - Tax Invoice");
        lines.add("Invoice no: INV-" + o.id + "    Date: " + o.date.format(OrderOps.WHEN));
        lines.add("Billed to: " + u.firstName + " " + u.lastName + " (" + u.mobile + ")");
        lines.add("");
        lines.add(o.title);
        lines.add("Operator reference: " + o.operatorRefNo);
        lines.add("Order amount: Rs " + Req.amt(o.subTotal));
        if (o.discount > 0) lines.add("Promo discount (" + o.couponCode + "): Rs " + Req.amt(o.discount));
        lines.add("Paid from wallet: Rs " + Req.amt(o.walletUsed));
        lines.add("Paid online: Rs " + Req.amt(o.bankPaid));
        lines.add("Total: Rs " + Req.amt(o.total()));
        return new Page(200, "application/pdf", pdf(lines));
    }

    private Page photo(String userId) {
        State.User u = state.users.get(userId);
        if (u == null || u.photo == null) return html(404, "Photo", "<p>No photo.</p>");
        return new Page(200, (u.photo[0] & 0xff) == 0x89 ? "image/png" : "image/jpeg", u.photo);
    }

    private static Page html(int code, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body style=\"font-family:sans-serif;padding:16px\">" + body + "</body></html>";
        return new Page(code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A one-page PDF with the given text lines (Helvetica, ASCII). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 18 TL\n");
        for (String l : lines)
            text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").replaceAll("[^\\x20-\\x7e]", "?"))
                    .append(") Tj T*\n");
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < height; y++) {
                    z.write(0);
                    for (int x = 0; x < width; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
