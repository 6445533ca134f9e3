/*
 * Part of the stand-in for the app's server: attendance and leave requests.
 */
package standin;

final class AttendanceRoutes {
    private AttendanceRoutes() {
    }

    static void register(StandInServer server) {
    }
}
