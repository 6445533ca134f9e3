/*
 * Part of the stand-in for the app's server: the main screen, the home tiles, the "mine" tab and the system messages.
 */
package standin;

final class MainRoutes {
    private MainRoutes() {
    }

    static void register(StandInServer server) {
    }
}
