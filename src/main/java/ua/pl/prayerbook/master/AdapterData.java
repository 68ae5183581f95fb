/*
 * Binds a list of MyData to item cards in a RecyclerView, showing each title, and reports the
 * whole tapped item to a click listener. Each ViewHolder registers itself on its card. Its onClick
 * reads the list at the holder's current adapter position and calls the listener shared through
 * the static field, and does nothing while no listener is set.
 */
package ua.pl.prayerbook.master;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ua.pl.prayerbook.R;
import ua.pl.prayerbook.master.pojo.MyData;

public class AdapterData extends RecyclerView.Adapter<AdapterData.ViewHolder>{

    private List<MyData> myDataList;
    /**
     * This field is static, so all AdapterData instances share one listener. Each call to
     * setOnItemClickListener replaces it for every adapter.
     */
    private static MasterClickListener onItemClickListener;

    void setOnItemClickListener(MasterClickListener listener) {
        onItemClickListener = listener;
    }

    AdapterData(List<MyData> myDataList){
        // The caller's list is kept by reference, and its size drives getItemCount.
        this.myDataList = myDataList;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Only the title is bound; the body stays in MyData until a tap.
        viewHolder.text_title.setText(myDataList.get(i).getTitle());
    }

    @Override
    public int getItemCount() {
        return myDataList.size();
    }

    /**
     * The holder is an inner, non-static class so that onClick can read the adapter's list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private CardView cardView;
        private TextView text_title;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cardView);
            text_title = itemView.findViewById(R.id.textTitle);

            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
           if (onItemClickListener != null){
               onItemClickListener.onClickToPosition(myDataList.get(getAdapterPosition()));
            }
        }
    }
}
