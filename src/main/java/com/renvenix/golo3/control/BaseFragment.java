/*
 * Gives fragments one base that logs each lifecycle callback under the concrete class's simple
 * name and forwards progress-dialog, toast, load-view and load-failure calls to the host activity
 * stored in onAttach. It also provides a one-shot lazy-load hook. fistUserVisable is checked from
 * onActivityCreated, onHiddenChanged and setUserVisibleHint, so fistUserLoad runs on whichever of
 * these first finds the fragment created, shown and hinted visible. newInstance builds a subclass
 * by reflection and keeps the newest one in a static field, which onDestroy clears.
 */
package com.renvenix.golo3.control;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyListener;

public class BaseFragment extends Fragment implements PropertyListener {
    /**
     * Holds the fragment most recently built by newInstance; onDestroy of any instance sets it
     * back to null, not only the stored one.
     */
    private static BaseFragment fragment = null;
    protected com.renvenix.golo3.six.control.BaseActivity baseActivity;
    /**
     * Despite its name, this is the one-shot guard for fistUserLoad: true means the load has not
     * run yet. It is not the current visibility.
     */
    public boolean isVisibleToUser = true;
    /**
     * Set in onActivityCreated and never cleared here, so fistUserVisable cannot fire before the
     * activity exists.
     */
    public boolean isLoad = false;

    /**
     * Taken from the runtime class, so every log line names the concrete subclass rather than
     * BaseFragment.
     */
    String TAG = getClass().getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        L.i(TAG, "onAttach");
        // The host must be com.renvenix.golo3.six.control.BaseActivity, or attaching throws
        // ClassCastException; the helper methods below all depend on this field.
        baseActivity = (com.renvenix.golo3.six.control.BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        L.i(TAG, "onSaveInstanceState");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable android.view.ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateView");
        // Returns whatever the superclass gives, which is null for a plain Fragment, so subclasses
        // that need a layout override this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(TAG, "onActivityCreated");
        isLoad = true;
        // The visible hint may have arrived before the activity was created; this check catches
        // that case once isLoad is true.
        fistUserVisable();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.i(TAG, "onHiddenChanged", "hidden=" + hidden);
        fistUserVisable();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.i(TAG, "setUserVisibleHint", "isVisibleToUser=" + isVisibleToUser);
        // The parameter shadows the field. fistUserVisable reads the new value through
        // getUserVisibleHint() and uses the field only as the one-shot guard.
        fistUserVisable();
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        L.i(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        fragment = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        L.i(TAG, "onLowMemory");
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        L.i(TAG, "finalize");
    }

    /**
     * Needs a public no-argument constructor on paramClass; reflection failures propagate as the
     * declared exceptions. The result is typed as BaseFragment, so callers cast to T.
     */
    public static <T extends BaseFragment> BaseFragment newInstance(Bundle paramBundle,
                                                                    Class<T> paramClass) throws Fragment.InstantiationException, IllegalAccessException,
            java.lang.InstantiationException {
        fragment = paramClass.newInstance();
        fragment.setArguments(paramBundle);
        return fragment;
    }

    /**
     * Empty PropertyListener callback for subclasses to override.
     */
    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
    }

    /**
     * Runs fistUserLoad at most once per instance, once its activity is created (isLoad), when the
     * fragment is not hidden and is hinted visible. The flag is cleared first, so a re-entrant call cannot run it twice.
     */
    public void fistUserVisable() {
        if (isLoad && !isHidden() && getUserVisibleHint() && isVisibleToUser) {
            isVisibleToUser = false;
            fistUserLoad();
        }
    }

    /**
     * Hook for subclasses: put first-time data loading here, and it runs once when the fragment
     * first becomes visible.
     */
    public void fistUserLoad() {

    }

    public void rightClick(int resId, View view) {

    }

    /**
     * This and the helpers below need onAttach to have run, because each one delegates to
     * baseActivity.
     */
    public void showProgressDialog(int msgId, Runnable cancelAction) {
        baseActivity.showProgressDialog(msgId, cancelAction);
    }

    public void dismissProgressDialog() {
        baseActivity.dismissProgressDialog();
    }

    /**
     * Resolves the id through the fragment's resources, so the fragment must be attached.
     */
    public void showToast(int msgId) {
        showToast(getString(msgId));
    }

    public void showToast(String msg) {
        baseActivity.showToast(msg);
    }

    public void showLoadView(int msgId) {
        showLoadView(getString(msgId));
    }

    public void showLoadView(String msg) {
        baseActivity.showLoadView(msg);
    }

    public void dismissLoadView() {
        baseActivity.dismissLoadView();
    }

    public void loadFail4ErrorCode(int errorCode, View.OnClickListener refreshLisenter) {
        baseActivity.loadFail4ErrorCode(errorCode, refreshLisenter);
    }

    public void loadFail(String info, View.OnClickListener refreshLisenter) {
        baseActivity.loadFail(info, refreshLisenter);
    }

    public void loadFail(View v) {
        baseActivity.loadFail(v);
    }

}
