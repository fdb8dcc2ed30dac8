/*
 * Shows a filtered list of categories as selectable buttons in a RecyclerView and reports taps to
 * a ValueCallback. The constructor and setCategories both run filterCategories, and its rule
 * depends on layoutType. setSelectedCategory stores the chosen id and redraws every row, so only
 * the button with the matching id appears selected. Each ItemHolder keeps the category and
 * position it was last bound to, and its click handler passes them to the listener.
 */
package garrato.newringtones.sonneries.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import app.model.Category;
import app.util.callback.ValueCallback;

import garrato.newringtones.sonneries.R;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public int layoutType = 1;
    public int selectedId;
    public ValueCallback listener;
    public ArrayList<Category> categories;

    public CategoryAdapter(Context context, ArrayList<Category> categories, int layoutType, ValueCallback listener) {
        this.context = context;
        this.listener = listener;
        // layoutType is assigned before filterCategories runs because the filter reads it. With
        // the order swapped, the list would be filtered with the field default of 1.
        this.layoutType = layoutType;
        this.categories = filterCategories(categories);
    }

    /**
     * Builds a new list and leaves the argument untouched. Layout type 1 keeps only non-home
     * categories whose home field is 1. Any other type keeps every non-home category except one
     * whose nameEn equals Top_Downloads, ignoring case. A null argument throws
     * NullPointerException in the loop.
     */
    public final ArrayList<Category> filterCategories(ArrayList<Category> categories) {
        ArrayList<Category> filteredList = new ArrayList<>();
        for(Category category : categories) {
            if(layoutType == 1) {
                if(!category.isHome() && category.home == 1)
                    filteredList.add(category);
            }
            else {
                if(!category.isHome() && !(category.nameEn != null && category.nameEn.equalsIgnoreCase("Top_Downloads")))
                    filteredList.add(category);
            }
        }
        return filteredList;
    }

    public void setSelectedCategory(Category category) {
        // A null category maps to -1, so no row shows as selected unless some category has id -1.
        if(category != null)
            selectedId = category.id;
        else
            selectedId = -1;
        notifyDataSetChanged();
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = filterCategories(categories);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemHolder) {
            ItemHolder viewHolder = (ItemHolder) holder;

            final Category item = categories.get(position);

            viewHolder.item = item;
            viewHolder.position = position;

            // The localized name is upper-cased using the device's default locale.
            viewHolder.btn_category.setText(item.getLocalizedName().toUpperCase());

            // Selection is set or cleared on every bind because holders are recycled. Without
            // this, a reused button would keep the previous row's selected state.
            if(selectedId == item.id)
                viewHolder.btn_category.setSelected(true);
            else
                viewHolder.btn_category.setSelected(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 2 inflates category_item_2, and every other value, including 1, inflates
        // category_item.
        if(layoutType == 2)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_2, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        return new ItemHolder(view);
    }


    //Holder
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.btn_category)
        public TextView btn_category;

        public Category item;
        public int position;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btn_category.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Clicks are ignored when no listener was given. item and position are the values
            // stored by the last onBindViewHolder.
            if(listener != null) {

                int id = v.getId();
                switch (id) {

                    case R.id.btn_category:
                        listener.accept(item, position);
                        break;
                }
            }
        }
    }
}
