package com.dallatix.utilities;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseFragmentDialog extends DialogFragment {
    private FragmentActivity mContext;
    private Object mTarget;

    @Override
    public void show(FragmentManager manager, String tag) {
        // The fragment is added by hand rather than through the base show. Committing allowing
        // state loss means a call made after the state is saved still adds the fragment.
        FragmentTransaction ft = manager.beginTransaction();

        ft.add(this, null);
        ft.commitAllowingStateLoss();

        // Only a dialog shown through this method is displayed as a dialog
        setShowsDialog(true);
    }

    /**
     * Starts with showsDialog set to false; it is switched on by <code>show</code>.
     */
    public BaseFragmentDialog() {
        // While showsDialog is false, dismiss does nothing and onAttach ignores the target
        // fragment.
        setShowsDialog(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();

            Point size = new Point();
            window.getWindowManager().getDefaultDisplay().getSize(size);

            // The dialog is 75% of the display width, so 1080 px gives 810. Its height wraps its
            // content.
            window.setLayout((int) (size.x * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    protected FragmentActivity getParentContext() {
        return mContext;
    }

    /**
     * If shown as a dialog and the target fragment is not null, it is used as a callback.
     * Otherwise use the parent calling context
     *
     * @param context The calling context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        mContext = (FragmentActivity) context;

        // The target fragment takes over only while shown as a dialog
        if (getShowsDialog() && getTargetFragment() != null) {
            mTarget = getTargetFragment();
        } else {
            mTarget = context;
        }
    }

    /**
     * Will return either the calling context object or the target fragment for callbacks. return type
     * differ from <code>getTargetFragment()</code>. in order they can be used instead of one another
     *
     * @param klass    The interface or class type to be used to cast the return type.
     * @return         The instance of the proper class.
     */
    protected Object getTarget(Class<?> klass) {
        try {
            return Class.forName(klass.getName()).cast(mTarget);
        } catch (ClassNotFoundException ignored) {
            ignored.printStackTrace();
            // A null target casts to null. If the class lookup fails, the target is returned
            // uncast.
            return mTarget;
        } catch (ClassCastException ignored) {
            throw new ClassCastException(String.format("Calling fragment must implement %s interface", klass.getSimpleName()));
        }
    }

    @Override
    public void setTargetFragment(@Nullable Fragment fragment, int requestCode) {
        super.setTargetFragment(fragment, requestCode);
    }

    @Override
    public void dismiss() {
        // A fragment not shown through show ignores dismiss. Use forceDismiss to close it anyway.
        if (getShowsDialog()) {
            super.dismiss();
        }
    }

    /**
     * Dismisses unconditionally, since dismiss only acts while shown as a dialog
     */
    public void forceDismiss() {
        super.dismiss();
    }
}
