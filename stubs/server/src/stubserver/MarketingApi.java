/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): the marketing
 * area's endpoints. Seed data: stubs/server/seed/marketing.json.
 */
package stubserver;

/** The marketing area's endpoints (filled by that area's helper). */
final class MarketingApi {
    private MarketingApi() {
    }

    static void register(Routes routes) {
    }
}
