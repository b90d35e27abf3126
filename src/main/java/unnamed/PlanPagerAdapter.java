package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsEvenFragment;
import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsOddFragment;
import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsThirdFragment;

/**
 * The pages of BrowsePlanActivity, one per plan type. The three plan tab fragments take the pages
 * in turn by the same mod-3 rule as the activity's tab listener: pages 0, 3, 6 ... are
 * PlanTabsThirdFragment, pages 1, 4, 7 ... PlanTabsEvenFragment and pages 2, 5, 8 ...
 * PlanTabsOddFragment.
 */
public final class PlanPagerAdapter extends FragmentStatePagerAdapter {
    private final int count;
    private final String categoryId;

    public PlanPagerAdapter(FragmentManager fragmentManager, int count, String categoryId) {
        super(fragmentManager);
        this.count = count;
        this.categoryId = categoryId;
    }

    @Override
    public Fragment getItem(int position) {
        if (position % 3 == 0) {
            return PlanTabsThirdFragment.newInstance(position, categoryId);
        } else if (position % 3 == 1) {
            return PlanTabsEvenFragment.newInstance(position, categoryId);
        }
        return PlanTabsOddFragment.newInstance(position, categoryId);
    }

    @Override
    public int getCount() {
        return count;
    }
}
