/* Part of the farm backend stand-in (FarmServer). */
package farmserver;

final class Legacy {
    private Legacy() {
    }

    static void register(FarmServer s) {
    }
}
