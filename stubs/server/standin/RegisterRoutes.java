/*
 * Part of the stand-in for the app's server: registering a parent, binding a card and the profile screens.
 */
package standin;

final class RegisterRoutes {
    private RegisterRoutes() {
    }

    static void register(StandInServer server) {
    }
}
