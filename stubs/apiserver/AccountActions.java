// Part of the API server stand-in (see ApiServer).
package apiserver;

final class AccountActions {
    static void register(ApiServer s) {
    }
}
