/*
 * Abstract RecyclerView adapter base that holds a list of category models and asks for stable item
 * IDs when it is built.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import recharge.billpayment.rmcl.model.CategoryModel;

public abstract class CategoryAdapterBase extends RecyclerView.Adapter {

    ArrayList<CategoryModel> categories = new ArrayList<>();

    CategoryAdapterBase() {
        setHasStableIds(true);
    }
}
