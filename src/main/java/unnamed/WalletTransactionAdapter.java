package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.WalletTransactionActivity;
import recharge.billpayment.rmcl.model.CategoryModel;

/**
 * Lists wallet transactions under a header for each day, and requests the next page when the last
 * row is shown. A row is one movement: its remark, its time and the amount credited (+) or
 * debited (-); entryDate is "yyyy-MM-dd HH:mm:ss".
 */
public final class WalletTransactionAdapter extends CategoryAdapterBase implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final LayoutInflater inflater;
    /** The transaction type the list was requested with ("0" = all). */
    final String transactionType;
    private final SimpleDateFormat entryFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private final SimpleDateFormat headerFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    private final SimpleDateFormat idFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

    /** Keeps the caller's list without copying it, so rows appended to it show after notifyDataSetChanged. */
    public WalletTransactionAdapter(Activity activity, ArrayList<CategoryModel> transactions, String transactionType) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.categories = transactions;
        this.transactionType = transactionType;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /** Rows are only appended while the adapter lives, so a position stays the row's id. */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransactionViewHolder(inflater.inflate(R.layout.row_wallet_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder row = (TransactionViewHolder) holder;
        CategoryModel model = categories.get(position);
        row.remarkView.setText(model.remark);
        Date entry = parse(entryFormat, model.entryDate);
        row.dateView.setText(entry != null ? timeFormat.format(entry) : model.entryDate);
        if (amountOf(model.creditWalletAmount) > 0) {
            row.amountView.setText("+ " + AppConstants2.currencySymbol + " " + model.creditWalletAmount);
            row.amountView.setTextColor(activity.getResources().getColor(R.color.green));
        } else {
            row.amountView.setText("- " + AppConstants2.currencySymbol + " " + model.debitWalletAmount);
            row.amountView.setTextColor(activity.getResources().getColor(R.color.red));
        }

        // The last row asks for the next page while the server holds more rows, once the page
        // asked for before has come back.
        WalletTransactionActivity screen = (WalletTransactionActivity) activity;
        if (position == getItemCount() - 1 && screen.totalItems > getItemCount() && screen.currentPage == screen.pageNo
                && AppUtils.isNetworkAvailable(activity)) {
            screen.loadPage(activity, screen.pageNo + 1);
        }
    }

    /** The day of the entry as yyyyMMdd; -1 (no header) when entryDate has no date. */
    @Override
    public long getHeaderId(int position) {
        Date day = parse(dayFormat, categories.get(position).entryDate);
        return day != null ? Long.parseLong(idFormat.format(day)) : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(inflater.inflate(R.layout.row_wallet_transaction_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        Date day = parse(dayFormat, categories.get(position).entryDate);
        ((HeaderViewHolder) holder).headerView.setText(day != null ? headerFormat.format(day) : "");
    }

    private static Date parse(SimpleDateFormat format, String text) {
        if (text == null) return null;
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static double amountOf(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static final class TransactionViewHolder extends RecyclerView.ViewHolder {
        final TextView remarkView, dateView, amountView;

        TransactionViewHolder(View view) {
            super(view);
            remarkView = view.findViewById(R.id.txtRemark);
            dateView = view.findViewById(R.id.txtDate);
            amountView = view.findViewById(R.id.txtAmount);
        }
    }

    static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView headerView;

        HeaderViewHolder(View view) {
            super(view);
            headerView = view.findViewById(R.id.txtHeader);
        }
    }
}
