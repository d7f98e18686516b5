// Stand-in for the app's GraphQL back end, which is not available to this project.
// Accounts: registration with an SMS code (printed on stdout), validation, login, tokens and their
// refresh, logout, password reset/change, profile and phone changes, FCM device tokens.
//
// responseCode values the app's presenters tell apart (VerificationPresenter,
// ConfirmNewPasswordPresenter, EnterPhonePresenter): 1 too many wrong tries, 2 wrong code,
// 3 code expired, 4 validation failed, 5 a code was already sent and is still valid.
// The stand-in also uses 200 for success, 2 for wrong credentials and 6 for "not activated".
package stub.graphql;

import graphql.schema.DataFetchingEnvironment;
import graphql.schema.idl.RuntimeWiring;
import stub.graphql.Store.Code;
import stub.graphql.Store.Customer;
import stub.graphql.Store.Device;
import stub.graphql.Store.Token;
import stub.graphql.Views.V;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the account queries and mutations from the in-memory Store. Codes, tokens and devices
 * hang off each Customer and are changed in place. Each answer reports its outcome in status and
 * responseCode; only invalid input on registration, profile, phone or device-token calls throws a
 * validation error.
 */
final class AccountApi extends Api {
    static final int OK = 200, TOO_MANY_TRIES = 1, WRONG = 2, CODE_EXPIRED = 3, FAILED = 4, CODE_STILL_VALID = 5, NOT_ACTIVATED = 6;
    static final int MAX_WRONG_TRIES = 5;
    // Matched word for word by LoginPresenter.
    static final String INVALID_CREDENTIALS = "The phone number or password is invalid";
    static final String NOT_ACTIVATED_MSG = "This account is not activated";

    AccountApi(Store store, Views views) {
        super(store, views);
    }

    @Override
    void wire(RuntimeWiring.Builder w) {
        w.type("Query", t -> t.dataFetcher("getCustomerCode", this::getCustomerCode));
        w.type("Mutation", t -> t
                .dataFetcher("customerFullRegistration", this::register)
                .dataFetcher("validateCustomer", this::validateCustomer)
                .dataFetcher("resendCode", this::resendCode)
                .dataFetcher("loginCustomer", this::login)
                .dataFetcher("logoutCustomer", this::logout)
                .dataFetcher("refreshToken", this::refreshToken)
                .dataFetcher("forgetPassword", this::forgetPassword)
                .dataFetcher("resetCustomerPassword", this::resetPassword)
                .dataFetcher("changeCustomerPassword", this::changePassword)
                .dataFetcher("updateCustomerFront", this::updateCustomer)
                .dataFetcher("updateCustomerPhone", this::updatePhone)
                .dataFetcher("saveDeviceToken", this::saveDeviceToken)
                .dataFetcher("deleteDeviceToken", this::deleteDeviceToken)
                .dataFetcher("switchDeviceLang", this::switchDeviceLang));
    }

    // ---- helpers -------------------------------------------------------------------------

    /** "Sends" a new code by SMS: the stand-in prints it so a tester can type it in. */
    private Code sendCode(Customer c, String purpose) {
        Code k = new Code();
        // A new Code replaces any earlier one, so asking for a new code also resets wrongTries to
        // zero.
        k.value = store.randomDigits(4);
        k.purpose = purpose;
        k.sentAt = store.instant();
        k.expiresAt = k.sentAt.plusSeconds(store.cfg.codeTtlSeconds());
        c.code = k;
        System.out.printf("[stub] SMS to %s: verification code %d (%s, valid until %s)%n",
                c.phone, k.value, purpose, expiry(k));
        return k;
    }

    private String expiry(Code k) {
        return LocalDateTime.ofInstant(k.expiresAt, store.cfg.zone()).format(Views.DATE_TIME);
    }

    private boolean codeValid(Code k) {
        return k != null && store.instant().isBefore(k.expiresAt);
    }

    private static V login(boolean status, String message, Token token, Customer c, Integer responseCode, Views views) {
        return Views.v().with("status", status).with("message", message).with("token", token == null ? null : token.value)
                .with("code", null).with("responseCode", responseCode).with("data", c == null ? null : views.customer(c));
    }

    private V loginFail(String message, int code) {
        return login(false, message, null, null, code, views);
    }

    private static V customerResponse(boolean status, String en, String ar, Integer code) {
        return Views.msg(status, en, ar).with("responseCode", code).with("data", null);
    }

    /**
     * Checks a code sent to a customer. Returns null when it is right, else the failed answer
     * (responseCode 1, 2, 3 or 4 as the app's presenters expect).
     */
    private V checkCode(Customer c, Object codeArg) {
        // The order of the checks matters. Once five wrong tries are recorded, even the right code
        // gets responseCode 1 until a new code is sent, and this comes before the expiry check.
        // The fifth wrong entry answers 1 at once, not 2.
        Code k = c.code;
        if (k == null) return loginFail("No code was sent to this phone. Ask for a new code.", CODE_EXPIRED);
        if (k.wrongTries >= MAX_WRONG_TRIES) return loginFail("Too many wrong tries. Ask for a new code.", TOO_MANY_TRIES);
        if (!codeValid(k)) return loginFail("The code has expired. Ask for a new code.", CODE_EXPIRED);
        if (Store.id(codeArg) != k.value) {
            k.wrongTries++;
            if (k.wrongTries >= MAX_WRONG_TRIES) return loginFail("Too many wrong tries. Ask for a new code.", TOO_MANY_TRIES);
            return loginFail("The code is not correct.", WRONG);
        }
        return null;
    }

    // ---- registration and codes ----------------------------------------------------------

    private Object register(DataFetchingEnvironment env) {
        String name = str(env, "name"), phone = str(env, "phone"), password = env.getArgument("password"), email = str(env, "email");
        Map<String, List<String>> problems = new LinkedHashMap<>();
        if (blank(phone) || !phone.matches(PHONE_PATTERN)) problems.put("phone", List.of("The phone format is invalid."));
        else if (store.customerByPhone(phone) != null) problems.put("phone", List.of("The phone has already been taken."));
        if (!blank(email)) {
            if (!email.matches(EMAIL_PATTERN)) problems.put("email", List.of("The email must be a valid email address."));
            else if (store.customerByEmail(email) != null) problems.put("email", List.of("The email has already been taken."));
        }
        if (blank(name) || name.length() < 2) problems.put("name", List.of("The name must be at least 2 characters."));
        if (password == null || password.length() < 6) problems.put("password", List.of("The password must be at least 6 characters."));
        if (!problems.isEmpty()) throw validation("customerFullRegistration", problems);

        Customer c = new Customer();
        c.id = store.next("customer");
        c.name = name; c.phone = phone; c.email = blank(email) ? null : email; c.passwordHash = Store.hash(password);
        store.customers.put(c.id, c);
        sendCode(c, "activate");
        welcome(c);
        return Views.v().with("data", views.customer(c));
    }

    /** A dozen notifications for a new account, so the notifications list has more than one page of 10. */
    private void welcome(Customer c) {
        // Each row holds the English title, the Arabic title, the English body and the Arabic
        // body, in the order store.notify takes them.
        String[][] tips = {
                {"Welcome aboard!", "أهلا بك!", "Your account is ready once you enter the code we sent.", "حسابك جاهز بعد إدخال الكود المرسل."},
                {"Pick your seat", "اختر مقعدك", "Choose any free seat on the bus map.", "اختر أي مقعد متاح من خريطة الأتوبيس."},
                {"Round trips", "رحلات ذهاب وعودة", "Book the way back in the same order.", "احجز رحلة العودة في نفس الطلب."},
                {"Promo codes", "أكواد الخصم", "Try WELCOME10 for 10% off your first order.", "جرب WELCOME10 لخصم 10% على أول طلب."},
                {"Pay your way", "ادفع بطريقتك", "Cash, card, wallet, Fawry and more.", "كاش أو بطاقة أو محفظة أو فوري وغيرها."},
                {"Seats are held", "المقاعد محجوزة", "Seats stay in your cart for 30 minutes.", "تبقى المقاعد في السلة لمدة 30 دقيقة."},
                {"Change of plans?", "تغيير الخطط؟", "Edit a paid ticket up to 6 hours before departure.", "عدل التذكرة المدفوعة حتى 6 ساعات قبل القيام."},
                {"Cancellation", "الإلغاء", "Cancel up to 12 hours before departure.", "يمكنك الإلغاء حتى 12 ساعة قبل القيام."},
                {"Track your bus", "تتبع الأتوبيس", "See where your bus is while the trip is running.", "شاهد موقع الأتوبيس أثناء الرحلة."},
                {"Seasonal trips", "رحلات موسمية", "Summer destinations are open for booking.", "الوجهات الصيفية متاحة للحجز."},
                {"Private bus", "أتوبيس خاص", "Need a whole bus? Send us a private bus request.", "تحتاج أتوبيس كامل؟ أرسل طلب أتوبيس خاص."},
                {"We are listening", "نحن نسمعك", "Send a complaint or a message any time.", "أرسل شكوى أو رسالة في أي وقت."},
        };
        for (int i = 0; i < tips.length; i++) {
            store.notify(c.id, tips[i][0], tips[i][1], tips[i][2], tips[i][3]);
            // This assumes store.notify appends to the end of the list. The i-th tip is dated
            // tips.length - i seconds ago, so the first is 12 s old and the last 1 s, which keeps
            // them in their written order by time.
            store.notifications.get(store.notifications.size() - 1).createdAt = store.instant().minusSeconds(tips.length - i);
        }
    }

    private Object getCustomerCode(DataFetchingEnvironment env) {
        Customer c = store.customerByPhone(str(env, "phone"));
        if (c == null || !codeValid(c.code)) {
            return Views.v().with("status", false).with("message", "No valid code for this phone. Ask for a new code.").with("data", null);
        }
        return Views.v().with("status", true).with("message", "A code was sent to this phone.")
                .with("data", Views.v().with("expiry_date", expiry(c.code)));
    }

    private Object resendCode(DataFetchingEnvironment env) {
        Customer c = store.customerByPhone(str(env, "phone"));
        if (c == null) return customerResponse(false, "No account uses this phone number.", "لا يوجد حساب بهذا الرقم.", FAILED);
        // An activated account may only get a fresh code while a reset is pending, and that code
        // is sent again with purpose "reset".
        if (c.activated && (c.code == null || !"reset".equals(c.code.purpose))) {
            return customerResponse(false, "This account is already activated.", "هذا الحساب مفعل بالفعل.", FAILED);
        }
        if (c.code != null && store.instant().isBefore(c.code.sentAt.plusSeconds(store.cfg.resendCooldownSeconds()))) {
            // The wait is the whole seconds left plus one. With a 60 s cooldown and a code sent
            // 20.4 s ago, 39.6 s remain, toSeconds gives 39, and the message says 40.
            long wait = Duration.between(store.instant(), c.code.sentAt.plusSeconds(store.cfg.resendCooldownSeconds())).toSeconds() + 1;
            return customerResponse(false, "Please wait " + wait + " seconds before asking for a new code.",
                    "برجاء الانتظار " + wait + " ثانية قبل طلب كود جديد.", CODE_STILL_VALID);
        }
        sendCode(c, c.activated ? "reset" : "activate");
        return customerResponse(true, "A new code was sent to your phone.", "تم إرسال كود جديد إلى هاتفك.", OK);
    }

    private Object validateCustomer(DataFetchingEnvironment env) {
        Customer c = store.customerByPhone(str(env, "phone"));
        if (c == null) return loginFail("No account uses this phone number.", FAILED);
        // An activated account can only be validated while a code for "activate" is pending;
        // otherwise no try is counted.
        if (c.activated && (c.code == null || !"activate".equals(c.code.purpose))) return loginFail("This account is already activated.", FAILED);
        V failed = checkCode(c, env.getArgument("code"));
        if (failed != null) return failed;
        c.activated = true;
        c.code = null;
        return login(true, "Your account is activated.", issueToken(c), c, OK, views);
    }

    // ---- sessions ------------------------------------------------------------------------

    private Object login(DataFetchingEnvironment env) {
        Customer c = store.customerByPhone(str(env, "phone"));
        String password = env.getArgument("password");
        // An unknown phone and a wrong password get the same answer. The not-activated answer
        // comes only after the password has matched.
        if (c == null || password == null || !Store.hash(password).equals(c.passwordHash)) return loginFail(INVALID_CREDENTIALS, WRONG);
        if (!c.activated) return loginFail(NOT_ACTIVATED_MSG, NOT_ACTIVATED);
        return login(true, "Logged in successfully.", issueToken(c), c, OK, views);
    }

    private Object logout(DataFetchingEnvironment env) {
        customer(env);
        store.tokens.get(req(env).bearer()).revoked = true;
        return login(true, "Logged out successfully.", null, null, OK, views);
    }

    /**
     * Exchanges the token in the Authorization header (expired or not) for a new one while it is
     * within its refresh window; the old token stops working.
     */
    private Object refreshToken(DataFetchingEnvironment env) {
        String value = req(env).bearer();
        Token old = value == null ? null : store.tokens.get(value);
        if (old == null || old.revoked || !store.instant().isBefore(old.refreshUntil) || !store.customers.containsKey(old.customerId)) {
            return loginFail(EXPIRED, 401);
        }
        // The old token is revoked before the new one is issued, so each token can be refreshed
        // only once.
        old.revoked = true;
        Customer c = store.customers.get(old.customerId);
        return login(true, "Token refreshed.", issueToken(c), c, OK, views);
    }

    // ---- passwords -----------------------------------------------------------------------

    private Object forgetPassword(DataFetchingEnvironment env) {
        Customer c = store.customerByPhone(str(env, "phone"));
        if (c == null) return customerResponse(false, "No account uses this phone number.", "لا يوجد حساب بهذا الرقم.", FAILED);
        // Any valid pending code blocks this, including an activation code.
        if (codeValid(c.code)) {
            return customerResponse(false, "A code was already sent and is still valid.", "تم إرسال كود بالفعل وما زال صالحا.", CODE_STILL_VALID);
        }
        sendCode(c, "reset");
        return customerResponse(true, "A verification code was sent to your phone.", "تم إرسال كود التحقق إلى هاتفك.", OK);
    }

    private Object resetPassword(DataFetchingEnvironment env) {
        Customer c = store.customerByPhone(str(env, "phone"));
        if (c == null) return loginFail("No account uses this phone number.", FAILED);
        String password = env.getArgument("password");
        // The password length is checked before the code, so a short password does not use up one
        // of the five tries.
        if (password == null || password.length() < 6) return loginFail("The password must be at least 6 characters.", FAILED);
        V failed = checkCode(c, env.getArgument("code"));
        if (failed != null) return failed;
        c.code = null;
        c.passwordHash = Store.hash(password);
        // A correct reset code also proves the phone, so an account that was never activated
        // becomes activated here, and every earlier token is revoked.
        c.activated = true;
        revokeTokens(c.id);
        return login(true, "Your password was changed.", issueToken(c), c, OK, views);
    }

    private Object changePassword(DataFetchingEnvironment env) {
        Customer c = owner(env, "customer_id");
        String current = env.getArgument("current_password"), next = env.getArgument("new_password");
        if (!Store.hash(current).equals(c.passwordHash)) {
            return customerResponse(false, "The current password is not correct.", "كلمة المرور الحالية غير صحيحة.", WRONG);
        }
        if (next == null || next.length() < 6) {
            return customerResponse(false, "The new password must be at least 6 characters.", "يجب ألا تقل كلمة المرور الجديدة عن 6 أحرف.", FAILED);
        }
        c.passwordHash = Store.hash(next);
        return customerResponse(true, "Your password was changed.", "تم تغيير كلمة المرور.", OK);
    }

    // ---- profile -------------------------------------------------------------------------

    private Object updateCustomer(DataFetchingEnvironment env) {
        Customer c = owner(env, "customer_id");
        String name = str(env, "name"), email = str(env, "email");
        Map<String, List<String>> problems = new LinkedHashMap<>();
        if (blank(name) || name.length() < 2) problems.put("name", List.of("The name must be at least 2 characters."));
        if (!blank(email)) {
            if (!email.matches(EMAIL_PATTERN)) problems.put("email", List.of("The email must be a valid email address."));
            else {
                Customer other = store.customerByEmail(email);
                if (other != null && other != c) problems.put("email", List.of("The email has already been taken."));
            }
        }
        if (!problems.isEmpty()) throw validation("updateCustomerFront", problems);
        c.name = name;
        c.email = blank(email) ? null : email;
        return customerResponse(true, "Your data was updated.", "تم تحديث بياناتك.", OK).with("data", views.customer(c));
    }

    /** Changes the phone number; the account must be activated again with a code sent to the new number. */
    private Object updatePhone(DataFetchingEnvironment env) {
        Customer c = owner(env, "customer_id");
        String phone = str(env, "phone"), password = env.getArgument("password");
        // The password is checked before the new phone, so a wrong password gets responseCode 2
        // even when the phone is invalid.
        if (!Store.hash(password).equals(c.passwordHash)) {
            return customerResponse(false, "The password is not correct.", "كلمة المرور غير صحيحة.", WRONG);
        }
        if (phone != null && phone.equals(c.phone)) {
            return customerResponse(false, "This is already your phone number.", "هذا هو رقم هاتفك بالفعل.", FAILED);
        }
        if (blank(phone) || !phone.matches(PHONE_PATTERN)) throw validation("updateCustomerPhone", Map.of("phone", List.of("The phone format is invalid.")));
        if (store.customerByPhone(phone) != null) throw validation("updateCustomerPhone", Map.of("phone", List.of("The phone has already been taken.")));
        c.phone = phone;
        c.activated = false;
        revokeTokens(c.id);
        sendCode(c, "activate");
        return customerResponse(true, "Your phone number was changed. Log in again and enter the code sent to the new number.",
                "تم تغيير رقم هاتفك. سجل الدخول مرة أخرى وأدخل الكود المرسل إلى الرقم الجديد.", OK);
    }

    // ---- FCM device tokens ---------------------------------------------------------------

    private Object saveDeviceToken(DataFetchingEnvironment env) {
        Customer c = owner(env, "customer_id");
        String token = str(env, "token");
        if (blank(token)) throw validation("saveDeviceToken", Map.of("token", List.of("The token field is required.")));
        // A token belongs to one customer at a time. Saving it moves it away from any other
        // account, and saving it again for the same customer updates the existing Device instead
        // of adding a duplicate.
        for (Customer other : store.customers.values()) if (other != c) other.devices.removeIf(d -> d.token.equals(token));
        Device d = c.devices.stream().filter(x -> x.token.equals(token)).findFirst().orElse(null);
        if (d == null) {
            d = new Device();
            d.id = store.next("device");
            d.token = token;
            c.devices.add(d);
        }
        d.lang = env.getArgument("device_lang");
        d.type = env.getArgument("device_type");
        return Views.v().with("id", String.valueOf(d.id));
    }

    private Object deleteDeviceToken(DataFetchingEnvironment env) {
        Customer c = owner(env, "customer_id");
        String token = str(env, "token");
        boolean removed = c.devices.removeIf(d -> d.token.equals(token));
        return removed ? Views.msg(true, "The device token was deleted.", "تم حذف رمز الجهاز.")
                : Views.msg(false, "The device token was not found.", "رمز الجهاز غير موجود.");
    }

    private Object switchDeviceLang(DataFetchingEnvironment env) {
        Customer c = owner(env, "customer_id");
        String token = str(env, "token");
        for (Device d : c.devices) {
            if (d.token.equals(token)) {
                d.lang = env.getArgument("lang");
                return Views.msg(true, "Notifications will be sent in the new language.", "سيتم إرسال الإشعارات باللغة الجديدة.");
            }
        }
        return Views.msg(false, "The device token was not found.", "رمز الجهاز غير موجود.");
    }
}
