/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): the goods
 * area's endpoints. Seed data: stubs/server/seed/goods.json.
 */
package stubserver;

/** The goods area's endpoints (filled by that area's helper). */
final class GoodsApi {
    private GoodsApi() {
    }

    static void register(Routes routes) {
    }
}
