/*
 * Part of the stand-in for the app's server: the class feed ("baby show") and the growth record.
 */
package standin;

final class FeedRoutes {
    private FeedRoutes() {
    }

    static void register(StandInServer server) {
    }
}
