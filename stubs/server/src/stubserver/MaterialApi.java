/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): the material
 * area's endpoints. Seed data: stubs/server/seed/material.json.
 */
package stubserver;

/** The material area's endpoints (filled by that area's helper). */
final class MaterialApi {
    private MaterialApi() {
    }

    static void register(Routes routes) {
    }
}
