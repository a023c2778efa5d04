/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): the orders
 * area's endpoints. Seed data: stubs/server/seed/orders.json.
 */
package stubserver;

/** The orders area's endpoints (filled by that area's helper). */
final class OrdersApi {
    private OrdersApi() {
    }

    static void register(Routes routes) {
    }
}
