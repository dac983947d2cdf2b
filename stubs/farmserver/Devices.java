/* Part of the farm backend stand-in (FarmServer). */
package farmserver;

final class Devices {
    private Devices() {
    }

    static void register(FarmServer s) {
    }
}
