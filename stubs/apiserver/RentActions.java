// Part of the API server stand-in (see ApiServer).
package apiserver;

final class RentActions {
    static void register(ApiServer s) {
    }
}
