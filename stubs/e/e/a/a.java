// Stand-in for RxPermissions' Permission (not served) under the obfuscated name
// permission/PermissionPresenter uses: a = permission name, b = granted, c = the user may be shown
// why it is needed (shouldShowRequestPermissionRationale).
package e.e.a;

public class a {
    public final String a;
    public final boolean b;
    public final boolean c;

    public a(String name, boolean granted, boolean showRationale) {
        a = name;
        b = granted;
        c = showRationale;
    }
}
