/* Part of the farm backend stand-in (FarmServer). */
package farmserver;

final class People {
    private People() {
    }

    static void register(FarmServer s) {
    }
}
