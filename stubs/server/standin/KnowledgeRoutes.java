/*
 * Part of the stand-in for the app's server: parenting knowledge, morning reading and story videos.
 */
package standin;

final class KnowledgeRoutes {
    private KnowledgeRoutes() {
    }

    static void register(StandInServer server) {
    }
}
