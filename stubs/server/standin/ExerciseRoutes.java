/*
 * Part of the stand-in for the app's server: class activities and the class album.
 */
package standin;

final class ExerciseRoutes {
    private ExerciseRoutes() {
    }

    static void register(StandInServer server) {
    }
}
