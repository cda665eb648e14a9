package com.dallatix.utilities;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    private Object mTarget;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept so that getTarget can later cast the host to a callback interface.
        mTarget = context;
    }

    /**
     * Will return the calling context object cast to the given type.
     *
     * @param klass    The interface or class type to be used to cast the return type.
     * @return         The instance of the proper class.
     */
    protected Object getTarget(Class<?> klass) {
        try {
            // A null target casts to null. If the class lookup fails, the target is returned
            // uncast.
            return Class.forName(klass.getName()).cast(mTarget);
        } catch (ClassNotFoundException ignored) {
            ignored.printStackTrace();
            return mTarget;
        } catch (ClassCastException ignored) {
            // The message names the interface the host failed to implement.
            throw new ClassCastException(String.format("Calling fragment must implement %s interface", klass.getSimpleName()));
        }
    }
}
