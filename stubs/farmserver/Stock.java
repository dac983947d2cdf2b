/* Part of the farm backend stand-in (FarmServer). */
package farmserver;

final class Stock {
    private Stock() {
    }

    static void register(FarmServer s) {
    }
}
