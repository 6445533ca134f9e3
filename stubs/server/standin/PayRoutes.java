/*
 * Part of the stand-in for the app's server: fees and payment.
 */
package standin;

final class PayRoutes {
    private PayRoutes() {
    }

    static void register(StandInServer server) {
    }
}
