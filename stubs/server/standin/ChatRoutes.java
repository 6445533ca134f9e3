/*
 * Part of the stand-in for the app's server: messages between parents and teachers, and the contact lists.
 */
package standin;

import java.util.Map;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(StandInServer server) {
    }

    /** public_service/updateStateOfMessage with type 2 (registered in MainRoutes): a chat read. */
    static Map<String, Object> markRead(StandInServer.Call call) {
        throw new StandInServer.Refusal("未实现");
    }
}
