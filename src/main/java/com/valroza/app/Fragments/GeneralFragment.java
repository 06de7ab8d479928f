/*
 * Holds the session manager, API interface and context that subclass fragments read as protected
 * fields. onAttach stores the context first, then builds only the fields that are still null, so a
 * value passed through a setter before attach is kept and no default is built for it.
 */
package com.valroza.app.Fragments;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valroza.app.Extras.ApiClientNew;
import com.valroza.app.Extras.NewApiInterface;
import com.valroza.app.Extras.UserSessionManager;

/**
 * Base of the fragments: the session and the API client, given by the host or made on attach.
 */
public class GeneralFragment extends Fragment {
    protected UserSessionManager session;
    protected NewApiInterface apiImplementor;
    protected Context context;

    public void setSessionManager(UserSessionManager session) {
        this.session = session;
    }

    public void setApiInterface(NewApiInterface apiImplementor) {
        this.apiImplementor = apiImplementor;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (session == null)
            session = new UserSessionManager(context);
        if (apiImplementor == null)
            apiImplementor = ApiClientNew.getClient(context.getApplicationContext()).create(NewApiInterface.class);
    }
}
