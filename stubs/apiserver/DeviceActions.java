// Part of the API server stand-in (see ApiServer).
package apiserver;

final class DeviceActions {
    static void register(ApiServer s) {
    }
}
