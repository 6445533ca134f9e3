/*
 * Part of the stand-in for the app's server: class cameras, the school bus and the school's page.
 */
package standin;

final class CameraRoutes {
    private CameraRoutes() {
    }

    static void register(StandInServer server) {
    }
}
