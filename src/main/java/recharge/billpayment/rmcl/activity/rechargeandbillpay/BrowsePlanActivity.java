/*
 * Shows a tabbed browser of plans for the category id passed in the launching intent. onCreate
 * resets the static maps, builds a custom action bar and picks the operator and region for that
 * category. It then loads a saved plan-category response from storage, or starts a
 * BrowsePlanRequest when the device is online. setCategories copies the plan categories into the
 * static list, and populateTabs adds one tab per category and sets the pager adapter. Selecting a
 * tab moves the pager and asks one of three fragment classes, chosen by position mod 3, for page 1
 * of that tab's plans.
 */
package recharge.billpayment.rmcl.activity.rechargeandbillpay;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsEvenFragment;
import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsOddFragment;
import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsThirdFragment;
import recharge.billpayment.rmcl.model.CategoryModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;

import unnamed.AppConstants;
import unnamed.AppConstants2;
import unnamed.AppUtils;
import unnamed.BrowsePlanRequest;
import unnamed.PlanListLoader;
import unnamed.PlanPagerAdapter;

public class BrowsePlanActivity extends AppCompatActivity {
   
	/**
	 * Created in populateTabs with one page per plan category, so it stays null until categories
	 * arrive.
	 */
	private PlanPagerAdapter pagerAdapter;
    ViewPager viewPager;
    private TextView noteView;
    /**
     * Static list of the plan categories shown as tabs; setCategories replaces it, and it stays
     * null until then, which the tab listener checks for.
     */
    public static ArrayList<CategoryModel> categories;
    private String categoryId;
    /**
     * populateTabs puts 1 here for each plan type id; a repeated id keeps a single entry.
     */
    public static HashMap<String, Integer> planTabCounts;
    public static HashMap<String, Integer> planIndexMap;
    
    /**
     * This map and the next two are created empty in every onCreate, and this class does nothing
     * else with them.
     */
    public static HashMap<String, String> planStrings;
    public static HashMap<String, ResponseModel> responseCache;
    public static HashMap<String, ArrayList<CategoryModel>> categoryCache;
    

    /**
     * False from onCreate until the user goes back, at which point onBackPressed sets it to true.
     */
    public static boolean isBackPressed;
    public static TabLayout tabLayout;

    
    @Override
	public void onDestroy() {
		
    	// A dialog still showing when its activity is destroyed leaks its window, so it is
    	// dismissed first.
    	if(BrowsePlanRequest.progressDialog != null && BrowsePlanRequest.progressDialog.isShowing()){
    		BrowsePlanRequest.progressDialog.dismiss();
    	}			
    	// Cleared even when not showing so the static field does not keep holding a dialog that
    	// belongs to this activity.
    	BrowsePlanRequest.progressDialog = null;
		super.onDestroy();
	}
    
    /**
     * Copies the list into a new static list before building tabs, so later edits to the caller's
     * list do not change the tabs; a null argument makes addAll throw.
     */
    public final void setCategories(ArrayList<CategoryModel> categories){
    	this.categories = new ArrayList<CategoryModel>();
    	this.categories.addAll(categories);
    	
    	populateTabs();
    }

	/**
	 * Adds one tab per category, records each plan type, then sets the pager to the same number of
	 * pages, so tab position i and page i refer to categories.get(i).
	 */
	private void populateTabs() {
        for (int i = 0; i < categories.size(); i++) {
            final int index = i;

            // The tab is added later on the UI thread, after the adapter below is already set;
            // index is copied to a final local so each posted runnable labels its own tab.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.addTab(tabLayout.newTab().setText(categories.get(index).typeName));
                }
            });

            planTabCounts.put(categories.get(i).planTypeId, 1);
        }

        pagerAdapter = new PlanPagerAdapter(getSupportFragmentManager(), categories.size(), categoryId);
        viewPager.setAdapter(pagerAdapter);

        // The note is only replaced when the pending text is not blank; for example "abc" shows
        // "Note: abc", while an empty or all-space text leaves the layout's own text.
        if (AppConstants2.pendingTextH.trim().length() > 0) {
            noteView.setText("Note: " + AppConstants2.pendingTextH);
        }
    }
    
    @Override
	public void onBackPressed() {
		isBackPressed = true;
		// Cancels any plan-list call still in flight so its result is not delivered after the
		// screen closes.
		if(PlanListLoader.call != null){
			PlanListLoader.call.cancel();
		}
		super.onBackPressed();
	}
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_plan);
        
        // Static state outlives earlier instances, so each new screen starts with empty maps and a
        // cleared back flag.
        isBackPressed = false;
		planTabCounts = new HashMap<String, Integer>();
		planIndexMap = new HashMap<String, Integer>();
		planStrings = new HashMap<String, String>();
		responseCache = new HashMap<String, ResponseModel>();
		categoryCache = new HashMap<String, ArrayList<CategoryModel>>();
        
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Hides the default home icon and title so that only the custom view inflated below fills
		// the bar.
		getDelegate().getSupportActionBar().setDisplayShowHomeEnabled(false);
		getDelegate().getSupportActionBar().setDisplayShowTitleEnabled(false);
		getDelegate().getSupportActionBar().setDisplayShowCustomEnabled(true);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mCustomView = mInflater.inflate(R.layout.actionbar, null);
		TextView titleTxtView = (TextView) mCustomView.findViewById(R.id.action_bar_title);
		titleTxtView.setText("Plans");

		ImageView backBtn = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
		backBtn.setImageResource(R.drawable.icon_back);

		getDelegate().getSupportActionBar().setCustomView(mCustomView);
		// The back arrow goes through onBackPressed so it also sets the flag and cancels the
		// pending call.
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		Bundle bundle = getIntent().getExtras();

		// Extras must be present and hold this key, because categoryId is dereferenced by equals
		// just below.
		categoryId = bundle.getString(AppConstants.CATEGORY_ID_KEY);

        
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);

        noteView = (TextView) findViewById(R.id.txtNote);

        RequestModel request = new RequestModel();

        // Ids "1" to "7" each take the operator and region stored for that service on
        // SplashScreenActivity; any other id leaves OPERATOR_ID and REGION_ID as RequestModel sets
        // them.
        if (categoryId.equals(String.valueOf("1"))) {
        	request.OPERATOR_ID = SplashScreenActivity.mobileOperatorId;
        	request.REGION_ID = SplashScreenActivity.mobileRegionId;
        } else if (categoryId.equals(String.valueOf("2"))) {
        	request.OPERATOR_ID = SplashScreenActivity.dthOperatorId;
        	request.REGION_ID = SplashScreenActivity.dthRegionId;
        } else if (categoryId.equals(String.valueOf("3"))) {
        	request.OPERATOR_ID = SplashScreenActivity.electricityOperatorId;
        	request.REGION_ID = SplashScreenActivity.electricityRegionId;
        } else if (categoryId.equals(String.valueOf("4"))) {
        	request.OPERATOR_ID = SplashScreenActivity.gasOperatorId;
        	request.REGION_ID = SplashScreenActivity.gasRegionId;
        } else if (categoryId.equals(String.valueOf("5"))) {
        	request.OPERATOR_ID = SplashScreenActivity.landlineOperatorId;
        	request.REGION_ID = SplashScreenActivity.landlineRegionId;
        } else if(categoryId.equals(String.valueOf("6"))){
        	request.OPERATOR_ID = SplashScreenActivity.datacardOperatorId;
        	request.REGION_ID = SplashScreenActivity.datacardRegionId;
        }else if(categoryId.equals(String.valueOf("7"))){
        	request.OPERATOR_ID = SplashScreenActivity.insuranceOperatorId;
        	request.REGION_ID = SplashScreenActivity.insuranceRegionId;
        }

        request.CATEGORY_ID = categoryId;

        // A result of "0" is the only value that allows the saved plan list below to be used.
        String encodedValue28 = AppUtils.checkServiceUpdate(this, AppConstants2.encodedValue32);

        // Use the saved plan list when available, otherwise request it
        if (encodedValue28.equals("0") && AppUtils.getSavedValue(BrowsePlanActivity.this, AppConstants2.encodedValue32 + "+" + categoryId + "+" + request.OPERATOR_ID + "+" + request.REGION_ID).length() > 0) {
            // The storage key joins four parts with "+"; for category 1, operator 12 and region 5
            // it is the prefix followed by "+1+12+5", so each operator and region combination has
            // its own copy.
            String savedValue = AppUtils.getSavedValue(BrowsePlanActivity.this, AppConstants2.encodedValue32 + "+" + categoryId + "+" + request.OPERATOR_ID + "+" + request.REGION_ID);
          
            ResponseModel model = new Gson().fromJson(savedValue, ResponseModel.class);

            setCategories(model.data);

            // The first tab has index 0, so it goes to PlanTabsThirdFragment under the same mod-3
            // rule as the tab listener. Nothing is requested if the saved data list is empty.
            if (!BrowsePlanActivity.categories.isEmpty()) {
                PlanTabsThirdFragment.requestPlans(this, BrowsePlanActivity.categories.get(0).planTypeId, 1, categoryId);
            }

        } else if (AppUtils.isNetworkAvailable(this)) {
            // Reached when there is no usable saved copy and the network is up.
            new BrowsePlanRequest(this, request);
        } else {
            // With no saved copy and no network, only a dialog is shown and no tabs are built.
            AppUtils.showNotifyDialog(this, AppConstants2.appName, AppConstants2.messageNoInternet);
        }


        AppUtils.logScreenView(BrowsePlanActivity.this, AppConstants2.screenBrowsePlan);
                
        // Page swipes select the matching tab, and the tab listener below moves the pager, which
        // keeps the two in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());

                // categories is null until setCategories runs, so a selection before the plans
                // have loaded does nothing beyond moving the pager.
                if(categories == null || categories.get(tab.getPosition())  == null){
                    return;
                }

                String planTypeId = categories.get(tab.getPosition()).planTypeId;

                String operatorId = null;
                String regionId = null;

                if (categoryId.equals(String.valueOf("1"))) {
                    operatorId = SplashScreenActivity.mobileOperatorId;
                    regionId = SplashScreenActivity.mobileRegionId;
                } else if (categoryId.equals(String.valueOf("2"))) {
                    operatorId = SplashScreenActivity.dthOperatorId;
                    regionId = SplashScreenActivity.dthRegionId;
                } else if (categoryId.equals(String.valueOf("6"))) {
                    operatorId = SplashScreenActivity.datacardOperatorId;
                    regionId = SplashScreenActivity.datacardRegionId;
                }

                // Tabs are served by three fragment types in turn
                if(tab.getPosition() % 3 == 0){

                    PlanTabsThirdFragment.requestPlans(BrowsePlanActivity.this, planTypeId, 1, categoryId);
                }else if(tab.getPosition() % 3 == 1){

                    PlanTabsEvenFragment.requestPlans(BrowsePlanActivity.this, planTypeId, 1, categoryId);
                } else if(tab.getPosition() % 3 == 2){

                    PlanTabsOddFragment.requestPlans(BrowsePlanActivity.this, planTypeId, 1, categoryId);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
