/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): the finance
 * area's endpoints. Seed data: stubs/server/seed/finance.json.
 */
package stubserver;

/** The finance area's endpoints (filled by that area's helper). */
final class FinanceApi {
    private FinanceApi() {
    }

    static void register(Routes routes) {
    }
}
