// Part of the API server stand-in (see ApiServer).
package apiserver;

final class VehicleActions {
    static void register(ApiServer s) {
    }
}
