/* Part of the farm backend stand-in (FarmServer). */
package farmserver;

final class Boards {
    private Boards() {
    }

    static void register(FarmServer s) {
    }
}
