// Stand-in for the app's GraphQL back end, which is not available to this project.
// Settings of the stand-in, read from system properties (-Dstub.xxx=...).
package stub.graphql;

import java.time.ZoneId;

record Config(
        int port,
        long tokenTtlSeconds,
        long refreshTtlSeconds,
        long codeTtlSeconds,
        long resendCooldownSeconds,
        long holdMinutes,
        long orderPayMinutes,
        long cancelCutoffHours,
        long editCutoffHours,
        int feePercent,
        long clockOffsetMinutes,
        ZoneId zone,
        String publicBaseUrl,
        String walletReturnUrl) {

    static Config fromSystemProperties() {
        int port = Integer.parseInt(System.getProperty("stub.port", "4000"));
        String base = System.getProperty("stub.publicBaseUrl", "http://127.0.0.1:" + port);
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return new Config(
                port,
                num("stub.tokenTtlSeconds", 3600),
                num("stub.refreshTtlSeconds", 14 * 24 * 3600),
                num("stub.codeTtlSeconds", 600),
                num("stub.resendCooldownSeconds", 60),
                num("stub.holdMinutes", 30),
                num("stub.orderPayMinutes", 120),
                num("stub.cancelCutoffHours", 12),
                num("stub.editCutoffHours", 6),
                (int) num("stub.feePercent", 10),
                num("stub.clockOffsetMinutes", 0),
                ZoneId.of(System.getProperty("stub.zone", ZoneId.systemDefault().getId())),
                base,
                System.getProperty("stub.walletReturnUrl", base + "/summary"));
    }

    private static long num(String key, long def) {
        return Long.parseLong(System.getProperty(key, String.valueOf(def)));
    }
}
