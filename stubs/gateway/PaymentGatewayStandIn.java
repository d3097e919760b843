/*
 * Answers HTTPS requests in one synchronized handler, so the merchant, bill, MIGS-session and
 * card-token maps and the sequence counter change one exchange at a time. The path decides first:
 * the 3-D Secure and return paths serve HTML, any other POST is read as JSON and routed by answer,
 * and the rest get 404. A card payment needs three calls in order: migs opens a session, the /3ds
 * form marks it "OK", and anonymousPay turns it into an AUTHORIZED bill whose reference the
 * session then keeps, so a repeat returns that bill. Refusals still go out as HTTP 200, with a
 * 99xx statusCode.
 */
package gateway;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the payment gateway that the embedded payment plug-in talks to (a billing service,
 * so not rebuilt): it answers the JSON bodies the plug-in POSTs to SdkSession.serverUrl +
 * ApiConstants.servicePath and to the card-token path, told apart by their content (card fields,
 * or messagCode GetMerchantInfoRq, GetGovLookupRq, GetShippingFeesRq, BillUploadRq, MigsRequest,
 * AnonymousPay), in the shapes the plug-in's models parse. Every bill stays unpaid: pay-at-outlet
 * bills get a reference to pay later, cash on delivery stays pending, card payments are only
 * authorised (3-D Secure page at /3ds), never captured. Only a test's own markPaid(...) sets one
 * paid. HTTPS on localhost with the self-signed certificate in gateway.p12 beside this file
 * (password "changeit"); clients trust it through -Djavax.net.ssl.trustStore=stubs/gateway/gateway.p12
 * -Djavax.net.ssl.trustStorePassword=changeit.
 * Start: PaymentGatewayStandIn gateway = PaymentGatewayStandIn.start(0); gateway.addMerchant("M1");
 * then pass gateway.url() as the serverUrl of SdkSession.initPayment / initCardTokenizer.
 */
public class PaymentGatewayStandIn {
    public static final String PASSWORD = "changeit";
    static final String THREE_DS_PATH = "/3ds";
    static final String RETURN_PATH = "/ECommerceWeb/Fawry/migs/return";
    static final int COD_LIMIT = 3000;

    /** Merchant settings; public fields so a test can change them. */
    public static class Merchant {
        public boolean shippingMandatory;
        public boolean visa = true, masterCard = true;
        public boolean payAtFawry = true, card = true, cashOnDelivery = true;
        public int payAtFawryFee, cardFee, cashOnDeliveryFee;
        /** The billing requests received for this merchant, in order, for a test to read. */
        public final List<JsonObject> requests = new ArrayList<>();
    }

    /** A bill as the gateway keeps it; status is UNPAID, PENDING_DELIVERY, AUTHORIZED or PAID. */
    public static class Bill {
        public String reference, merchant, method, status, customerRef;
        public double amount;
        public long expiryDate;
    }

    private final Gson gson = new Gson();
    private final Map<String, Merchant> merchants = new LinkedHashMap<>();
    private final Map<String, Bill> bills = new LinkedHashMap<>();
    /** MIGS transaction ref -> "" until the 3-D Secure page is passed, then "OK", then its bill reference. */
    private final Map<String, String> migsSessions = new LinkedHashMap<>();
    private final Map<String, String> cardTokens = new LinkedHashMap<>();
    private final HttpsServer server;
    private long sequence = 100000000L;

    private PaymentGatewayStandIn(int port) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("gateway.keystore", "stubs/gateway/gateway.p12"))) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", this::handle);
    }

    public static PaymentGatewayStandIn start(int port) throws Exception {
        PaymentGatewayStandIn gateway = new PaymentGatewayStandIn(port);
        gateway.server.start();
        return gateway;
    }

    public static void main(String[] args) throws Exception {
        PaymentGatewayStandIn gateway = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        gateway.addMerchant(args.length > 1 ? args[1] : "MERCHANT1");
        System.out.println("payment gateway stand-in at " + gateway.url());
    }

    public String url() {
        return "https://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Merchant addMerchant(String code) {
        Merchant merchant = new Merchant();
        merchants.put(code, merchant);
        return merchant;
    }

    public synchronized Bill bill(String reference) {
        return bills.get(reference);
    }

    public synchronized List<Bill> bills() {
        return new ArrayList<>(bills.values());
    }

    /** The customer profile a card token was issued to, or null. */
    public synchronized String cardTokenOwner(String token) {
        return cardTokens.get(token);
    }

    /** A test's own call: the only way a bill becomes paid. */
    public synchronized void markPaid(String reference) {
        bills.get(reference).status = "PAID";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals(THREE_DS_PATH)) {
            // The authentication page: marks the session authenticated and goes on to the return URL.
            Map<String, String> form = parseQuery(body);
            String ref = form.get("vpc_MerchTxnRef");
            if (ref == null || !migsSessions.containsKey(ref) || form.get("vpc_ReturnURL") == null) {
                send(exchange, 404, "text/html", "<html><body>Unknown transaction</body></html>");
                return;
            }
            migsSessions.put(ref, "OK");
            String target = form.get("vpc_ReturnURL") + "?vpc_MerchTxnRef=" + ref + "&vpc_TxnResponseCode=0";
            send(exchange, 200, "text/html", "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + target
                    + "\"></head><body>Authenticated<script>location.replace('" + target + "')</script></body></html>");
        } else if (path.equals(RETURN_PATH)) {
            send(exchange, 200, "text/html", "<html><body>Authentication complete</body></html>");
        } else if ("POST".equals(exchange.getRequestMethod())) {
            JsonObject request = gson.fromJson(body, JsonObject.class);
            send(exchange, 200, "application/json", gson.toJson(answer(request)));
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private JsonObject answer(JsonObject rq) {
        if (rq.has("cardNumber")) {
            return cardToken(rq);
        }
        String type = str(rq, "messagCode");
        Merchant merchant = rq.has("merchant") ? merchants.get(str(rq.getAsJsonObject("merchant"), "accountNumber")) : null;
        if (merchant == null) {
            return status(type, 9901, "Unknown merchant");
        }
        merchant.requests.add(rq);
        boolean arabic = "ar-gb".equals(str(rq, "language"));
        switch (type) {
            case "GetMerchantInfoRq":
                return merchantInfo(type, merchant, arabic);
            case "GetGovLookupRq":
                JsonObject gov = status(type, 200, "");
                gov.add("governorateDataModels", governorates(arabic));
                return gov;
            case "GetShippingFeesRq":
                return shippingFees(type, rq, arabic);
            case "BillUploadRq":
                return billUpload(type, rq);
            case "MigsRequest":
                return migs(type, rq);
            case "AnonymousPay":
                return anonymousPay(type, rq);
            default:
                return status(type, 9902, "Unknown request type");
        }
    }

    private JsonObject merchantInfo(String type, Merchant merchant, boolean arabic) {
        JsonObject response = status(type, 200, "");
        response.addProperty("shippingStatus", merchant.shippingMandatory ? "Mandatory" : "Optional");
        JsonArray methods = new JsonArray();
        methods.add(method("PayAtFawry", arabic ? "الدفع في فوري" : "Pay at Fawry", merchant.payAtFawry, merchant.payAtFawryFee));
        methods.add(method("PayUsingCC", arabic ? "بطاقة ائتمان" : "Credit card", merchant.card, merchant.cardFee));
        methods.add(method("CashOnDelivery", arabic ? "الدفع عند الاستلام" : "Cash on delivery", merchant.cashOnDelivery, merchant.cashOnDeliveryFee));
        response.add("paymentMethods", methods);
        JsonObject cards = new JsonObject();
        cards.addProperty("MC", merchant.masterCard);
        cards.addProperty("VC", merchant.visa);
        response.add("accTypesInfo", cards);
        return response;
    }

    private JsonObject shippingFees(String type, JsonObject rq, boolean arabic) {
        JsonObject address = rq.has("customerData") ? rq.getAsJsonObject("customerData").getAsJsonObject("selectedShippingAddress") : null;
        String governorate = address == null ? null : str(address, "governorate");
        if (governorate == null) {
            return status(type, 9903, "Shipping address is missing");
        }
        // Delivery costs more outside Cairo; cash on delivery is refused above COD_LIMIT.
        int base = governorate.equals("CAI") ? 30 : 45;
        boolean codViolated = itemsTotal(rq.getAsJsonObject("billData")) > COD_LIMIT;
        JsonArray couriers = new JsonArray();
        couriers.add(courier(arabic ? "شحن سريع" : "Fast Couriers", base, codViolated, arabic));
        couriers.add(courier(arabic ? "بريد المدينة" : "City Post", base - 10, codViolated, arabic));
        JsonObject response = status(type, 200, "");
        response.add("couriers", couriers);
        return response;
    }

    private JsonObject billUpload(String type, JsonObject rq) {
        JsonObject billData = rq.getAsJsonObject("billData");
        String method = billData == null || !billData.has("paymentMethod") ? null : str(billData.getAsJsonObject("paymentMethod"), "code");
        if (!"PayAtFawry".equals(method) && !"CashOnDelivery".equals(method)) {
            return status(type, 9904, "Invalid payment method");
        }
        Bill bill = newBill(rq, method, "PayAtFawry".equals(method) ? "UNPAID" : "PENDING_DELIVERY");
        JsonObject info = new JsonObject();
        info.addProperty("billingAcct", bill.reference);
        info.addProperty("expiryDate", bill.expiryDate);
        JsonObject upload = new JsonObject();
        upload.add("billInfo", info);
        JsonObject response = status(type, 200, "");
        response.add("billUploadInfo", upload);
        return response;
    }

    private JsonObject migs(String type, JsonObject rq) {
        JsonObject card = rq.getAsJsonObject("billData").getAsJsonObject("walletAccount");
        if (card == null || !validCard(str(card, "accountNumber"), str(card, "expiryDateMonth"), str(card, "expiryDateYear"))) {
            return status(type, 9905, "Invalid card");
        }
        String ref = String.valueOf(++sequence);
        migsSessions.put(ref, "");
        JsonArray params = new JsonArray();
        params.add(keyValue("vpc_MerchTxnRef", ref));
        params.add(keyValue("vpc_Amount", String.valueOf(Math.round(total(rq, "PayUsingCC") * 100))));
        params.add(keyValue("vpc_ReturnURL", url() + RETURN_PATH));
        JsonObject config = new JsonObject();
        config.addProperty("paymentServerURL", url() + THREE_DS_PATH);
        config.add("migsRequestParams", params);
        JsonObject response = status(type, 200, "");
        response.add("migsRequest", config);
        return response;
    }

    private JsonObject anonymousPay(String type, JsonObject rq) {
        String returned = str(rq, "anonymousPaymentMigsResquestParameters");
        String ref = null;
        if (returned != null) {
            Map<String, String> result = parseQuery(returned.contains("?") ? returned.substring(returned.indexOf('?') + 1) : "");
            ref = result.get("vpc_MerchTxnRef");
            String session = ref == null ? null : migsSessions.get(ref);
            if (session == null || session.isEmpty() || !"0".equals(result.get("vpc_TxnResponseCode"))) {
                return status(type, 9906, "Card authentication failed");
            }
            // The same authenticated transaction sent again gets its first bill back.
            if (!session.equals("OK")) {
                return pmtInfo(type, bills.get(session));
            }
        }
        // Authorised by 3-D Secure but never captured; without authentication the bill stays unpaid.
        Bill bill = newBill(rq, "PayUsingCC", ref != null ? "AUTHORIZED" : "UNPAID");
        bill.customerRef = ref != null ? ref : bill.reference;
        if (ref != null) {
            migsSessions.put(ref, bill.reference);
        }
        return pmtInfo(type, bill);
    }

    private JsonObject pmtInfo(String type, Bill bill) {
        JsonObject properties = new JsonObject();
        properties.addProperty("CustRefNum", bill.customerRef);
        JsonObject info = new JsonObject();
        info.addProperty("billingAcct", bill.reference);
        info.add("customerProperties", properties);
        JsonObject response = status(type, 200, "");
        response.add("pmtInfoValDataModel", info);
        return response;
    }

    private JsonObject cardToken(JsonObject rq) {
        if (!merchants.containsKey(str(rq, "merchantCode"))) {
            return status(null, 9901, "Unknown merchant");
        }
        String number = str(rq, "cardNumber");
        if (!validCard(number, str(rq, "expiryMonth"), str(rq, "expiryYear")) || str(rq, "customerProfileId") == null) {
            return status(null, 9905, "Invalid card");
        }
        String token = "TKN" + (++sequence);
        cardTokens.put(token, str(rq, "customerProfileId"));
        JsonObject card = new JsonObject();
        card.addProperty("token", token);
        card.addProperty("lastFourDigits", number.substring(number.length() - 4));
        JsonObject response = status(null, 200, "");
        response.add("card", card);
        return response;
    }

    private Bill newBill(JsonObject rq, String method, String status) {
        Bill bill = new Bill();
        bill.reference = String.valueOf(++sequence);
        bill.merchant = str(rq.getAsJsonObject("merchant"), "accountNumber");
        bill.method = method;
        bill.status = status;
        bill.amount = total(rq, method);
        bill.expiryDate = System.currentTimeMillis() + 48L * 3600 * 1000;
        bills.put(bill.reference, bill);
        return bill;
    }

    /** Items plus the method's fixed fee, shipping and, for cash on delivery, its extra fee. */
    private double total(JsonObject rq, String method) {
        JsonObject billData = rq.getAsJsonObject("billData");
        double total = itemsTotal(billData);
        if (billData.has("paymentMethod")) {
            total += billData.getAsJsonObject("paymentMethod").get("fixedFees").getAsDouble();
        }
        if (billData.has("deliveryType")) {
            JsonObject delivery = billData.getAsJsonObject("deliveryType");
            total += delivery.get("shippingFees").getAsDouble();
            if ("CashOnDelivery".equals(method)) {
                total += delivery.get("cashOnDeliveryExtraFees").getAsDouble();
            }
        }
        return total;
    }

    private static double itemsTotal(JsonObject billData) {
        double total = 0;
        if (billData != null && billData.has("billItems")) {
            for (JsonElement item : billData.getAsJsonArray("billItems")) {
                total += item.getAsJsonObject().get("price").getAsDouble() * item.getAsJsonObject().get("quantity").getAsDouble();
            }
        }
        return total;
    }

    /** 16 digits passing the Luhn check, and an expiry month (MM, YY) not yet over. */
    private static boolean validCard(String number, String month, String year) {
        if (number == null || !number.matches("\\d{16}") || month == null || year == null
                || !month.matches("\\d{2}") || !year.matches("\\d{2}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            int digit = number.charAt(15 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        java.time.YearMonth expiry = java.time.YearMonth.of(2000 + Integer.parseInt(year), Math.max(1, Math.min(12, Integer.parseInt(month))));
        return sum % 10 == 0 && !expiry.isBefore(java.time.YearMonth.now());
    }

    private static JsonArray governorates(boolean ar) {
        JsonArray list = new JsonArray();
        list.add(place("CAI", ar ? "القاهرة" : "Cairo", "cityDataModels",
                place("NSR", ar ? "مدينة نصر" : "Nasr City", "areaDataModels",
                        place("NSR1", ar ? "الحي الأول" : "District 1", null), place("NSR7", ar ? "الحي السابع" : "District 7", null)),
                place("HEL", ar ? "مصر الجديدة" : "Heliopolis", "areaDataModels",
                        place("KOR", ar ? "الكوربة" : "Korba", null))));
        list.add(place("GIZ", ar ? "الجيزة" : "Giza", "cityDataModels",
                place("DOK", ar ? "الدقي" : "Dokki", "areaDataModels",
                        place("MSH", ar ? "المساحة" : "Mesaha", null))));
        return list;
    }

    private static JsonObject place(String code, String name, String childKey, JsonObject... children) {
        JsonObject place = new JsonObject();
        place.addProperty("code", code);
        place.addProperty("name", name);
        if (childKey != null) {
            JsonArray array = new JsonArray();
            for (JsonObject child : children) array.add(child);
            place.add(childKey, array);
        }
        return place;
    }

    private static JsonObject courier(String name, int fee, boolean codViolated, boolean ar) {
        JsonArray types = new JsonArray();
        types.add(deliveryType(ar ? "عادي" : "Standard", fee, 10, codViolated));
        types.add(deliveryType(ar ? "سريع" : "Express", fee * 2, 15, codViolated));
        JsonObject courier = new JsonObject();
        courier.addProperty("name", name);
        courier.add("deliveryDataModel", types);
        return courier;
    }

    private static JsonObject deliveryType(String name, int fee, int codFee, boolean codViolated) {
        JsonObject type = new JsonObject();
        type.addProperty("name", name);
        type.addProperty("shippingFees", fee);
        type.addProperty("cashOnDeliveryExtraFees", codFee);
        type.addProperty("codFeesViolatedAllowedRange", codViolated);
        return type;
    }

    private static JsonObject method(String code, String name, boolean enabled, int fee) {
        JsonObject method = new JsonObject();
        method.addProperty("code", code);
        method.addProperty("name", name);
        method.addProperty("enable", enabled);
        method.addProperty("fixedFees", fee);
        return method;
    }

    private static JsonObject keyValue(String code, String value) {
        JsonObject pair = new JsonObject();
        pair.addProperty("code", code);
        pair.addProperty("value", value);
        return pair;
    }

    private static JsonObject status(String messageCode, int code, String description) {
        JsonObject response = new JsonObject();
        response.addProperty("messagCode", messageCode);
        response.addProperty("statusCode", code);
        response.addProperty("statusDescription", description);
        return response;
    }

    private static String str(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
