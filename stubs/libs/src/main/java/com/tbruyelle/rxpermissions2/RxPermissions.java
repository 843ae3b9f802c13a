// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions2.RxPermissions): asks Android for
// the runtime permissions that the activity lacks, through a headless fragment that receives the
// answers, and emits one Permission per name.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

@SuppressWarnings("deprecation")
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** When subscribed: emits, in order, the state of each name, asking first for those not granted. */
    public Observable<Permission> requestEach(String... permissions) {
        // With no names this emits nothing and completes, whereas RxPermissions throws
        // IllegalArgumentException for an empty list. Each name is also read through
        // checkSelfPermission, which exists only from API 23. The library instead reports every
        // name as granted below Android 6.0, and emits a permission revoked by policy as denied
        // without asking.
        return Observable.defer(() -> {
            List<Observable<Permission>> results = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            RequestFragment fragment = null;
            for (String name : permissions) {
                if (activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED) {
                    results.add(Observable.just(new Permission(name, true, false)));
                } else {
                    if (fragment == null) {
                        fragment = fragment();
                    }
                    results.add(fragment.result(name));
                    missing.add(name);
                }
            }
            if (fragment != null) {
                fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            }
            return Observable.concat(results);
        });
    }

    private RequestFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Receives Android's answers to the permission requests. */
    public static class RequestFragment extends Fragment {
        private final Map<String, ReplaySubject<Permission>> pending = new HashMap<>();

        public RequestFragment() {
        }

        ReplaySubject<Permission> result(String name) {
            ReplaySubject<Permission> subject = pending.get(name);
            if (subject == null) {
                subject = ReplaySubject.create();
                pending.put(name, subject);
            }
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                ReplaySubject<Permission> subject = pending.remove(permissions[i]);
                if (subject != null) {
                    boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    subject.onNext(new Permission(permissions[i], granted,
                            !granted && shouldShowRequestPermissionRationale(permissions[i])));
                    subject.onComplete();
                }
            }
        }
    }
}
