// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served) under the obfuscated
// name permission/PermissionPresenter uses: f = isGranted, l = requestEach. The request goes to
// Android through a fragment without a view added to the activity, and each answer comes back as
// an e.e.a.a on the returned Observable.
package e.e.a;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class b {
    private static final String TAG = "e.e.a.b";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public b(Activity activity) {
        this.activity = activity;
    }

    public boolean f(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<a> l(final String... permissions) {
        return Observable.defer(() -> {
            RequestFragment fragment = requestFragment();
            List<Observable<a>> answers = new ArrayList<>();
            List<String> toAsk = new ArrayList<>();
            for (String permission : permissions) {
                // Unlike RxPermissions, which answers a permission revoked by device policy with a
                // denial without asking, this stub asks Android for every permission not yet
                // granted.
                if (f(permission)) {
                    answers.add(Observable.just(new a(permission, true, false)));
                    continue;
                }
                PublishSubject<a> answer = fragment.pending.get(permission);
                if (answer == null) {
                    answer = PublishSubject.create();
                    fragment.pending.put(permission, answer);
                    toAsk.add(permission);
                }
                answers.add(answer);
            }
            if (!toAsk.isEmpty()) {
                fragment.requestPermissions(toAsk.toArray(new String[0]), REQUEST_CODE);
            }
            // RxPermissions concatenates the answers in the order the permissions were given; this
            // stub merges them, so the granted ones come first and the others come as Android
            // replies.
            return Observable.merge(answers);
        });
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** Receives the answers Android gives to the requests made through it. */
    public static class RequestFragment extends Fragment {
        final Map<String, PublishSubject<a>> pending = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<a> answer = pending.remove(permissions[i]);
                if (answer != null) {
                    answer.onNext(new a(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                            shouldShowRequestPermissionRationale(permissions[i])));
                    answer.onComplete();
                }
            }
        }
    }
}
