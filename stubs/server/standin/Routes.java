/*
 * Part of the stand-in for the app's server: registers the paths of each part of the app.
 */
package standin;

final class Routes {
    private Routes() {
    }

    static void register(StandInServer server) {
        AccountRoutes.register(server);
        UploadRoutes.register(server);
        MainRoutes.register(server);
        RegisterRoutes.register(server);
        AttendanceRoutes.register(server);
        FeedRoutes.register(server);
        ClassInfoRoutes.register(server);
        ExerciseRoutes.register(server);
        ChatRoutes.register(server);
        KnowledgeRoutes.register(server);
        CameraRoutes.register(server);
        PayRoutes.register(server);
    }
}
