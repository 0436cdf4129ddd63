// Part of the API server stand-in (see ApiServer).
package apiserver;

final class StartActions {
    static void register(ApiServer s) {
    }
}
