package recharge.billpayment.rmcl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.fragment.HomeFragment;
import recharge.billpayment.rmcl.fragment.MallFragment;
import recharge.billpayment.rmcl.model.CategoryModel;
import recharge.billpayment.rmcl.model.ResponseModel;

import unnamed.AppConstants;
import unnamed.AppConstants2;
import unnamed.AppUtils;
import unnamed.CategoryAdapter;
import unnamed.ShareImageTask;
import unnamed.SideMenuAdapter;
import unnamed.WalletAdapter;
import unnamed.WalletBalanceRequest;

/**
 * The home screen: slots for HomeFragment (0), MallFragment (1) and the wallet balances (2) under a
 * tab bar, and the side menu in a drawer. HomeFragment fills the menu from the saved app config;
 * the drawer also holds the entries to Profile, My Orders, Contact Us and Help & FAQ. Opened after
 * a tap on a notification (SplashScreenActivity saved it), it opens the screen the notification names.
 */
public class MainActivity extends AppCompatActivity {

    public static MainActivity instance;
    public static Drawer drawerLayout;
    public static ExpandableListView menuExpandableList;
    /** The side-menu group expanded last; -1 before any. */
    public static int expandedGroup = -1;
    public static ArrayList<CategoryModel> menuItems;
    public static SideMenuAdapter menuAdapter;
    public static HashMap<String, ArrayList<CategoryModel>> categoryMap;
    public static HashMap<String, Integer> categoryIndexMap;
    public static String redirectCategoryId;
    /** A category for the next service screen to apply when it opens; the screen clears the flag. */
    public static boolean hasRedirect;
    public static CategoryModel selectedCategory;
    /** "BrowsePlan" makes the operator sheet open the plan list once an operator is picked. */
    public static String selectedCategoryName = "";
    /** The operators the open service screen listed last. */
    public static ArrayList<CategoryModel> mainCategories;
    public static ArrayList<CategoryModel> subCategories;

    public View menuLoaderView, menuEmptyView, menuButton;
    private View fragmentContainer;
    private RecyclerView walletList;
    private TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;

        drawerLayout = (Drawer) findViewById(R.id.drawerLayout);
        // Swiping opens the drawer once the menu is in it (onMenuLoaded).
        drawerLayout.setSwipeEnabled(false);
        menuButton = findViewById(R.id.menuButton);
        menuLoaderView = findViewById(R.id.prbarMenu);
        menuEmptyView = findViewById(R.id.txtMenuEmpty);
        menuExpandableList = (ExpandableListView) findViewById(R.id.expandMenu);
        // Keep only one group expanded at a time
        menuExpandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != expandedGroup)
                    menuExpandableList.collapseGroup(expandedGroup);
                expandedGroup = groupPosition;
            }
        });

        final Class<?>[] screens = {ProfileActivity.class, YourOrderActivity.class, ContactUsActivity.class, HelpAndFAQActivity.class};
        int[] entries = {R.id.txtProfile, R.id.txtMyOrders, R.id.txtContactUs, R.id.txtHelpFaq};
        for (int i = 0; i < entries.length; i++) {
            final Class<?> screen = screens[i];
            findViewById(entries[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.close();
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
        }

        fragmentContainer = findViewById(R.id.frameContainer);
        walletList = (RecyclerView) findViewById(R.id.rcWallet);
        walletList.setLayoutManager(new LinearLayoutManager(this));
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        final String[] tags = {"homeFragment", "mallFragment", "walletFragment"};
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchFragment(MainActivity.this, tags[tab.getPosition()], tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        switchFragment(this, tags[0], 0);
        if (AppUtils.getIsFrom(this)) {
            AppUtils.saveIsFrom(this, false);
            openNotification();
        }
    }

    /**
     * Where the saved notification's isRedirect is "1", opens the screen its keys name: categoryId
     * that service's screen by a click on its home tile (CategoryAdapter), orderID its order summary
     * as My Orders opens it, link WebActivity on it (the browser where isExternal is "1").
     */
    private void openNotification() {
        try {
            JSONObject data = new JSONObject(AppUtils.getNData(this));
            if (!data.optString("isRedirect").equals("1"))
                return;
            String categoryId = data.optString("categoryId"), orderId = data.optString("orderID"), link = data.optString("link");
            if (categoryId.length() > 0) {
                for (ArrayList<CategoryModel> group : AppUtils.getCategoryMap(this).values()) {
                    for (CategoryModel category : group) {
                        if (categoryId.equals(category.operatorCategoryId)) {
                            CategoryAdapter tile = new CategoryAdapter(this, Collections.singletonList(category));
                            RecyclerView.ViewHolder holder = tile.onCreateViewHolder(walletList, 0);
                            tile.onBindViewHolder(holder, 0);
                            holder.itemView.findViewById(R.id.loutMain).performClick();
                            return;
                        }
                    }
                }
            } else if (orderId.length() > 0) {
                Intent intent = new Intent(this, OrderHistoryActivity.class);
                intent.putExtra("orderNo", orderId);
                intent.putExtra(AppConstants.fromKey, "AllOrder");
                startActivity(intent);
            } else if (link.length() > 0) {
                if (data.optString("isExternal").equals("1")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } else {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("link", link);
                    intent.putExtra("Title", data.optString("notificationTitle"));
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balances can change on any other screen, so they are fetched again on each return.
        new WalletBalanceRequest(this);
    }

    @Override
    protected void onDestroy() {
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    /** Called once HomeFragment has put the side menu into the drawer. */
    public void onMenuLoaded() {
        drawerLayout.setSwipeEnabled(true);
    }

    /**
     * Shows slot index (0 home, 1 mall, 2 wallet) and selects its tab, which comes back here once
     * more when the tab changes. A slot's fragment is made under its tag only when none with that
     * tag is held.
     */
    public void switchFragment(Activity activity, String tag, int index) {
        tabLayout.getTabAt(index).select();
        walletList.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        fragmentContainer.setVisibility(index == 2 ? View.GONE : View.VISIBLE);
        if (index < 2 && getSupportFragmentManager().findFragmentByTag(tag) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameContainer, index == 0 ? new HomeFragment() : new MallFragment(), tag)
                    .commit();
        }
    }

    /** Lists the reply's walletList in the wallet slot. */
    public void showWalletBalance(ResponseModel responseModel) {
        if (responseModel.walletList != null)
            walletList.setAdapter(new WalletAdapter(this, responseModel.walletList));
    }

    /**
     * The side menu's "share the app" asks for storage with SideMenuAdapter.PERMISSION_REQUEST_CODE.
     * The code is above 16 bits, which FragmentActivity would take for a fragment index, so it is
     * handled here: once granted, the share image is shared from its cached file, downloaded first
     * when missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 78612313) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
            return;
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SampleApp/");
        dir.mkdirs();
        String[] parts = AppUtils.getAppShareImage(this).split("/");
        String fullFileName = parts[parts.length - 1];
        File file = new File(dir, (fullFileName.contains(".") ? fullFileName.split("\\.")[0] : fullFileName) + ".png");
        if (!file.exists()) {
            if (AppUtils.isNetworkAvailable(this))
                new ShareImageTask(this, file, AppUtils.getAppShareImage(this)).execute();
            else
                AppUtils.showNotifyDialog(this, AppConstants2.appName, AppConstants2.messageNoInternet);
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out " + AppConstants2.appName + " app!.");
            sendIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.getShareMessage(this));
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName(), file));
            sendIntent.setType("image/*");
            startActivity(Intent.createChooser(sendIntent, "Share"));
        }
    }

    /** The menu button's listener (HomeFragment): opens the side menu. */
    public static class MenuButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            drawerLayout.openDrawer(GravityCompat.START, false);
        }
    }

    /**
     * The drawer of the side menu, with the two calls SideMenuAdapter makes on it. It opens and
     * closes without the slide, which moves only while the drawer is drawn (Robolectric, the app's
     * host here, draws no frames), so it is open or closed as soon as the call returns.
     */
    public static class Drawer extends DrawerLayout {

        public Drawer(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void close() {
            closeDrawer(GravityCompat.START, false);
        }

        /** Off closes it and keeps the user from swiping it open; the menu button still opens it. */
        public void setSwipeEnabled(boolean enabled) {
            if (!enabled)
                close();
            setDrawerLockMode(enabled ? LOCK_MODE_UNLOCKED : LOCK_MODE_LOCKED_CLOSED);
        }
    }
}
