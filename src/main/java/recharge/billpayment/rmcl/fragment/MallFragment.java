/*
 * Shows the mall screen by inflating fragment_mall into its container without attaching it, and
 * holds no state or other logic.
 */
package recharge.billpayment.rmcl.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import recharge.billpayment.rmcl.R;

public class MallFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_mall, container, false);
        return layout;

    }
}
