/*
 * Stand-in for the merchant backend (the server the app's merchant/app/... URLs call): the settings
 * area's endpoints. Seed data: stubs/server/seed/settings.json.
 */
package stubserver;

/** The settings area's endpoints (filled by that area's helper). */
final class SettingsApi {
    private SettingsApi() {
    }

    static void register(Routes routes) {
    }
}
