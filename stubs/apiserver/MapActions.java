// Part of the API server stand-in (see ApiServer).
package apiserver;

final class MapActions {
    static void register(ApiServer s) {
    }
}
