/*
 * Part of the stand-in for the app's server: registers the paths of each part of the app.
 */
package standin;

final class Routes {
    private Routes() {
    }

    static void register(StandInServer server) {
        AccountRoutes.register(server);
    }
}
