/*
 * Builds the home screen from a category list saved in storage. onCreateView inflates the layout
 * and posts work to the main thread. If a saved list exists, it is parsed, and setCategories
 * inflates one block per home section and fills lookup maps on MainActivity. A second posted
 * runnable then fills MainActivity's side menu from the same response and calls checkVersion,
 * which compares version names and may show an update dialog. Without a saved list the sections
 * stay empty and neither the menu nor the version check runs.
 */
package recharge.billpayment.rmcl.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.MainActivity;
import recharge.billpayment.rmcl.activity.MainActivity.MenuButtonListener;
import recharge.billpayment.rmcl.model.CategoryModel;
import recharge.billpayment.rmcl.model.ResponseModel;

import unnamed.AppConstants2;
import unnamed.AppUtils;
import unnamed.CategoryAdapter;
import unnamed.SideMenuAdapter;

public class HomeFragment extends Fragment {
    /**
     * Reassigned for every section in setCategories, so afterwards it holds the block of the last
     * section.
     */
    public LinearLayout inflateLayout;
    private NestedScrollView scrollView;
    /**
     * Static, so values from one checkVersion call remain when a later call fails to read the
     * package info.
     */
    private static String currentVersion = "", serverVersion = "";
    private LinearLayout homeDataLayout, impDataLayout;
    private WebView impNoteView;
    /**
     * Container that setCategories clears and refills with one inflated block per section.
     */
    LinearLayout mainLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_home, container, false);


        scrollView = (NestedScrollView)layout. findViewById(R.id.scroll);

        homeDataLayout = (LinearLayout) layout.findViewById(R.id.layoutHomeData);
        impDataLayout = (LinearLayout) layout.findViewById(R.id.loutImpData);
        impNoteView = (WebView)layout. findViewById(R.id.txtImpNote);
        mainLayout = (LinearLayout) layout.findViewById(R.id.layoutMain);

        // Posting defers the parsing until after onCreateView has returned the layout, with
        // getActivity read when the runnable runs.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only a non-blank saved string is parsed; otherwise nothing below runs.
                if (AppUtils.getCategoryList(getActivity()).trim().length() > 0) {

                    final ResponseModel responseModel = new Gson().fromJson(AppUtils.getCategoryList(getActivity()), ResponseModel.class);
                    setCategories(getActivity(), responseModel.data);

                    Handler handler = new Handler();
                    // Queued behind the current work, so the side menu is filled after the
                    // sections have been built.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The menu and the version check both depend on menuList; without it
                            // neither runs.
                            if (responseModel.menuList != null) {
                                // Show the side menu built from the saved menu list
                                MainActivity mainActivity = (MainActivity) getActivity();
                                ArrayList<CategoryModel> menuList = responseModel.menuList;
                                mainActivity.menuLoaderView.setVisibility(View.GONE);
                                mainActivity.menuEmptyView.setVisibility(View.GONE);
                                MainActivity.menuExpandableList.setVisibility(View.VISIBLE);
                                MainActivity.menuItems = new ArrayList<CategoryModel>();
                                MainActivity.menuItems.addAll(menuList);
                                MainActivity.menuAdapter = new SideMenuAdapter(mainActivity, MainActivity.menuItems);
                                MainActivity.menuExpandableList.setAdapter(MainActivity.menuAdapter);
                                mainActivity.menuButton.setOnClickListener(new MenuButtonListener());
                                mainActivity.onMenuLoaded();
                                checkVersion(getActivity(), responseModel);
                            }
                        }
                    });
                }
            }
        });


        return layout;

    }

    /**
     * A null list changes nothing; otherwise both MainActivity maps and every view are rebuilt
     * from scratch. Each section needs a non-null categoryList, because the index loop reads its
     * size.
     */
    private void setCategories(Activity activity, ArrayList<CategoryModel> categories) {

        if(categories != null){

            MainActivity.categoryMap = new HashMap<String, ArrayList<CategoryModel>>();

            // Removing the old blocks keeps a repeated call from adding the sections twice.
            mainLayout.removeAllViews();

            MainActivity.categoryIndexMap = new HashMap<>();

            LayoutInflater inflater = LayoutInflater.from(activity);

            for (int i=0; i<categories.size(); i++){

                View inflateView = inflater.inflate(R.layout.item_home, null);
                inflateLayout = (LinearLayout) inflateView.findViewById(R.id.loutInflate);

                for (int j=0; j<categories.get(i).categoryList.size(); j++){

                    // Stores each item's position within its own section; an id found in two
                    // sections keeps the later one, so with section A [x, y] and B [y], y maps to
                    // 0.
                    MainActivity.categoryIndexMap.put(categories.get(i).categoryList.get(j).operatorCategoryId, j);
                }

                // Only "mobile" sections get a grid here; other sections are added with whatever
                // the item layout shows by default.
                if(categories.get(i).type.equals("mobile")){

                    RecyclerView recyclerView = (RecyclerView) inflateView.findViewById(R.id.rcList);
                    recyclerView.setVisibility(View.VISIBLE);

                    // Five columns, so twelve items take three rows.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
                    recyclerView.setLayoutManager(gridLayoutManager);

                    CategoryAdapter itemadapter = new CategoryAdapter(activity, categories.get(i).categoryList);
                    recyclerView.setAdapter(itemadapter);
                    // Lets the outer NestedScrollView scroll the whole page instead of the grid
                    // scrolling on its own.
                    recyclerView.setNestedScrollingEnabled(false);

                    LinearLayout headerLabelLayout = (LinearLayout) inflateView.findViewById(R.id.loutHeaderLabel);
                    TextView headerLabelText = (TextView) inflateView.findViewById(R.id.txtHeaderLabel);
                    View view1 = (View) inflateView.findViewById(R.id.view1);



                    // A blank or null title leaves the label's layout text as it is.
                    if(categories.get(i).title != null && categories.get(i).title.trim().length() > 0){
                        headerLabelText.setText(categories.get(i).title);
                    }


                    // The header and divider appear only when the section has at least one item.
                    if(categories.get(i).categoryList.size() > 0){
                        headerLabelLayout.setVisibility(View.VISIBLE);
                        headerLabelLayout.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                    } else{
                        headerLabelLayout.setVisibility(View.GONE);
                        headerLabelLayout.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                    }
                }


                // Keyed by homeId, so a repeated homeId keeps only the later section's list.
                MainActivity.categoryMap.put(categories.get(i).homeId, categories.get(i).categoryList);

                mainLayout.addView(inflateView);
            }


            // Saved in HashMap toString form, for example "{a=0, b=1}", whose entry order is not
            // fixed.
            AppUtils.saveCategoryPositionMap(activity, MainActivity.categoryIndexMap.toString());
        }
    }

    /**
     * With no response or no android_version, the server version falls back to the installed one,
     * so the two match and nothing happens.
     */
    public static void checkVersion(Activity context, ResponseModel responseModel){

        try {
            currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 ).versionName;

            serverVersion = responseModel != null
                    ? (responseModel.android_version != null ? responseModel.android_version : currentVersion)
                    : currentVersion;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Any difference counts, not only a newer server version; for example "2.0" against "2.1"
        // triggers it.
        if(!currentVersion.equals(serverVersion)){

            if(responseModel != null)
                AppUtils.showAppUpdateDialog(context, responseModel.isComplusory, responseModel.message);

            // Set whenever the versions differ, even when no dialog can be shown because the
            // response is null.
            AppConstants2.isRefreshing = true;
        }

    }

}
