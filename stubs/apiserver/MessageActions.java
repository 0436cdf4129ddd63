// Part of the API server stand-in (see ApiServer).
package apiserver;

final class MessageActions {
    static void register(ApiServer s) {
    }
}
