/*
 * Part of the stand-in for the app's server: menus, timetables, school news, homework and notices.
 */
package standin;

final class ClassInfoRoutes {
    private ClassInfoRoutes() {
    }

    static void register(StandInServer server) {
    }
}
