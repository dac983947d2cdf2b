/* Part of the farm backend stand-in (FarmServer). */
package farmserver;

final class Places {
    private Places() {
    }

    static void register(FarmServer s) {
    }
}
